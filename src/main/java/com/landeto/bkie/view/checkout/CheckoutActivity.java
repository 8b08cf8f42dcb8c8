/*
 * Runs the checkout of one product: onCreate loads its checkout data with a GET, and every answer
 * comes back to onSuccess, which tells the checkout, promo and pay requests apart by their
 * identifier strings. The summary rows and totals are rebuilt from each checkout or promo answer,
 * and the first checkout answer is kept so that removing a promo code can restore it. The user
 * picks one of three payment methods through selectMethod and fills in personal and address
 * fields, and onPayButtonClick checks the required ones in screen order. Non-card payments post
 * directly through pay(); a card is first tokenized with Braintree, and pay() then runs from the
 * nonce callback.
 */
package com.landeto.bkie.view.checkout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.Card;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.fhm.domain.models.CreditCard;
import com.fhm.domain.models.OrderDetail;
import com.fhm.domain.models.Price;
import com.landeto.bkie.R;
import com.landeto.bkie.activities.PaymentMethodActivity;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.fragments.CustomDialogCartPurchaseReceipt;
import com.landeto.bkie.fragments.CustomDialogOkFragment;
import com.landeto.bkie.models.CheckoutResponse;
import com.landeto.bkie.utils.Utils;
import com.landeto.bkie.view.aplazame.AplazameSimulatorDialogFragment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import io.card.payment.CardType;

/**
 * Checkout screen for one product. Its views and handlers are bound by
 * CheckoutActivity_ViewBinding.
 */
