package com.landeto.bkie.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.landeto.bkie.R;
import com.landeto.bkie.models.PaymentMethod;
import com.landeto.bkie.utils.Utils;
import com.landeto.bkie.view.base.activity.BaseActivity;
import com.fhm.domain.models.CreditCard;

/**
 * Card form. Saving returns RESULT_OK with the entered CreditCard as the Serializable extra
 * "credit_card" (read by ShopSummaryActivity and CheckoutActivity).
 */
public class PaymentMethodActivity extends BaseActivity implements View.OnClickListener {

  private static final String EXTRA_TITLE = "com.landeto.bkie.PAYMENT_METHOD_TITLE";
  private static final String EXTRA_PAYMENT_METHOD = "com.landeto.bkie.PAYMENT_METHOD";
  private static final String CREDIT_CARD = "credit_card";

  /** Shortest card number accepted. */
  private static final int MIN_CARD_NUMBER_LENGTH = 12;

  /**
   * @param title shown in the toolbar; empty for the default title
   * @param paymentMethod the order's current payment method, or null; its alias is shown as the
   *                      number field's hint
   */
  public static void start( Activity activity, String title, PaymentMethod paymentMethod, int requestCode ) {
    Intent intent = new Intent( activity, PaymentMethodActivity.class );
    intent.putExtra( EXTRA_TITLE, title );
    intent.putExtra( EXTRA_PAYMENT_METHOD, paymentMethod );
    activity.startActivityForResult( intent, requestCode );
  }

  EditText cardNumber;
  EditText expiryMonth;
  EditText expiryYear;

  @Override protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_payment_method );
    initView();
    setToolbarBackButton();

    String title = getIntent().getStringExtra( EXTRA_TITLE );
    setToolbarTitle( title != null && !title.isEmpty() ? title : getString( R.string.title_activity_payment_method ) );

    cardNumber = (EditText) findViewById( R.id.payment_method_card_number );
    expiryMonth = (EditText) findViewById( R.id.payment_method_expiry_month );
    expiryYear = (EditText) findViewById( R.id.payment_method_expiry_year );

    PaymentMethod paymentMethod = (PaymentMethod) getIntent().getSerializableExtra( EXTRA_PAYMENT_METHOD );
    if( paymentMethod != null && paymentMethod.getAlias() != null ) {
      cardNumber.setHint( getString( R.string.payment_method_saved_card, paymentMethod.getAlias() ) );
    }

    findViewById( R.id.payment_method_save_button ).setOnClickListener( this );
  }

  /**
   * The save button: a number shorter than MIN_CARD_NUMBER_LENGTH digits is refused with a toast.
   */
  @Override public void onClick( View v ) {
    String number = cardNumber.getText().toString().replace( " ", "" );
    if( number.length() < MIN_CARD_NUMBER_LENGTH ) {
      Utils.showToast( getApplicationContext(), getString( R.string.payment_method_card_number_error ) );
      return;
    }

    CreditCard creditCard = new CreditCard( number, expiryMonth.getText().toString(), expiryYear.getText().toString() );
    Intent data = new Intent();
    data.putExtra( CREDIT_CARD, creditCard );
    setResult( RESULT_OK, data );
    finish();
  }
}
