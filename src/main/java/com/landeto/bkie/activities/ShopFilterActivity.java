/*
 * Hosts the shop filter screen. ShopFilterPresenter is built after the layout and owns the lists
 * and the filter state, so every click and the filters reply are passed on to it. The toolbar menu
 * either saves and closes, or resets and stays open; any other item, including the back button, is
 * handled by the superclass.
 */
package com.landeto.bkie.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.VolleyError;
import com.landeto.bkie.R;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.presenter.ShopFilterPresenter;
import com.landeto.bkie.view.base.activity.BaseActivity;

import org.json.JSONObject;

/**
 * Shop filters (categories, brands, sort). Sort row clicks and the filters response go to
 * ShopFilterPresenter; save stores the choice in the session for the shop to reload with.
 */
public class ShopFilterActivity extends BaseActivity implements
    View.OnClickListener,
    ConnectionUtils.ConnectionCallbacks {

  /**
   * No result is returned; the shop reads the saved filters from the session.
   */
  public static void start( Activity activity ) {
    activity.startActivity( new Intent( activity, ShopFilterActivity.class ) );
  }

  ShopFilterPresenter presenter;

  @Override protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_shop_filter );
    initView();
    setToolbarBackButton();
    setToolbarTitle( getString( R.string.title_activity_shop_filter ) );

    // The presenter looks up the layout's lists, so it is created after setContentView.
    presenter = new ShopFilterPresenter( this );
  }

  @Override public boolean onCreateOptionsMenu( Menu menu ) {
    this.getMenuInflater().inflate( R.menu.menu_shop_filter, menu );
    // The superclass's answer is returned, and the menu is shown because it has already been
    // inflated.
    return super.onCreateOptionsMenu( menu );
  }

  @Override public boolean onOptionsItemSelected( MenuItem item ) {
    switch( item.getItemId() ) {
      case R.id.shop_filter_menu_save:
        presenter.saveFilters();
        // Saving happens before finishing, so the filters are stored before control goes back to
        // the shop.
        finish();
        return true;
      case R.id.shop_filter_menu_reset:
        // The screen stays open after a reset, so the user can choose again or save.
        presenter.resetFilters();
        return true;
    }

    // Ids handled by neither case, such as the toolbar back button, are passed to BaseActivity or
    // the platform.
    return super.onOptionsItemSelected( item );
  }

  @Override public void onClick( View v ) {
    presenter.onClick( v );
  }

  @Override
  public void onSuccess( String tag, JSONObject response, Object extras ) {
    presenter.onSuccess( tag, response, extras );
  }

  /**
   * Failures and loss of connection do nothing here, and the screen keeps its current state.
   */
  @Override public void onFail( String tag, VolleyError error ) {
  }

  @Override public void onDisconnected( String tag ) {
  }
}
