/*
 * After handing every extra to the drawer screen, it opens a product when the extras carry a
 * product id, else a collection when they carry a collection id, so a notification lands on that
 * screen.
 */
package com.landeto.bkie.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.landeto.bkie.view.collection.CollectionActivity;
import com.landeto.bkie.view.product.ProductDetailActivity;

/**
 * Launcher without UI: opens NavigationDrawerActivity with this intent's extras (a push
 * notification's PUSH_SOURCE, PUSH_TYPE and whatever SNSNotification.setupNewIntent wrote) and
 * finishes.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Started before the detail screen so that one lies above it and back returns to the
        // drawer.
        startActivity( new Intent( this, NavigationDrawerActivity.class ).putExtras( getIntent() ) );

        String productId = getIntent().getStringExtra( ProductDetailActivity.EXTRAS_PRODUCT_ID );
        String collectionId = getIntent().getStringExtra( CollectionActivity.EXTRAS_COLLECTION_ID );
        if( productId != null ) {
            ProductDetailActivity.start( this, productId );
        } else if( collectionId != null ) {
            CollectionActivity.start( this, collectionId );
        }
        // Finishing keeps this screen out of the back stack.
        finish();
    }
}
