package com.landeto.bkie.view.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.landeto.bkie.R;

import butterknife.ButterKnife;

/**
 * Checkout screen for one product. Its views and handlers are bound by
 * CheckoutActivity_ViewBinding.
 */
public class CheckoutActivity extends AppCompatActivity {

    public static final String EXTRAS_PRODUCT_ID = "com.landeto.bkie.EXTRAS_PRODUCT_ID";

    ScrollView scrollView;
    View bankAccountContainer;
    EditText bankAccountEditText;
    ImageView summaryIcon;
    View summaryContainer;
    LinearLayout productsContainer;
    LinearLayout servicesContainer;
    TextView summaryTotalTextView;
    View paymentMethodContainer;
    View cardInfoContainer;
    ImageView cardIcon;
    RadioButton cardRadioButton;
    TextView cardNumberTextView;
    View aplazameContainer;
    View aplazemeInfoContainer;
    RadioButton aplazameRadioButton;
    TextView aplazameDescriptionTextView;
    View cetelemContainer;
    View cetelemInfoContainer;
    RadioButton cetelemRadioButton;
    TextView cetelemDescriptionTextView;
    EditText userFullNameEditText;
    EditText userEmailEditText;
    EditText userContactNumberEditText;
    TextView userBirthdateTextView;
    Spinner userNationalitySpinner;
    EditText userAddressStreetEditText;
    EditText userAddressNumberEditText;
    EditText userAddressFloorEditText;
    EditText userAddressDoorEditText;
    EditText userAddressPostalCodeEditText;
    EditText userAddressCityEditText;
    EditText userAddressCountyEditText;
    View userAddressCountyContainer;
    Spinner userAddressCountrySpinner;
    View promoCodeContainer;
    TextView promoCodeTextView;
    ImageView deletePromoCodeImageView;
    TextView totalCheckoutTextView;
    Button payButton;

    public static void start(Activity activity, String productId) {
        Intent intent = new Intent(activity, CheckoutActivity.class);
        intent.putExtra(EXTRAS_PRODUCT_ID, productId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        ButterKnife.bind(this);
    }

    void onCreditCardRadioButtonClick() {
    }

    void onAplazameContainerClick() {
    }

    void onAplazameRadioButtonClick() {
    }

    void onCetelemeContainerClick() {
    }

    void onCetelemRadioButtonClick() {
    }

    void onBirthDateClick() {
    }

    void onSpinnerItemSelected(Spinner spinner, int position) {
    }

    void onPromoCodeClick() {
    }

    void onDeletePromoCodeClick() {
    }

    void onPayButtonClick() {
    }

    void onCreditCardContainerClick() {
    }

    void onSimulatorButtonClick() {
    }
}
