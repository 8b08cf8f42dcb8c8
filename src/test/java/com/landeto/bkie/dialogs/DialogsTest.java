/*
 * Tests the dialogs of the product detail screen against the test server. Reporting a product goes
 * through a list of reasons, a yes/no confirmation dialog or a free-text screen, then a report
 * stored on the server and a thank-you toast on the report screen. The instalment simulator and
 * the edit-price dialog are dialog fragments under the tag "PRODUCT_DIALOG", whose fees are
 * recalculated on the spot from the typed price or the chosen month. Tests that edit prices first
 * store a user session on the device, and many steps idle the main looper or wait on the server
 * because the screens update asynchronously.
 */
package com.landeto.bkie.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fhm.domain.models.User;
import com.fhm.domain.repository.LocalUserRepository;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.landeto.bkie.R;
import com.landeto.bkie.TestServer;
import com.landeto.bkie.activities.CustomDialogActivity;
import com.landeto.bkie.activities.ReportActivity;
import com.landeto.bkie.activities.ReportOtherActivity;
import com.landeto.bkie.view.product.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Report, instalment simulator and edit-price dialogs of the product screen, with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Kept so tests can read the reports and request counts the server records.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void confirmedReasonPostsTheReportAndThanks() {
        ReportActivity report = openReport();
        // Reason 0 is sent to the server with the type "prohibited".
        ShadowActivity.IntentForResult dialog = clickReason(report, 0);
        assertEquals("com.landeto.bkie.main.CustomDialogAction", dialog.intent.getAction());
        assertEquals(0, dialog.requestCode);
        // The dialog is built from a copy of the requested intent, leaving the recorded request as
        // it was for the receiveResult call below.
        CustomDialogActivity confirm = Robolectric.buildActivity(CustomDialogActivity.class, new Intent(dialog.intent)).setup().get();
        confirm.findViewById(R.id.custom_dialog_report_yes_button).performClick();
        // The confirmation dialog closes only after the report is posted, so the wait covers the
        // request.
        TestServer.await(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        JsonObject held = server.reports().get(0).getAsJsonObject();
        assertEquals("1002", held.get("user_id").getAsString());
        assertEquals("m-201", held.get("product_id").getAsString());
        assertEquals("prohibited", held.get("type").getAsString());

        // Passing RESULT_OK back to the report screen makes it show the thanks toast and finish.
        shadowOf(report).receiveResult(dialog.intent, Activity.RESULT_OK, null);
        assertEquals(report.getString(R.string.report_thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    @Test
    public void declinedReasonSendsNothing() {
        ShadowActivity.IntentForResult dialog = clickReason(openReport(), 1);
        CustomDialogActivity confirm = Robolectric.buildActivity(CustomDialogActivity.class, new Intent(dialog.intent)).setup().get();
        confirm.findViewById(R.id.custom_dialog_report_no_button).performClick();
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirm).getResultCode());
        // Declining sends no request at all, not even a failed one.
        assertEquals(0, server.requestCount("reports"));
    }

    @Test
    public void otherReasonRefusesEmptyPostsTheTextAndThanks() {
        ReportActivity report = openReport();
        RecyclerView list = report.findViewById(R.id.report_recycler_view);
        // The last reason in the list opens the free-text screen instead of a confirmation dialog.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(ReportOtherActivity.class.getName(), next.getComponent().getClassName());
        ReportOtherActivity other = Robolectric.buildActivity(ReportOtherActivity.class, next).setup().get();

        // Sending with empty text is refused locally, so the server still has no report request.
        other.findViewById(R.id.report_other_send_button).performClick();
        assertEquals(other.getString(R.string.report_other_empty_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requestCount("reports"));

        ((EditText) other.findViewById(R.id.report_other_text)).setText("Photos from another listing");
        other.findViewById(R.id.report_other_send_button).performClick();
        TestServer.await(other::isFinishing);
        JsonObject held = server.reports().get(0).getAsJsonObject();
        assertEquals("other", held.get("type").getAsString());
        assertEquals("Photos from another listing", held.get("text").getAsString());
        assertEquals("m-201", held.get("product_id").getAsString());

        // The free-text screen's own result code is handed back, so the thanks depend on what it
        // returned.
        shadowOf(report).receiveResult(next, shadowOf(other).getResultCode(), null);
        assertEquals(report.getString(R.string.report_thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    @Test
    public void simulatorShowsMonthsAndTheFeesOfTheChosenMonth() {
        ProductDetailActivity product = open("m-201");
        click(product, R.id.product_detail_aplazame_info_container);
        View view = dialog(product).getView();
        Spinner months = view.findViewById(R.id.dialog_aplazame_simulator_month_spinner);
        assertEquals("1 months", months.getAdapter().getItem(0));
        assertEquals("2 months", months.getAdapter().getItem(1));
        // The first month is selected at first, and the expected 160.00€ is half of 320.00€, which
        // fits one first payment plus one monthly payment.
        assertEquals("First payment: 160.00€", text(view, R.id.dialog_aplazame_simulator_initial_fee));

        months.setSelection(1);
        // The selection listener runs on the main looper, so it is idled before the fees are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("First payment: 106.68€", text(view, R.id.dialog_aplazame_simulator_initial_fee));
        // The expected figures add up to the price: 106.68 + 2 × 106.66 = 320.00, with the first
        // payment taking the rounding remainder.
        assertEquals("Then 106.66€ a month", text(view, R.id.dialog_aplazame_simulator_monthly_fee));

        // The OK button dismisses the dialog, so the fragment is gone once the looper has run.
        view.findViewById(R.id.dialog_aplazame_simulator_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(product));
    }

    @Test
    public void editPriceShowsTheServedBandAndSavesThePrice() {
        // Editing the price needs a stored session.
        login();
        ProductDetailActivity product = open("m-201");
        View view = editPrice(product);
        assertEquals("320.00", text(view, R.id.user_pro_price));
        assertEquals("Service fee", text(view, R.id.charge1_title));
        assertEquals("25.60€", text(view, R.id.charge1_price));
        assertEquals("5.38€", text(view, R.id.charge2_price));
        // The expected figures fit 320.00 − 25.60 − 5.38 = 289.02, where 25.60 is 8% of 320.00 and
        // 5.38 is 21% of 25.60, rounded.
        assertEquals("289.02€", text(view, R.id.sell_pro_price));

        ((EditText) view.findViewById(R.id.user_pro_price)).setText("40");
        // The fees update as soon as the text changes, without idling; at 40 the expected fee of
        // 6.00 is 15% of the price, a different rate from the one at 320.
        assertEquals("6.00€", text(view, R.id.charge1_price));
        assertEquals("1.26€", text(view, R.id.charge2_price));
        // 40.00 − 6.00 − 1.26 = 32.74.
        assertEquals("32.74€", text(view, R.id.sell_pro_price));

        view.findViewById(R.id.fragment_custom_dialog_edit_price_button).performClick();
        // The product screen shows the new price only after the server accepts it.
        TestServer.await(() -> text(product, R.id.product_detail_price).equals("40.00€"));
        assertNull(dialog(product));
        // A freshly opened screen loads the price from the server, so this shows that the saved
        // price is kept there.
        assertEquals("40.00€", text(open("m-201"), R.id.product_detail_price));
    }

    @Test
    public void simulatorFollowsTheSavedPrice() {
        login();
        savePrice(open("m-201"), "149.90");
        ProductDetailActivity product = open("m-201");
        click(product, R.id.product_detail_aplazame_info_container);
        // After the price is saved at 149.90, the default one-month plan's first payment of 74.95
        // is half of it.
        assertEquals("First payment: 74.95€", text(dialog(product).getView(), R.id.dialog_aplazame_simulator_initial_fee));
    }

    @Test
    public void editPriceReopensAtTheSavedPriceWithThePicture() {
        login();
        ProductDetailActivity product = open("m-201");
        savePrice(product, "260");
        View view = editPrice(product);
        // The field is refilled with the saved price as it was typed, not in the two-decimal form
        // the screen shows.
        assertEquals("260", text(view, R.id.user_pro_price));
        ImageView picture = view.findViewById(R.id.fragment_custom_dialog_edit_price_product_pic);
        // The product picture loads asynchronously, so the test waits for a bitmap to be present.
        TestServer.await(() -> picture.getDrawable() != null && ((BitmapDrawable) picture.getDrawable()).getBitmap() != null);
    }

    @Test
    public void editPriceClosedBeforeTheRatesArriveStaysClosed() {
        login();
        ProductDetailActivity product = open("m-201");
        product.findViewById(R.id.product_secondary_bottom_solid_button).performClick();
        product.getSupportFragmentManager().executePendingTransactions();
        // The dialog is closed while the rates request is still pending.
        dialog(product).getView().findViewById(R.id.fragment_custom_dialog_edit_price_exit).performClick();
        product.getSupportFragmentManager().executePendingTransactions();
        // Waiting for the loader to go away lets the late rates reply arrive, and the final check
        // shows it does not bring the dialog back.
        TestServer.await(() -> product.getSupportFragmentManager().findFragmentByTag("LoaderDialogFragment") == null);
        assertNull(dialog(product));
    }

    @Test
    public void nonNumericOrNonPositivePriceIsRefusedAndExitCloses() {
        login();
        ProductDetailActivity product = open("m-201");
        View view = editPrice(product);
        ((EditText) view.findViewById(R.id.user_pro_price)).setText("-");
        ((EditText) view.findViewById(R.id.user_pro_price)).setText(".");
        view.findViewById(R.id.fragment_custom_dialog_edit_price_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A non-numeric price is refused before any request reaches the price endpoint.
        assertEquals(0, server.requestCount("products/m-201/price"));

        ((EditText) view.findViewById(R.id.user_pro_price)).setText("0");
        view.findViewById(R.id.fragment_custom_dialog_edit_price_button).performClick();
        // Zero passes the number check but is refused with this message, and the shown price stays
        // at its old value.
        TestServer.await(() -> "The price must be greater than 0".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("320.00€", text(product, R.id.product_detail_price));

        view.findViewById(R.id.fragment_custom_dialog_edit_price_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(product));
        // Reopening the product shows that the refused attempts left the stored price unchanged.
        assertEquals("320.00€", text(open("m-201"), R.id.product_detail_price));
    }

    private static ReportActivity openReport() {
        ProductDetailActivity product = open("m-201");
        // This button on the product screen starts the report screen for the product.
        click(product, R.id.product_no_stroke_void_button);
        Intent next = shadowOf(product).getNextStartedActivity();
        return Robolectric.buildActivity(ReportActivity.class, next).setup().get();
    }

    private static ShadowActivity.IntentForResult clickReason(ReportActivity report, int position) {
        ((RecyclerView) report.findViewById(R.id.report_recycler_view)).getChildAt(position).performClick();
        // Each reason is started for a result, so the request carries the code the report screen
        // will get back.
        return shadowOf(report).getNextStartedActivityForResult();
    }

    private static ProductDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.EXTRAS_PRODUCT_ID, id);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // An empty price field means the product has not loaded yet.
        TestServer.await(() -> !text(activity, R.id.product_detail_price).isEmpty());
        return activity;
    }

    private static View editPrice(ProductDetailActivity product) {
        click(product, R.id.product_secondary_bottom_solid_button);
        View view = dialog(product).getView();
        // The sell price stays empty until the fee rates have arrived, so the dialog is only
        // returned once it can be read.
        TestServer.await(() -> !text(view, R.id.sell_pro_price).isEmpty());
        return view;
    }

    private static void savePrice(ProductDetailActivity product, String price) {
        View view = editPrice(product);
        ((EditText) view.findViewById(R.id.user_pro_price)).setText(price);
        view.findViewById(R.id.fragment_custom_dialog_edit_price_button).performClick();
        // A successful save closes the dialog, so its absence marks the end of the request.
        TestServer.await(() -> dialog(product) == null);
    }

    private static DialogFragment dialog(ProductDetailActivity product) {
        // Returns null once the dialog has been dismissed, which tests use to confirm it closed.
        return (DialogFragment) product.getSupportFragmentManager().findFragmentByTag("PRODUCT_DIALOG");
    }

    private static void click(ProductDetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Clicks often post work to the main looper, so it is run until idle before the caller
        // looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ProductDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void login() {
        // Stores a session directly on the device as user "1002", so the screens act as if that
        // user had already logged in.
        new LocalUserRepository(RuntimeEnvironment.getApplication()).saveUser(new Gson().fromJson(
                "{\"id\":\"1002\",\"access_token\":\"tok-1002-b61d03c9\"}", User.class));
    }
}
