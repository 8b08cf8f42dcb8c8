/*
 * Drives the shop product detail screen end to end against the test server: opening it from the
 * shop grid or directly, choosing size and colour through dropdown dialogs, the login dialog shown
 * when "want" is tapped with no session, adding a combination to the server-side cart, and the
 * full-screen photo zoom. Dropdowns are started for a result, so the pick helper builds the
 * dialog, clicks a row and feeds the dialog's result back to the detail screen. Each test starts a
 * fresh server before it runs and stops it afterwards.
 */
package com.landeto.bkie.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landeto.bkie.R;
import com.landeto.bkie.TestServer;
import com.landeto.bkie.activities.CustomDialogActivity;
import com.landeto.bkie.activities.NavigationDrawerActivity;
import com.landeto.bkie.activities.ShopDetailActivity;
import com.landeto.bkie.activities.ShopPhotoZoomPagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop detail from a grid tap: product info, dropdowns, login gate, add to cart, photo zoom. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {

    /**
     * Kept so tests can read the cart the server holds for a user.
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
    public void gridTapShowsTitlePricesPhotosAndMoreInfo() {
        NavigationDrawerActivity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        RecyclerView grid = drawer.findViewById(R.id.shop_grid_view);
        // Row 1 is used below, so the wait needs at least two items, not just an adapter.
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        grid.measure(0, 0);
        // A RecyclerView creates no child views until it has been measured and laid out, so the
        // grid is given a size before getChildAt.
        grid.layout(0, 0, 1080, 4000);
        View row = grid.getChildAt(1);
        assertEquals("Linen Summer Shirt", ((TextView) row.findViewById(R.id.row_shop_title)).getText().toString());
        row.performClick();

        ShopDetailActivity detail = detail(shadowOf(drawer).getNextStartedActivity());
        assertEquals("Linen Summer Shirt", text(detail, R.id.shop_detail_title));
        TextView pre = detail.findViewById(R.id.shop_detail_price);
        assertEquals("49.90€", pre.getText().toString());
        assertEquals(View.VISIBLE, pre.getVisibility());
        // With a discount the old price stays visible but is struck through, and the discounted
        // price is shown beside it.
        assertTrue((pre.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("39.90€", text(detail, R.id.shop_detail_price_discount));
        assertEquals(3, pager(detail).getAdapter().getCount());
        ViewGroup moreInfo = detail.findViewById(R.id.shop_detail_more_info_container);
        // Product 501 is expected to have two more-info rows, the first being material.
        assertEquals(2, moreInfo.getChildCount());
        assertEquals("Material", text(moreInfo.getChildAt(0), R.id.row_shop_detail_more_info_title));
        assertEquals("100% linen", text(moreInfo.getChildAt(0), R.id.row_shop_detail_more_info_value));
    }

    @Test
    public void withoutDiscountThePrePriceIsHidden() {
        ShopDetailActivity detail = open("502");
        // Without a discount the old price is INVISIBLE, not GONE, so it keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.shop_detail_price).getVisibility());
        assertEquals("59.00€", text(detail, R.id.shop_detail_price_discount));
    }

    @Test
    public void sizeMarksUnpairedColoursUnavailableAndDropsTheChosenColour() {
        ShopDetailActivity detail = open("501");
        pick(detail, R.id.shop_detail_color, 0);
        // Size 0 pairs with colour 0, so the colour chosen just before is kept.
        pick(detail, R.id.shop_detail_size, 0);
        assertEquals("White", text(detail, R.id.shop_detail_color));
        // Size 2 has no white variant, so the chosen colour is dropped and the field falls back to
        // its prompt text.
        pick(detail, R.id.shop_detail_size, 2);

        assertEquals(detail.getString(R.string.shop_detail_color), text(detail, R.id.shop_detail_color));
        CustomDialogActivity colours = dialog(detail, R.id.shop_detail_color);
        ListView list = colours.findViewById(R.id.custom_dialog_dropdown_list);
        assertFalse(list.getAdapter().isEnabled(0));
        assertTrue(list.getAdapter().isEnabled(1));
        // Tapping the disabled colour must leave the dialog open.
        list.performItemClick(null, 0, 0);
        assertFalse(colours.isFinishing());
    }

    @Test
    public void wantWithoutSessionAsksLoginThenAddsTheCombination() {
        ShopDetailActivity detail = open("501");
        pick(detail, R.id.shop_detail_size, 1);
        pick(detail, R.id.shop_detail_color, 1);
        // With no session the first tap opens the login dialog instead of adding to the cart.
        detail.findViewById(R.id.shop_detail_want).performClick();
        login(shadowOf(detail).getNextStartedActivity());

        // After logging in, the same tap sends the chosen size and colour to the cart.
        detail.findViewById(R.id.shop_detail_want).performClick();
        // "1001" is the account the login helper signs in as.
        TestServer.await(() -> server.cartOf("1001").size() == 1);
        TestServer.await(() -> "1".equals(text(detail, R.id.shop_detail_num_items_text)));
        JsonObject line = server.cartOf("1001").get(0).getAsJsonObject();
        // The server resolves size 1 with colour 1 to combination "50103".
        assertEquals("50103", line.get("combination_id").getAsString());
        Intent success = shadowOf(detail).getNextStartedActivity();
        // A successful add opens the picture variant of the custom dialog, named by a string
        // extra.
        assertEquals("com.landeto.bkie.DIALOG_WITH_IMAGE", success.getStringExtra("com.landeto.bkie.DIALOG"));
        CustomDialogActivity dialog = Robolectric.buildActivity(CustomDialogActivity.class, success).setup().get();
        assertEquals("Linen Summer Shirt", text(dialog, R.id.custom_dialog_with_image_title));
        dialog.findViewById(R.id.custom_dialog_with_image_ok_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }

    @Test
    public void wantWithSizeMissingShowsInvalidToast() {
        ShopDetailActivity detail = open("501");
        detail.findViewById(R.id.shop_detail_want).performClick();
        // Logging in first means the later tap reaches the size and colour check, not the login
        // gate.
        login(shadowOf(detail).getNextStartedActivity());
        pick(detail, R.id.shop_detail_color, 0);
        detail.findViewById(R.id.shop_detail_want).performClick();
        // Only a colour is chosen, so the check fails before any request and the cart stays empty.
        assertEquals(detail.getString(R.string.shop_detail_size_color_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.cartOf("1001").size());
    }

    @Test
    public void loginWithWrongPasswordOrEmptyFieldStays() {
        ShopDetailActivity detail = open("506");
        detail.findViewById(R.id.shop_detail_want).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        CustomDialogActivity dialog = Robolectric.buildActivity(CustomDialogActivity.class, intent).setup().get();
        ((EditText) dialog.findViewById(R.id.custom_dialog_login_email)).setText("marta.soler@example.com");
        dialog.findViewById(R.id.custom_dialog_login_button).performClick();
        // The password field is still empty, so the dialog refuses before contacting the server.
        assertEquals(dialog.getString(R.string.custom_dialog_login_empty_fields), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.custom_dialog_login_password)).setText("wrong");
        dialog.findViewById(R.id.custom_dialog_login_button).performClick();
        // The wrong-password message is the server's reply, so the test waits for the toast
        // instead of checking it at once.
        TestServer.await(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login keeps the dialog open.
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void photoTapOpensZoomWithTheSamePhotosAndCloseFinishesIt() {
        ShopDetailActivity detail = open("501");
        ViewPager pager = pager(detail);
        pager.measure(0, 0);
        // The pager needs a layout pass before its first page exists as a child that can be
        // clicked.
        pager.layout(0, 0, 1080, 1080);
        pager.getChildAt(0).performClick();

        Intent zoomIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopPhotoZoomPagerActivity.class.getName(), zoomIntent.getComponent().getClassName());
        ShopPhotoZoomPagerActivity zoom = Robolectric.buildActivity(ShopPhotoZoomPagerActivity.class, zoomIntent).setup().get();
        TestServer.await(() -> pager(zoom) != null);
        // Photo URLs are built from the running server's base URL and the product id with a page
        // number.
        String photos = server.url() + "shop/photos/501-";
        assertEquals(Arrays.asList(photos + "1.png", photos + "2.png", photos + "3.png"),
                zoomIntent.getStringArrayListExtra("com.landeto.bkie.VIEWPAGER_IMAGE_LIST"));
        assertEquals(3, pager(zoom).getAdapter().getCount());
        zoom.findViewById(R.id.activity_photo_zoom_pager_close).performClick();
        assertTrue(zoom.isFinishing());
    }

    /**
     * Opens a product without the grid by calling the screen's static start from a plain activity
     * and launching the intent it records.
     */
    private static ShopDetailActivity open(String productId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShopDetailActivity.start(from, productId, "", 0, 0);
        return detail(shadowOf(from).getNextStartedActivity());
    }

    private static ShopDetailActivity detail(Intent intent) {
        assertEquals(ShopDetailActivity.class.getName(), intent.getComponent().getClassName());
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // Finding the photo pager view is taken as the sign that the screen has loaded its
        // product.
        TestServer.await(() -> pager(detail) != null);
        return detail;
    }

    private static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.fragment_shop_detail_photo_container);
    }

    private static CustomDialogActivity dialog(ShopDetailActivity detail, int dropDown) {
        detail.findViewById(dropDown).performClick();
        // The request is only peeked, so the caller can still take it from the queue afterwards.
        ShadowActivity.IntentForResult request = shadowOf(detail).peekNextStartedActivityForResult();
        return Robolectric.buildActivity(CustomDialogActivity.class, request.intent).setup().get();
    }

    /** Chooses list row `row` in the dropdown dialog of `dropDown` and hands its result back. */
    private static void pick(ShopDetailActivity detail, int dropDown, int row) {
        CustomDialogActivity dialog = dialog(detail, dropDown);
        // This takes the same request that dialog peeked, removing it from the queue so the next
        // started activity can be read cleanly.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        ((ListView) dialog.findViewById(R.id.custom_dialog_dropdown_list)).performItemClick(null, row, row);
        assertTrue(dialog.isFinishing());
        // The dialog's result code and data are handed back as if the system delivered them, which
        // is how the detail screen learns the choice.
        shadowOf(detail).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    private static void login(Intent intent) {
        // The login variant of the shared dialog activity is chosen by the string extra, so it is
        // checked before fields are filled.
        assertEquals("com.landeto.bkie.DIALOG_LOGIN", intent.getStringExtra("com.landeto.bkie.DIALOG"));
        CustomDialogActivity dialog = Robolectric.buildActivity(CustomDialogActivity.class, intent).setup().get();
        ((EditText) dialog.findViewById(R.id.custom_dialog_login_email)).setText("marta.soler@example.com");
        ((EditText) dialog.findViewById(R.id.custom_dialog_login_password)).setText("bkie-pass-1");
        dialog.findViewById(R.id.custom_dialog_login_button).performClick();
        // The dialog finishes only after the server accepts the credentials, so the wait covers
        // the network round trip.
        TestServer.await(dialog::isFinishing);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