public class CheckoutActivity extends AppCompatActivity implements ConnectionUtils.ConnectionCallbacks,
        PaymentMethodNonceCreatedListener, CustomDialogOkFragment.DialogOkListener,
        AplazameSimulatorDialogFragment.DialogOkListener {

    /**
     * Set by start and read back in onCreate.
     */
    public static final String EXTRAS_PRODUCT_ID = "com.landeto.bkie.EXTRAS_PRODUCT_ID";

    /**
     * Request identifiers: passed to performRequest and handed back to onSuccess, which branches
     * on them.
     */
    private static final String CHECKOUT = "CHECKOUT";
    private static final String PROMO = "CHECKOUT_PROMO";
    private static final String PAY = "CHECKOUT_PAY";
    /**
     * Payment method keys; they drive selectMethod and are sent as payment_method in pay().
     */
    private static final String CARD = "card";
    private static final String APLAZAME = "aplazame";
    private static final String CETELEM = "cetelem";
    /**
     * Fragment tags; SIMULATOR is also looked up in onDialogOkClick to tell the simulator's OK
     * apart.
     */
    private static final String SIMULATOR = "simulator";
    private static final String RECEIPT = "receipt";
    /**
     * Matched in onActivityResult to pick out the card entry result.
     */
    private static final int REQUEST_CARD = 1;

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

    private String productId;
    /**
     * Answer of the first checkout request; a promo answer doesn't replace it, so
     * onDeletePromoCodeClick can show the undiscounted summary again.
     */
    private CheckoutResponse.Checkout checkout;
    /**
     * One of CARD, APLAZAME or CETELEM, or null until the user picks one, which blocks payment.
     */
    private String method;
    private CreditCard creditCard;
    /**
     * Set only by the Braintree callback, so it stays null for non-card payments.
     */
    private String nonce;
    /**
     * Code accepted by the server; null when none was accepted or after deletion.
     */
    private String promoCode;
    /**
     * Item texts of the two spinners, set by onSpinnerItemSelected.
     */
    private String nationality;
    private String country;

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
        productId = getIntent().getStringExtra(EXTRAS_PRODUCT_ID);
        // Each spinner gets its own adapter over the same country list, so the two selections stay
        // independent.
        for (Spinner spinner : new Spinner[]{userNationalitySpinner, userAddressCountrySpinner}) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.checkout_countries, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
        // The product id is formatted into the service path; the GET has no body and no extra, and
        // its answer arrives in onSuccess as CHECKOUT.
        ConnectionUtils.performRequest(getString(R.string.service_checkout, productId), null, CHECKOUT, this, ConnectionUtils.GET, null);
    }

    @Override
    public void onSuccess(String identifier, JSONObject data, Object extra) {
        // Every answer, whichever request it belongs to, is parsed as a CheckoutResponse.
        CheckoutResponse response = (CheckoutResponse) ConnectionUtils.parseJsonObjectRequestResponse(data.toString(), CheckoutResponse.class, null);
        // A pay answer only shows the receipt; the summary is left as it was.
        if (identifier.equals(PAY)) {
            CustomDialogCartPurchaseReceipt.newInstance(response.getData(), true).show(getSupportFragmentManager(), RECEIPT);
            return;
        }
        if (identifier.equals(CHECKOUT)) {
            checkout = response.getData();
            // The instalment option is hidden when the checkout offers no instalments.
            aplazameContainer.setVisibility(checkout.getInstalments().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            // Any other identifier is PROMO; extra is the trimmed code sent in onPromoCodeClick,
            // so the code displayed is the one the server accepted.
            promoCode = (String) extra;
            promoCodeTextView.setText(promoCode);
            deletePromoCodeImageView.setVisibility(View.VISIBLE);
        }
        // The promo answer's totals are shown but not stored in checkout.
        showSummary(response.getData());
    }

    @Override
    public void onFail(String identifier, VolleyError error) {
    }

    @Override
    public void onDisconnected(String identifier) {
    }

    /**
     * Clears and refills both containers, so calling it again after a promo or its removal doesn't
     * duplicate rows. The discount row appears only when the answer has a discount price.
     */
    private void showSummary(CheckoutResponse.Checkout product) {
        OrderDetail detail = product.getOrderDetail();
        productsContainer.removeAllViews();
        addRow(productsContainer, product.getTitle(), product.getPrice());
        servicesContainer.removeAllViews();
        addRow(servicesContainer, detail.getBuyerServiceTitle(), detail.getBuyerService());
        if (detail.getDiscountPrice() != null) {
            addRow(servicesContainer, getString(R.string.discount), detail.getDiscountPrice());
        }
        // The discounted total wins when present; e.g. an amount of "18.5" with symbol "€" becomes
        // "18.50€" (with a comma in locales that use one), shown in both the summary and the
        // footer.
        String total = Utils.getFormatPrice(this, detail.getBuyerTotalDiscount() != null ? detail.getBuyerTotalDiscount() : detail.getBuyerTotal(), 2);
        summaryTotalTextView.setText(total);
        totalCheckoutTextView.setText(total);
    }

    private void addRow(LinearLayout container, String title, Price price) {
        // Inflated against the container for its layout params but not attached, so addView
        // attaches it exactly once.
        View row = getLayoutInflater().inflate(R.layout.row_purchase_summary, container, false);
        ((TextView) row.findViewById(R.id.deal_purchase_summary_product_title)).setText(title);
        ((TextView) row.findViewById(R.id.deal_purchase_summary_item_amount)).setText(Utils.getFormatPrice(this, price, 2));
        container.addView(row);
    }

    /**
     * Sets every radio from the same key, so exactly one is checked when selected is one of the
     * three keys. The bank account field shows only for CETELEM, matching the check in
     * onPayButtonClick.
     */
    private void selectMethod(String selected) {
        method = selected;
        cardRadioButton.setChecked(CARD.equals(selected));
        aplazameRadioButton.setChecked(APLAZAME.equals(selected));
        cetelemRadioButton.setChecked(CETELEM.equals(selected));
        cardInfoContainer.setVisibility(CARD.equals(selected) ? View.VISIBLE : View.GONE);
        aplazemeInfoContainer.setVisibility(APLAZAME.equals(selected) ? View.VISIBLE : View.GONE);
        cetelemInfoContainer.setVisibility(CETELEM.equals(selected) ? View.VISIBLE : View.GONE);
        bankAccountContainer.setVisibility(CETELEM.equals(selected) ? View.VISIBLE : View.GONE);
    }

    /**
     * Both card controls go through the container handler, so either one opens card entry.
     */
    void onCreditCardRadioButtonClick() {
        onCreditCardContainerClick();
    }

    void onAplazameContainerClick() {
        selectMethod(APLAZAME);
    }

    void onAplazameRadioButtonClick() {
        selectMethod(APLAZAME);
    }

    void onCetelemeContainerClick() {
        selectMethod(CETELEM);
    }

    void onCetelemRadioButtonClick() {
        selectMethod(CETELEM);
    }

    void onBirthDateClick() {
        // The picker starts at 1 January 1990 and its month is zero-based, so picking 5 March 1990
        // gives day 5, month 2 and the text "05/03/1990"; Locale.US keeps the digits ASCII.
        new DatePickerDialog(this, (view, year, month, day) -> userBirthdateTextView.setText(
                String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year)), 1990, 0, 1).show();
    }

    void onSpinnerItemSelected(Spinner spinner, int position) {
        // The stored value is the item's text from the country list.
        String value = spinner.getItemAtPosition(position).toString();
        if (spinner == userNationalitySpinner) {
            nationality = value;
        } else {
            country = value;
            // The county field appears only for countries in checkout_county_countries; its
            // visibility decides whether onPayButtonClick requires it.
            boolean needsCounty = Arrays.asList(getResources().getStringArray(R.array.checkout_county_countries)).contains(value);
            userAddressCountyContainer.setVisibility(needsCounty ? View.VISIBLE : View.GONE);
        }
    }

    void onPromoCodeClick() {
        final EditText code = new EditText(this);
        code.setId(android.R.id.edit);
        code.setHint(R.string.checkout_promo_code_hint);
        new AlertDialog.Builder(this)
                .setTitle(R.string.checkout_promo_code)
                .setView(code)
                .setPositiveButton(R.string.action_ok_label, (dialog, which) -> {
                    // The typed code is trimmed and also passed as the request's extra, so
                    // onSuccess can show what was accepted.
                    HashMap<String, String> body = new HashMap<>();
                    body.put("product_id", productId);
                    body.put("promo_code", code.getText().toString().trim());
                    ConnectionUtils.performRequest(getString(R.string.service_checkout_promo), body, PROMO, this, ConnectionUtils.POST, body.get("promo_code"));
                })
                .show();
    }

    /**
     * Restores the placeholder text and redraws the summary from the first checkout answer, so the
     * undiscounted totals come back.
     */
    void onDeletePromoCodeClick() {
        promoCode = null;
        promoCodeTextView.setText(R.string.checkout_promo_code);
        deletePromoCodeImageView.setVisibility(View.GONE);
        showSummary(checkout);
    }

    void onPayButtonClick() {
        // Without a method nothing else is checked: the view scrolls to the method section.
        if (method == null) {
            showMissing(paymentMethodContainer, getString(R.string.checkout_payment_method_title));
            return;
        }
        // Fields are checked in screen order and only the first empty one is reported; e.g. with a
        // non-card method and a blank email, the view scrolls to the email field and names its
        // hint. Text of only spaces counts as empty, and floor and door are never required.
        List<TextView> required = new ArrayList<>();
        if (CARD.equals(method)) {
            required.add(cardNumberTextView);
        }
        if (CETELEM.equals(method)) {
            required.add(bankAccountEditText);
        }
        required.addAll(Arrays.asList(userFullNameEditText, userEmailEditText, userContactNumberEditText));
        // Birth date is required for the two non-card methods only.
        if (!CARD.equals(method)) {
            required.add(userBirthdateTextView);
        }
        required.addAll(Arrays.asList(userAddressStreetEditText, userAddressNumberEditText, userAddressPostalCodeEditText, userAddressCityEditText));
        if (userAddressCountyContainer.getVisibility() == View.VISIBLE) {
            required.add(userAddressCountyEditText);
        }
        for (TextView field : required) {
            if (field.getText().toString().trim().isEmpty()) {
                showMissing(field, field.getHint());
                return;
            }
        }
        // Non-card methods pay at once, with nonce left null.
        if (!CARD.equals(method)) {
            pay();
            return;
        }
        try {
            // Tokenizes with the server's Braintree token; success comes back through
            // onPaymentMethodNonceCreated, and an invalid argument only shows the refusal toast.
            Card.tokenize(BraintreeFragment.newInstance(this, checkout.getBraintreeToken()), new CardBuilder()
                    .cardNumber(creditCard.getCardNumber())
                    .expirationMonth(creditCard.getExpiryMonth())
                    .expirationYear(creditCard.getExpiryYear()));
        } catch (InvalidArgumentException e) {
            Utils.showToast(this, getString(R.string.checkout_card_refused));
        }
    }

    private void showMissing(View field, CharSequence name) {
        // An empty rect at the field's origin, offset into the scroll view's coordinates, gives
        // the field's top within the scrolled content, which is where the view scrolls to.
        Rect rect = new Rect();
        scrollView.offsetDescendantRectToMyCoords(field, rect);
        scrollView.scrollTo(0, rect.top);
        Utils.showToast(this, getString(R.string.checkout_missing_field, name));
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        // Runs after Card.tokenize succeeds; the nonce goes into the pay body.
        nonce = paymentMethodNonce.getNonce();
        pay();
    }

    private void pay() {
        // Null entries are sent for nonce, promo_code, nationality or country when they were never
        // set, and the county text is sent even while its field is hidden. The answer comes back
        // as PAY and opens the receipt.
        HashMap<String, String> body = new HashMap<>();
        body.put("product_id", productId);
        body.put("payment_method", method);
        body.put("nonce", nonce);
        body.put("promo_code", promoCode);
        body.put("full_name", userFullNameEditText.getText().toString());
        body.put("email", userEmailEditText.getText().toString());
        body.put("phone_number", userContactNumberEditText.getText().toString());
        body.put("birth_date", userBirthdateTextView.getText().toString());
        body.put("nationality", nationality);
        body.put("street", userAddressStreetEditText.getText().toString());
        body.put("street_number", userAddressNumberEditText.getText().toString());
        body.put("flat", userAddressFloorEditText.getText().toString());
        body.put("door", userAddressDoorEditText.getText().toString());
        body.put("postal_code", userAddressPostalCodeEditText.getText().toString());
        body.put("city", userAddressCityEditText.getText().toString());
        body.put("county", userAddressCountyEditText.getText().toString());
        body.put("country", country);
        body.put("bank_account", bankAccountEditText.getText().toString());
        ConnectionUtils.performRequest(getString(R.string.service_checkout_pay), body, PAY, this, ConnectionUtils.POST, null);
    }

    void onCreditCardContainerClick() {
        // The method switches to card before the card screen returns, so backing out without a
        // card leaves cardNumberTextView as it was, and an empty one blocks payment.
        selectMethod(CARD);
        PaymentMethodActivity.start(this, "", null, REQUEST_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed card entry counts; the card arrives as the serializable credit_card
        // extra.
        if (requestCode == REQUEST_CARD && resultCode == RESULT_OK) {
            creditCard = (CreditCard) data.getSerializableExtra("credit_card");
            String number = creditCard.getCardNumber();
            // Only the last four digits are shown, e.g. "1234567812345678" becomes "**** **** ****
            // 5678".
            cardNumberTextView.setText("**** **** **** " + number.substring(number.length() - 4));
            // The icon comes from the card type detected from the full number.
            cardIcon.setImageBitmap(CardType.fromCardNumber(number).imageBitmap(this));
        }
    }

    void onSimulatorButtonClick() {
        // Uses the instalments of the first checkout answer, so that answer must have arrived.
        AplazameSimulatorDialogFragment.newInstance(checkout.getInstalments()).show(getSupportFragmentManager(), SIMULATOR);
    }

    @Override
    public void onDialogOkClick(int id) {
        // Both OK listeners land here: if the simulator dialog is found by its tag it is
        // dismissed, otherwise the OK closes the screen.
        DialogFragment simulator = (DialogFragment) getSupportFragmentManager().findFragmentByTag(SIMULATOR);
        if (simulator != null) {
            simulator.dismiss();
        } else {
            finish();
        }
    }
}
