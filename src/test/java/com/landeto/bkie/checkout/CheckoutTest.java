/*
 * Runs the marketplace checkout screen against the stub server. open builds CheckoutActivity for a
 * product id and waits until the summary rows arrive. The helpers click, fill the buyer form and
 * read rows back as "title amount" strings. A successful payment shows a DialogFragment tagged
 * "receipt". Amounts are compared as formatted strings, so sums can be traced from the rows, for
 * example 320.00€ plus 16.70€ gives 336.70€.
 */
package com.landeto.bkie.checkout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.braintreepayments.api.Card;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.fhm.domain.models.CreditCard;
import com.fhm.domain.models.UserProductDetail;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.landeto.bkie.R;
import com.landeto.bkie.TestServer;
import com.landeto.bkie.activities.PaymentMethodActivity;
import com.landeto.bkie.fragments.CustomDialogCartPurchaseReceipt;
import com.landeto.bkie.view.checkout.CheckoutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout of a marketplace product against the stand-in server, and the purchase receipt. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private StubServer server;

    @After
    public void tearDown() {
        Card.tokenizer = Card.UNPAID;
        TestServer.stop();
    }

    private CheckoutActivity open(String productId) {
        // JUnit makes a fresh instance for every test, so server is null at a test's first open
        // and a later open in the same test reuses it and its state.
        if (server == null) {
            server = TestServer.start();
        }
        Intent intent = new Intent().putExtra(CheckoutActivity.EXTRAS_PRODUCT_ID, productId);
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        // The products arrive in a server answer on the main looper, so the looper is idled until
        // the container has a row.
        TestServer.await(() -> ((LinearLayout) activity.findViewById(R.id.deal_purchase_summary_products_container)).getChildCount() > 0);
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs work the click posted, such as showing a dialog, before the caller looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String row(View container, int index) {
        View row = ((LinearLayout) container).getChildAt(index);
        return text(row, R.id.deal_purchase_summary_product_title) + " " + text(row, R.id.deal_purchase_summary_item_amount);
    }

    /**
     * Every listed field gets "x" plus its own resource id, so each value is distinct and can be
     * matched in a request body. Passing false leaves the postal code empty.
     */
    private static void fill(Activity activity, boolean postalCode) {
        int[] ids = {R.id.shop_buyer_full_name, R.id.shop_buyer_email, R.id.shop_buyer_contact_number, R.id.shop_buyer_street,
                R.id.shop_buyer_number, R.id.shop_buyer_city, R.id.bank_account_field};
        for (int id : ids) {
            ((EditText) activity.findViewById(id)).setText("x" + id);
        }
        if (postalCode) {
            ((EditText) activity.findViewById(R.id.shop_buyer_postal_code)).setText("28001");
        }
        click(activity, R.id.shop_buyer_birth_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 4 is May and the server receives 20/05/1985.
        picker.updateDate(1985, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View receipt(CheckoutActivity activity) {
        // The receipt appears only after the pay answer, so the looper is idled until the fragment
        // exists.
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("receipt") != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("receipt")).getView();
    }

    @Test
    public void summaryShowsServedRowsAndTotal() {
        CheckoutActivity activity = open("m-201");
        assertEquals("Bicicleta de montaña Orbea 320.00€", row(activity.findViewById(R.id.deal_purchase_summary_products_container), 0));
        assertEquals("Buyer protection 16.70€", row(activity.findViewById(R.id.deal_purchase_summary_services_container), 0));
        // The 320.00€ product plus 16.70€ buyer protection gives 336.70€, shown both in the
        // summary and in the bottom total.
        assertEquals("336.70€", text(activity.getWindow().getDecorView(), R.id.deal_purchase_summary_total_payment));
        assertEquals("336.70€", text(activity.getWindow().getDecorView(), R.id.activity_checkout_total));
    }

    private static void enterPromoCode(CheckoutActivity activity, String code) {
        click(activity, R.id.activity_checkout_promo_code);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void promoCodeLowersTotalAndDeleteRestoresIt() {
        CheckoutActivity activity = open("m-201");
        View root = activity.getWindow().getDecorView();
        enterPromoCode(activity, "NOPE");
        // An unknown code comes back as a toast naming it, and the total is unchanged.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The promo code 'NOPE' does not exist", ShadowToast.getTextOfLatestToast());
        assertEquals("336.70€", text(root, R.id.activity_checkout_total));

        enterPromoCode(activity, "WELCOME10");
        // WELCOME10 adds a -32.00€ discount row after the protection row, so both totals drop from
        // 336.70€ to 304.70€.
        TestServer.await(() -> text(root, R.id.activity_checkout_total).equals("304.70€"));
        assertEquals("WELCOME10", text(root, R.id.activity_checkout_promo_code));
        assertEquals("Discount -32.00€", row(activity.findViewById(R.id.deal_purchase_summary_services_container), 1));
        assertEquals("304.70€", text(root, R.id.deal_purchase_summary_total_payment));

        // Deleting restores the total at once, with no wait for the server, drops the discount row
        // and hides the delete button.
        click(activity, R.id.activity_checkout_delete_promo_code);
        assertEquals("336.70€", text(root, R.id.activity_checkout_total));
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.deal_purchase_summary_services_container)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_checkout_delete_promo_code).getVisibility());
    }

    @Test
    public void methodsSelectOneShowTheirInfoAndCountyShowsWhereNeeded() {
        CheckoutActivity activity = open("m-201");
        click(activity, R.id.payment_method_container_cetelem_radio_button);
        // Choosing Aplazame by its container checks its radio button, unchecks Cetelem, shows
        // Aplazame's info and hides Cetelem's bank account field, so one method is selected at a
        // time.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_checkout_bank_account_container).getVisibility());
        click(activity, R.id.payment_method_aplazame_container);
        assertTrue(((RadioButton) activity.findViewById(R.id.payment_method_container_aplazame_radio_button)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.payment_method_container_cetelem_radio_button)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.payment_method_container_aplazame_info).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_checkout_bank_account_container).getVisibility());

        click(activity, R.id.payment_method_container_aplazame_simulator_button);
        DialogFragment simulator = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("simulator");
        assertEquals("First payment: 160.00€", text(simulator.getView(), R.id.dialog_aplazame_simulator_initial_fee));
        assertEquals("Then 160.00€ a month", text(simulator.getView(), R.id.dialog_aplazame_simulator_monthly_fee));
        // OK dismisses only the simulator dialog; the checkout stays open.
        simulator.getView().findViewById(R.id.dialog_aplazame_simulator_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("simulator"));
        assertFalse(activity.isFinishing());

        // The county field is hidden until spinner position 4 is chosen, and then it is required,
        // so paying without it names County.
        assertEquals(View.GONE, activity.findViewById(R.id.shop_buyer_county_container).getVisibility());
        ((Spinner) activity.findViewById(R.id.shop_buyer_country)).setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_buyer_county_container).getVisibility());
        fill(activity, true);
        click(activity, R.id.activity_checkout_pay_button);
        assertEquals("Please fill in: County", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productWithoutInstalmentsHidesAplazame() {
        assertEquals(View.GONE, open("m-202").findViewById(R.id.payment_method_aplazame_container).getVisibility());
    }

    @Test
    public void payWithAFieldMissingScrollsToItAndSendsNothing() {
        CheckoutActivity activity = open("m-201");
        click(activity, R.id.payment_method_container_aplazame_radio_button);
        fill(activity, false);
        click(activity, R.id.activity_checkout_pay_button);
        // The toast names the empty postal code, the scroll view moves down toward it, and no pay
        // request is sent.
        assertEquals("Please fill in: Postal code", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.activity_checkout_scroll_view).getScrollY() > 0);
        assertEquals(0, server.requestCount("checkout/pay"));
    }

    @Test
    public void payWithAplazameShowsBuyerReceiptAndOkClosesCheckout() {
        CheckoutActivity activity = open("m-201");
        click(activity, R.id.payment_method_container_aplazame_radio_button);
        fill(activity, true);
        click(activity, R.id.activity_checkout_pay_button);
        View receipt = receipt(activity);
        // The request body carries the chosen method and the birth date as day/month/year.
        assertEquals("aplazame", server.lastRequestBody("checkout/pay").get("payment_method").getAsString());
        assertEquals("20/05/1985", server.lastRequestBody("checkout/pay").get("birth_date").getAsString());
        assertEquals("Bicicleta de montaña Orbea 320.00€", row(receipt.findViewById(R.id.deal_purchase_summary_products_container), 0));
        View services = receipt.findViewById(R.id.deal_purchase_summary_services_container);
        assertEquals("Buyer protection 16.70€", row(services, 0));
        // The fee row sits at index 2. The total of 339.20€ is 320.00€ plus 16.70€ plus the 2.50€
        // Aplazame fee.
        assertEquals("Aplazame fee 2.50€", row(services, 2));
        assertEquals("Total payment", text(receipt, R.id.deal_purchase_summary_total_title));
        assertEquals("339.20€", text(receipt, R.id.deal_purchase_summary_total_payment));

        receipt.findViewById(R.id.dialog_ok_button).performClick();
        assertTrue(activity.isFinishing());
        // A fresh checkout for the same product gets the already-sold toast, so the payment
        // changed the server's state.
        Robolectric.buildActivity(CheckoutActivity.class, activity.getIntent()).setup();
        TestServer.await(() -> "This product has already been sold".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cardIsRefusedWhileUnpaidAndGoesThroughWhenPaid() {
        CheckoutActivity activity = open("m-202");
        click(activity, R.id.payment_method_card_container);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentMethodActivity.class.getName(), started.getComponent().getClassName());
        // The card form's result is delivered by hand with a CreditCard extra, which the checkout
        // shows masked to its last four digits, with an icon.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("credit_card", new CreditCard("4111111111111111", "12", "2030")));
        assertEquals("**** **** **** 1111", text(activity.getWindow().getDecorView(), R.id.payment_method_container_card_number));
        assertNotNull(((ImageView) activity.findViewById(R.id.payment_method_container_card_icon)).getDrawable());
        fill(activity, true);

        click(activity, R.id.activity_checkout_pay_button);
        // Under the default Card.UNPAID tokenizer the card gets no nonce, so paying only toasts;
        // once a tokenizer returns a nonce, the same click pays and sends it.
        assertEquals("The card payment was not authorised", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requestCount("checkout/pay"));

        Card.tokenizer = card -> new PaymentMethodNonce("nonce-" + card.getCardNumber());
        click(activity, R.id.activity_checkout_pay_button);
        assertEquals("47.95€", text(receipt(activity), R.id.deal_purchase_summary_total_payment));
        assertEquals("nonce-4111111111111111", server.lastRequestBody("checkout/pay").get("nonce").getAsString());
    }

    @Test
    public void sellerReceiptShowsSellerRowsAndEarnings() {
        CheckoutActivity activity = open("m-204");
        click(activity, R.id.payment_method_cetelem_container);
        fill(activity, true);
        click(activity, R.id.activity_checkout_pay_button);
        receipt(activity);
        // The bank account sent is the "x" value fill typed into that field.
        assertEquals("x" + R.id.bank_account_field, server.lastRequestBody("checkout/pay").get("bank_account").getAsString());
        // The seller view is built from the product the buyer receipt received, read from its
        // ARG_PRODUCT argument and shown with false.
        UserProductDetail product = (UserProductDetail) activity.getSupportFragmentManager().findFragmentByTag("receipt")
                .getArguments().getSerializable(CustomDialogCartPurchaseReceipt.ARG_PRODUCT);
        CustomDialogCartPurchaseReceipt.newInstance(product, false).show(activity.getSupportFragmentManager(), "seller");
        shadowOf(Looper.getMainLooper()).idle();
        View receipt = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("seller")).getView();
        View services = receipt.findViewById(R.id.deal_purchase_summary_services_container);
        assertEquals("Selling fee 3.55€", row(services, 0));
        assertEquals("IVA 0.75€", row(services, 1));
        // The seller receipt lists the selling fee and IVA and titles its total as earnings
        // instead of payment.
        assertEquals("Your earnings", text(receipt, R.id.deal_purchase_summary_total_title));
        assertEquals("31.20€", text(receipt, R.id.deal_purchase_summary_total_payment));
    }

    @Test
    public void buyerReceiptWithAPaymentFeeButNoTotalsCountsTheTotalAsZero() {
        CheckoutActivity activity = open("m-201");
        // The underscore naming policy maps JSON keys such as order_detail onto Java fields named
        // in camel case.
        UserProductDetail product = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson("{\"title\":\"Lamp\",\"price\":{\"amount\":\"20\",\"symbol\":\"€\",\"currency\":\"€\"},"
                        + "\"order_detail\":{\"payment_service_title\":\"Card fee\",\"payment_service\":{\"amount\":\"1.5\",\"symbol\":\"€\"}}}",
                        UserProductDetail.class);
        CustomDialogCartPurchaseReceipt.newInstance(product, true).show(activity.getSupportFragmentManager(), "buyer");
        shadowOf(Looper.getMainLooper()).idle();
        View receipt = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("buyer")).getView();
        // With no totals in the order detail the total counts as zero, so the shown total is the
        // 1.5 card fee alone, printed as 1.50€, not the price of 20.
        assertEquals("Card fee 1.50€", row(receipt.findViewById(R.id.deal_purchase_summary_services_container), 2));
        assertEquals("1.50€", text(receipt, R.id.deal_purchase_summary_total_payment));
    }
}
