/*
 * Hosts the shop order summary screen and hands nearly all of its behavior to a
 * ShopSummaryPresenter created in onCreate. On every onResume the presenter sets up the view
 * again, and the save menu button asks it to confirm the order. View clicks, network successes and
 * payment-method nonces are each passed straight to it. Results from the payment-method screen and
 * the order-success dialog come back through onActivityResult and are routed to the presenter by
 * request code.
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
import com.landeto.bkie.presenter.ShopSummaryPresenter;
import com.landeto.bkie.tracking.TrackManager;
import com.landeto.bkie.view.base.activity.BaseActivity;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.fhm.domain.models.CreditCard;

import org.json.JSONObject;

public class ShopSummaryActivity extends BaseActivity implements
    View.OnClickListener,
    ConnectionUtils.ConnectionCallbacks,
    PaymentMethodNonceCreatedListener {

  /**
   * Starts the screen with a bare intent; onCreate reads no extras from it.
   */
  public static void start( Activity activity ) {
    activity.startActivity( new Intent( activity, ShopSummaryActivity.class ) );
  }

  ShopSummaryPresenter presenter;

  @Override protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_shop_summary );
    initView();
    setToolbarBackButton();
    setToolbarTitle( getString( R.string.title_activity_shop_summary ) );

    // The presenter has to exist before onResume, because onResume and every callback below
    // dereference it without a null check.
    presenter = new ShopSummaryPresenter( this );

    // Setearle el titulo en tracking
    TrackManager.screen( R.string.tracking_screen_shop_summary, this );
  }

  @Override protected void onResume() {
    super.onResume();
    // Runs each time the screen returns to the foreground, for example after the payment-method
    // screen closes, so the presenter sets the view up again every time.
    presenter.setUpView();
  }

  @Override public boolean onCreateOptionsMenu( Menu menu ) {
    // Esto agrega los iconos al Action Bar.
    this.getMenuInflater().inflate( R.menu.save_menu, menu );
    return super.onCreateOptionsMenu( menu );
  }

  @Override public boolean onOptionsItemSelected( MenuItem item ) {
    // Manejar clicks de items en el menu del action bar.
    int id = item.getItemId();

    // The save button and the toolbar's home arrow are consumed here; any other item falls through
    // to the superclass.
    switch( id ) {
      case R.id.save_menu_button:
        presenter.confirmOrder();
        return true;
      case android.R.id.home:
        onBackPressed();
        return true;
    }

    return super.onOptionsItemSelected( item );
  }

  @Override protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
    super.onActivityResult( requestCode, resultCode, data );
    switch( requestCode ) {
      // Reads the CreditCard from "credit_card" only on RESULT_OK; data is not read for any other
      // result.
      case ShopSummaryPresenter.INTPUT_SHOP_PAYMENT_METHOD:
        if( resultCode == Activity.RESULT_OK ) {
          // getSerializableExtra returns null when the "credit_card" key is absent, and that null
          // would then reach the presenter unchanged.
          CreditCard creditCard = (CreditCard) data.getSerializableExtra( "credit_card" );
          presenter.onPaymentMethodSaved( creditCard );
        }
        break;
      // Reloads the shop home whatever the result code.
      case ShopSummaryPresenter.DIALOG_SHOP_ORDER_SUCCESS:
        presenter.loadShopHome();
        break;
    }
  }

  @Override public void onClick( View v ) {
    // Every view that registered this activity as its listener lands here, so the presenter has to
    // tell them apart by the view it receives.
    presenter.onClick( v );
  }

  @Override
  public void onSuccess( String tag, JSONObject response, Object extras ) {
    // The tag names the request that succeeded, so the presenter can pick the matching handling
    // for the response.
    presenter.onSuccess( tag, response, extras );
  }

  @Override public void onFail( String tag, VolleyError error ) {

  }

  @Override public void onDisconnected( String tag ) {

  }

  @Override public void onPaymentMethodNonceCreated( PaymentMethodNonce paymentMethodNonce ) {
    // Receives the payment nonce created by the Braintree client and passes it on unchanged.
    presenter.onPaymentMethodNonceCreated( paymentMethodNonce );
  }
}
