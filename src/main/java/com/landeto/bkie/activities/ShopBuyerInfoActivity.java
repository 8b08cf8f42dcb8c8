/*
 * Edits the delivery address and phone of the session's ShopCartOrder in place. onCreate copies
 * the order's Address fields and the customer's phone into eight EditTexts. The save click writes
 * them back, first creating an empty Address or Customer if the order has none, and then finishes.
 * No result is returned: other screens see the change by reading the same session order. The
 * session must already hold an order when this screen opens, because getShopCartOrder is used here
 * without a null check.
 */
package com.landeto.bkie.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.landeto.bkie.R;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.models.Address;
import com.landeto.bkie.models.Customer;
import com.landeto.bkie.models.ShopCartOrder;
import com.landeto.bkie.view.base.activity.BaseActivity;

/**
 * Delivery address and phone of the session order. Saving writes the fields into the order's
 * address and customer; ShopSummaryActivity shows them again on resume.
 */
public class ShopBuyerInfoActivity extends BaseActivity implements View.OnClickListener {

  public static void start( Activity activity ) {
    activity.startActivity( new Intent( activity, ShopBuyerInfoActivity.class ) );
  }

  /**
   * These are looked up in onCreate and read again by onClick when saving.
   */
  EditText street;
  EditText number;
  EditText flat;
  EditText door;
  EditText postalCode;
  EditText city;
  EditText country;
  EditText phone;

  @Override protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_shop_buyer_info );
    initView();
    setToolbarBackButton();
    setToolbarTitle( getString( R.string.title_activity_shop_buyer_info ) );

    street = (EditText) findViewById( R.id.buyer_info_street );
    number = (EditText) findViewById( R.id.buyer_info_number );
    flat = (EditText) findViewById( R.id.buyer_info_flat );
    door = (EditText) findViewById( R.id.buyer_info_door );
    postalCode = (EditText) findViewById( R.id.buyer_info_postal_code );
    city = (EditText) findViewById( R.id.buyer_info_city );
    country = (EditText) findViewById( R.id.buyer_info_country );
    phone = (EditText) findViewById( R.id.buyer_info_phone );

    // A null order would throw on getAddress, so an order has to be placed in the session before
    // start is called.
    ShopCartOrder order = AppController.SessionObject.getInstance().getShopCartOrder();
    Address address = order.getAddress();
    // With no saved address the fields stay empty, and a customer without a phone leaves the phone
    // field empty.
    if( address != null ) {
      street.setText( address.getStreet() );
      number.setText( address.getStreet_number() );
      flat.setText( address.getFlat() );
      door.setText( address.getDoor() );
      postalCode.setText( address.getPostal_code() );
      city.setText( address.getCity() );
      country.setText( address.getCountry() );
    }
    if( order.getCustomer() != null ) {
      phone.setText( order.getCustomer().getPhone_number() );
    }

    findViewById( R.id.buyer_info_save_button ).setOnClickListener( this );
  }

  /**
   * The save button. An empty field is stored as null, so the summary still asks for it.
   */
  @Override public void onClick( View v ) {
    ShopCartOrder order = AppController.SessionObject.getInstance().getShopCartOrder();
    // These objects are created on the first save; later saves overwrite the same objects rather
    // than replacing them.
    if( order.getAddress() == null ) {
      order.setAddress( new Address() );
    }
    if( order.getCustomer() == null ) {
      order.setCustomer( new Customer() );
    }

    Address address = order.getAddress();
    // Every field is written, blanks included, so clearing the flat field and saving sets the flat
    // to null.
    address.setStreet( valueOf( street ) );
    address.setStreet_number( valueOf( number ) );
    address.setFlat( valueOf( flat ) );
    address.setDoor( valueOf( door ) );
    address.setPostal_code( valueOf( postalCode ) );
    address.setCity( valueOf( city ) );
    address.setCountry( valueOf( country ) );
    order.getCustomer().setPhone_number( valueOf( phone ) );

    // Finishing without setResult is enough, because the changes already live in the shared order.
    finish();
  }

  /**
   * The field's trimmed text, or null when it is empty.
   */
  private String valueOf( EditText field ) {
    // For example, "  12 " becomes "12", and a field holding only spaces gives null.
    String value = field.getText().toString().trim();
    return value.isEmpty() ? null : value;
  }
}
