package com.landeto.bkie.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.landeto.bkie.R;
import com.landeto.bkie.adapters.ShopCartAdapter;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.models.ShopCartProduct;
import com.landeto.bkie.presenter.ShopCartPresenter;
import com.landeto.bkie.view.base.activity.BaseActivity;

import org.json.JSONObject;

/**
 * Cart screen. Clicks, row actions and network responses are all passed to ShopCartPresenter.
 */
public class ShopCartActivity extends BaseActivity implements
    View.OnClickListener,
    ShopCartAdapter.OnAdapterInteractionListener,
    ConnectionUtils.ConnectionCallbacks {

  public static void start( Activity activity ) {
    activity.startActivity( new Intent( activity, ShopCartActivity.class ) );
  }

  ShopCartPresenter presenter;

  @Override protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_shop_cart );
    initView();
    setToolbarBackButton();
    setToolbarTitle( getString( R.string.title_activity_shop_cart ) );

    // The presenter looks up the layout's list and button, so it is created after setContentView.
    presenter = new ShopCartPresenter( this );
  }

  /**
   * Sends the quantities changed on this screen; the presenter finishes the screen on the answer.
   */
  @Override public void onBackPressed() {
    presenter.createOrder( presenter.BACK_ACTION );
  }

  @Override public void onClick( View v ) {
    presenter.onClick( v );
  }

  @Override public void onDeleteProduct() {
    presenter.onDeleteProduct();
  }

  @Override
  public void onEditProduct( ShopCartProduct shopCartItem, int sizePosition, int colorPosition ) {
    presenter.onEditProduct( shopCartItem, sizePosition, colorPosition );
  }

  @Override
  public void onSuccess( String tag, JSONObject response, Object extras ) {
    presenter.onSuccess( tag, response, extras );
  }

  /**
   * ConnectionUtils already shows the server's message or the connection error.
   */
  @Override public void onFail( String tag, VolleyError error ) {
  }

  @Override public void onDisconnected( String tag ) {
  }
}
