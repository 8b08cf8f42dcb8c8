package com.landeto.bkie.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.landeto.bkie.R;
import com.landeto.bkie.fragments.ShopDetailPhotoFragment;
import com.landeto.bkie.utils.Utils;

/**
 * Full-screen photo viewer: hosts ShopDetailPhotoFragment and finishes when the close view is
 * tapped.
 */
public class ShopPhotoZoomPagerActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_photo_zoom_pager );

        ShopDetailPhotoFragment fragment = new ShopDetailPhotoFragment();

        Bundle arguments = new Bundle();
        // The image list arrives under the pager key and is passed on under the fragment's key; if
        // the intent has no such extra, null is stored.
        arguments.putStringArrayList( "com.landeto.bkie.PRODUCT_DETAIL_IMAGES", getIntent().getStringArrayListExtra( "com.landeto.bkie.VIEWPAGER_IMAGE_LIST" ) );
        // Both flags are fixed to false for this screen whatever the caller sends.
        arguments.putBoolean( "com.landeto.bkie.SHOP_PRODUCT_DETAIL_HAS_DISCOUNT", false );
        arguments.putBoolean( "com.landeto.bkie.VIEWPAGER_SMALL", false );
        fragment.setArguments( arguments );

        Utils.loadFragment( fragment, R.id.product_detail_photo_container, this );

        Utils.setUpStatusBarWithStyle( this, R.style.Verticals_Colors_statusBar );

        findViewById( R.id.activity_photo_zoom_pager_close ).setOnClickListener( this );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.menu_photo_zoom_pager, menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if( id == R.id.action_settings ) {
            // The settings item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onClick( View v ) {
        // Only the close view registers this listener, so any click here ends the screen.
        finish();
    }
}
