package com.landeto.bkie.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.landeto.bkie.R;
import com.landeto.bkie.fragments.TutorialFragment;
import com.landeto.bkie.utils.Utils;

/**
 * Hosts TutorialFragment. The fragment changes the background of
 * activity_tutorial_fragment_container as its pages change.
 */
public class TutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_tutorial );

        // A recreated activity gets its fragment back from the FragmentManager.
        if( savedInstanceState == null ) {
            Utils.loadFragment( new TutorialFragment(), R.id.activity_tutorial_fragment_container, this );
        }
    }
}
