package com.landeto.bkie.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Plain base of the activities that need no toolbar set-up (ShopPhotoZoomPagerActivity).
 */
public class BaseAppCompatActivity extends AppCompatActivity {
}
