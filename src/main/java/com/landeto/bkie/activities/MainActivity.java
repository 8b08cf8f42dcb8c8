package com.landeto.bkie.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher without UI: opens NavigationDrawerActivity with this intent's extras (a push
 * notification's PUSH_SOURCE, PUSH_TYPE and whatever SNSNotification.setupNewIntent wrote) and
 * finishes.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Push routing: the "product" and "collection" extras are to open their screens here.

        Intent intent = new Intent( this, NavigationDrawerActivity.class );
        if( getIntent().getExtras() != null ) {
            intent.putExtras( getIntent().getExtras() );
        }
        startActivity( intent );
        finish();
    }
}
