/*
 * Runs the shop cart flow against the stub server. Each test logs a user in, fills that user's
 * server cart over plain HTTP and copies the parsed cart into the SessionObject singleton. It then
 * drives the cart, summary, buyer info and payment screens by clicks. Activities a click starts
 * are caught as intents and built by hand, and results are handed back through receiveResult.
 * Server state is read back with cartOf, ordersOf and requestCount.
 */
package com.landeto.bkie.cart;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braintreepayments.api.Card;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.fhm.domain.models.User;
import com.fhm.domain.repository.LocalUserRepository;
import com.google.gson.Gson;
import com.landeto.bkie.R;
import com.landeto.bkie.TestServer;
import com.landeto.bkie.activities.CustomDialogActivity;
import com.landeto.bkie.activities.NavigationDrawerActivity;
import com.landeto.bkie.activities.PaymentMethodActivity;
import com.landeto.bkie.activities.ShopBuyerInfoActivity;
import com.landeto.bkie.activities.ShopCartActivity;
import com.landeto.bkie.activities.ShopDetailActivity;
import com.landeto.bkie.activities.ShopSummaryActivity;
import com.landeto.bkie.connection.AppController.SessionObject;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.fragments.ShopFragment;
import com.landeto.bkie.models.ShopCartResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart, order summary, payment method and buyer info against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private StubServer server;
    /**
     * userId and token are set by openCart and sent as headers by http, so openCart assigns them
     * before its first request.
     */
    private String userId;
    private String token;

    @Before
    public void setUp() {
        // The session singleton outlives a test, so it is cleared to keep an earlier test's cart
        // or order out of this one.
        SessionObject.getInstance().reset();
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Card.tokenizer is static and some tests replace it; restoring Card.UNPAID keeps a paying
        // tokenizer from reaching the next test.
        Card.tokenizer = Card.UNPAID;
        TestServer.stop();
    }

    @Test
    public void cartListsItemsWithSizeAndColourNames() throws Exception {
        ShopCartActivity cart = openCart("1001");
        // The first row shows size and colour as names, M and Sand, not as the ids 102 and 202
        // that openCart sent.
        assertEquals(2, list(cart).getAdapter().getItemCount());
        assertEquals("Linen Summer Shirt", text(row(cart, 0), R.id.row_shop_cart_title));
        assertEquals("M", text(row(cart, 0), R.id.row_shop_cart_size));
        assertEquals("Sand", text(row(cart, 0), R.id.row_shop_cart_color));
        assertEquals(View.GONE, cart.findViewById(R.id.shop_cart_empty_container).getVisibility());
    }

    @Test
    public void plusMinusAndBackSendQuantities() throws Exception {
        ShopCartActivity cart = openCart("1001");
        row(cart, 0).findViewById(R.id.row_shop_cart_plus).performClick();
        row(cart, 1).findViewById(R.id.row_shop_cart_minus).performClick();
        assertEquals("2", text(row(cart, 0), R.id.row_shop_cart_quantity));
        // Quantities reach the server only when the cart is left: Back sends them and the activity
        // finishes once answered. The server then holds just the first line at quantity 2, and the
        // line lowered from 1 is gone.
        cart.onBackPressed();
        TestServer.await(cart::isFinishing);
        assertEquals(1, server.cartOf("1001").size());
        assertEquals("2", server.cartOf("1001").get(0).getAsJsonObject().get("quantity").getAsString());
    }

    @Test
    public void deleteRemovesRowAfterServerAnswers() throws Exception {
        ShopCartActivity cart = openCart("1001");
        row(cart, 1).findViewById(R.id.row_shop_cart_delete_button).performClick();
        // Right after the click both rows are still listed; the row goes only when the delete
        // answer arrives.
        assertEquals(2, list(cart).getAdapter().getItemCount());
        TestServer.await(() -> list(cart).getAdapter().getItemCount() == 1);
        assertEquals(1, server.cartOf("1001").size());
    }

    @Test
    public void editOpensDetailAtItemsSizeAndColour() throws Exception {
        ShopCartActivity cart = openCart("1001");
        row(cart, 0).findViewById(R.id.row_shop_cart_edit_button).performClick();
        // Edit starts ShopDetailActivity for product 501 with the line's size and colour
        // positions, here 2 and 2.
        Intent detail = awaitStarted(cart);
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("com.landeto.bkie.SHOP_DETAIL_PRODUCT_ID"));
        assertEquals(2, detail.getIntExtra("com.landeto.bkie.SHOP_DETAIL_SIZE_POSITION", 0));
        assertEquals(2, detail.getIntExtra("com.landeto.bkie.SHOP_DETAIL_COLOR_POSITION", 0));
    }

    @Test
    public void confirmOpensSummaryWithRowsShippingAndTotal() throws Exception {
        // For user 1002 the summary has four children. Index 1 is the product line, index 2
        // carries 4.95€ in its quantity field, and index 3 holds the total of 64.75€.
        ViewGroup rows = openSummary("1002").get().findViewById(R.id.shop_summary_products);
        assertEquals(4, rows.getChildCount());
        assertEquals("Silver Hoop Earrings", text(rows.getChildAt(1), R.id.row_shop_summary_product_title));
        assertEquals("1", text(rows.getChildAt(1), R.id.row_shop_summary_product_quantity));
        assertEquals("4.95€", text(rows.getChildAt(2), R.id.row_shop_summary_product_quantity));
        assertEquals("64.75€", text(rows.getChildAt(3), R.id.row_shop_summary_total_quantity));
    }

    @Test
    public void confirmWithoutPaymentMethodShowsError() throws Exception {
        ShopSummaryActivity summary = openSummary("1002").get();
        // Buyer info is complete but user 1002 has no saved payment method, so Save shows the
        // error toast and sends no confirm request.
        fillBuyerInfo(summary, "3");
        summary.onOptionsItemSelected(new RoboMenuItem(R.id.save_menu_button));
        assertEquals(summary.getString(R.string.missing_payment_method_buyer_info_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requestCount("shop/orders/confirm"));
    }

    @Test
    public void confirmWithSavedCardAndBuyerInfoEmptiesCartAndLandsOnShop() throws Exception {
        ActivityController<ShopSummaryActivity> controller = openSummary("1001");
        ShopSummaryActivity summary = controller.get();
        assertEquals("**** **** **** 4821", text(summary.getWindow().getDecorView(), R.id.shop_summary_payment_method));
        // An empty door leaves the buyer info incomplete, so this first Save fails with the same
        // toast.
        fillBuyerInfo(summary, "");
        // Pausing and resuming makes the summary pick up the buyer info the form saved, as
        // returning from the form would.
        controller.pause().resume();
        summary.onOptionsItemSelected(new RoboMenuItem(R.id.save_menu_button));
        assertEquals(summary.getString(R.string.missing_payment_method_buyer_info_error), ShadowToast.getTextOfLatestToast());

        fillBuyerInfo(summary, "3");
        controller.pause().resume();
        // The address line joins street, number and postal code; flat, door and city are not
        // shown.
        assertEquals("Calle Mayor, 12, 28013", text(summary.getWindow().getDecorView(), R.id.shop_summary_address));
        summary.onOptionsItemSelected(new RoboMenuItem(R.id.save_menu_button));
        // The session cart empties only after the confirm answer, so by then the server cart is
        // empty and holds one order.
        TestServer.await(() -> SessionObject.getInstance().getShopCart().getItems().isEmpty());
        assertEquals(0, server.cartOf("1001").size());
        assertEquals(1, server.ordersOf("1001").size());

        // Confirming opens the dialog activity for a result; its OK result, fed back by hand,
        // makes the summary start the home screen and finish.
        IntentForResult dialogRequest = shadowOf(summary).getNextStartedActivityForResult();
        assertEquals(255, dialogRequest.requestCode);
        CustomDialogActivity dialog = Robolectric.buildActivity(CustomDialogActivity.class, dialogRequest.intent).setup().get();
        dialog.findViewById(R.id.custom_dialog_with_image_ok_button).performClick();
        shadowOf(summary).receiveResult(dialogRequest.intent, shadowOf(dialog).getResultCode(), null);
        Intent home = shadowOf(summary).getNextStartedActivity();
        assertTrue(summary.isFinishing());
        NavigationDrawerActivity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class, home).setup().get();
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_container) instanceof ShopFragment);
    }

    @Test
    public void enteredCardComesBackUnpaid() throws Exception {
        ShopSummaryActivity summary = openSummary("1002").get();
        ShadowLog.clear();
        // With the default Card.UNPAID tokenizer the card gets no nonce. No payment method is
        // stored, the label stays empty and the save event is tracked with result=false.
        enterCard(summary);
        assertNull(SessionObject.getInstance().getShopCartOrder().getPayment_method());
        assertEquals("", text(summary.getWindow().getDecorView(), R.id.shop_summary_payment_method));
        assertTrue(ShadowLog.getLogsForTag("TrackManager").stream()
                .anyMatch(log -> log.msg.contains("shop_payment_method_save {result=false}")));
    }

    @Test
    public void paidCardShowsMaskedNumberAndIcon() throws Exception {
        // This tokenizer returns a nonce built from the card number, so the payment goes through
        // and the stored nonce shows which number was tokenized.
        Card.tokenizer = card -> new PaymentMethodNonce("nonce-" + card.getCardNumber());
        ShopSummaryActivity summary = openSummary("1002").get();
        enterCard(summary);
        TextView label = summary.findViewById(R.id.shop_summary_payment_method);
        // The label is filled asynchronously, so the looper is idled until it has text.
        TestServer.await(() -> label.getText().length() > 0);
        assertEquals("**** **** **** 4444", label.getText().toString());
        ImageView icon = summary.findViewById(R.id.shop_summary_payment_method_icon);
        assertEquals(R.drawable.mastercard, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("nonce-5555555555554444", SessionObject.getInstance().getShopCartOrder().getPayment_method().getNonce());
    }

    @Test
    public void shortCardNumberIsRefused() {
        PaymentMethodActivity form = Robolectric.buildActivity(PaymentMethodActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.payment_method_card_number)).setText("5555 5555");
        form.findViewById(R.id.payment_method_save_button).performClick();
        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string.payment_method_card_number_error), ShadowToast.getTextOfLatestToast());
    }

    /** Logs the user in, puts two lines in the server cart and loads it into the session as the shop does. */
    private ShopCartActivity openCart(String id) throws Exception {
        userId = id;
        // Any id other than 1001 gets the 1002 token.
        token = id.equals("1001") ? "tok-1001-4f9c2a7e" : "tok-1002-b61d03c9";
        new LocalUserRepository(RuntimeEnvironment.getApplication()).saveUser(new Gson().fromJson(
                "{\"id\":\"" + userId + "\",\"access_token\":\"" + token + "\"}", User.class));
        // The second line sends 0 for size, colour and combination.
        http("shop/cart/add", "{\"shop_product_id\":\"501\",\"quantity\":1,\"size\":\"102\",\"color\":\"202\",\"combination_id\":\"50103\"}");
        http("shop/cart/add", "{\"shop_product_id\":\"510\",\"quantity\":1,\"size\":\"0\",\"color\":\"0\",\"combination_id\":\"0\"}");
        ShopCartResponse response = (ShopCartResponse) ConnectionUtils.parseJsonObjectRequestResponse(
                http("shop/cart", null), ShopCartResponse.class, null);
        // The parsed cart goes into the session before ShopCartActivity is built, so it is there
        // at onCreate.
        SessionObject.getInstance().setShopCart(response.getData());
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        layOut(list(cart));
        return cart;
    }

    private ActivityController<ShopSummaryActivity> openSummary(String id) throws Exception {
        ShopCartActivity cart = openCart(id);
        cart.findViewById(R.id.shop_cart_confirm_button).performClick();
        return Robolectric.buildActivity(ShopSummaryActivity.class, awaitStarted(cart)).setup();
    }

    private void fillBuyerInfo(ShopSummaryActivity summary, String door) {
        // The form started by this tap is filled field by field with the value at the same index.
        // The door is the only value a caller picks, so "" makes the info incomplete.
        summary.findViewById(R.id.shop_summary_buyers_info_container).performClick();
        Intent intent = shadowOf(summary).getNextStartedActivity();
        assertEquals(ShopBuyerInfoActivity.class.getName(), intent.getComponent().getClassName());
        ShopBuyerInfoActivity form = Robolectric.buildActivity(ShopBuyerInfoActivity.class, intent).setup().get();
        int[] ids = {R.id.buyer_info_street, R.id.buyer_info_number, R.id.buyer_info_flat, R.id.buyer_info_door,
                R.id.buyer_info_postal_code, R.id.buyer_info_city, R.id.buyer_info_country, R.id.buyer_info_phone};
        String[] values = {"Calle Mayor", "12", "2", door, "28013", "Madrid", "Spain", "600111222"};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) form.findViewById(ids[i])).setText(values[i]);
        }
        form.findViewById(R.id.buyer_info_save_button).performClick();
        // The form finishes even with an empty door, so the gap is caught only by the summary's
        // Save.
        assertTrue(form.isFinishing());
    }

    private void enterCard(ShopSummaryActivity summary) {
        summary.findViewById(R.id.shop_summary_payment_method_container).performClick();
        IntentForResult request = shadowOf(summary).getNextStartedActivityForResult();
        PaymentMethodActivity form = Robolectric.buildActivity(PaymentMethodActivity.class, request.intent).setup().get();
        ((TextView) form.findViewById(R.id.payment_method_card_number)).setText("5555 5555 5555 4444");
        ((TextView) form.findViewById(R.id.payment_method_expiry_month)).setText("12");
        ((TextView) form.findViewById(R.id.payment_method_expiry_year)).setText("2030");
        form.findViewById(R.id.payment_method_save_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Robolectric does not pass results between activities built separately, so the form's
        // result intent is handed to the summary by hand.
        shadowOf(summary).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    }

    private Intent awaitStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps it
        // out of the lambda.
        Intent[] started = new Intent[1];
        TestServer.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private String http(String path, String body) throws Exception {
        // Without a body this is a GET; setting doOutput and writing a body makes
        // HttpURLConnection send a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestProperty("User-Id", userId);
        connection.setRequestProperty("Authorization", token);
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body makes next() throw.
            return in.useDelimiter("\\A").next();
        }
    }

    private static RecyclerView list(ShopCartActivity cart) {
        return cart.findViewById(R.id.shop_cart_list);
    }

    private static View row(ShopCartActivity cart, int position) {
        // Laying out again rebinds rows changed by clicks or server answers. The child index
        // equals the adapter position only while the list is unscrolled.
        layOut(list(cart));
        return list(cart).getChildAt(position);
    }

    private static void layOut(View view) {
        // Exact specs give the list a fixed size so it binds the rows that fit; without measure
        // and layout it has no children.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
