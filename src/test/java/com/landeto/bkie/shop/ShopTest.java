/*
 * Exercises the shop grid hosted in NavigationDrawerActivity against a local test server: the
 * header and first page, paging on scroll, retrying a failed page, filters saved through
 * ShopFilterActivity, the empty layout and the cart badge. setUp resets the shared session object,
 * which holds the shop filters, and starts the server before each test. openShop must run first in
 * each test, because it fills the controller, screen and grid fields that scroll, openFilters and
 * filterIcon use. The adapter count is one more than the number of products, because position 0 is
 * the header; the product list itself is read from ShopFragmentPresenter.shopProducts.
 */
package com.landeto.bkie.shop;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fhm.domain.models.User;
import com.fhm.domain.repository.LocalUserRepository;
import com.google.gson.Gson;
import com.landeto.bkie.R;
import com.landeto.bkie.TestServer;
import com.landeto.bkie.activities.NavigationDrawerActivity;
import com.landeto.bkie.activities.ShopCartActivity;
import com.landeto.bkie.activities.ShopFilterActivity;
import com.landeto.bkie.adapters.ShopAdapter;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.models.ShopFilters;
import com.landeto.bkie.models.ShopProduct;
import com.landeto.bkie.view.shop.ShopFragmentPresenter;
import com.landeto.bkie.widgets.RobotoTextViewSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop grid (explore) and its filters, against the stand-in server (8 products a page). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private StubServer server;
    /**
     * Kept so the tests can pause and resume the shop around the filter screen, as leaving and
     * returning would.
     */
    private ActivityController<NavigationDrawerActivity> controller;
    private NavigationDrawerActivity screen;
    private RecyclerView grid;

    @Before
    public void setUp() {
        // The session singleton outlives a single test, and emptyResultShowsEmptyLayout writes
        // filters into it.
        AppController.SessionObject.getInstance().reset();
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void gridShowsFirstPageBelowServedHeader() {
        // Waits for 9 adapter items: the header plus the first page of 8 products.
        openShop(8);
        // Scrolls to the top so that child 0 is the header and child 1 is the first product.
        scroll(-10000);
        // The header URL is the server base plus a path, so the expected value is built from
        // server.url().
        assertEquals(server.url() + "shop/headers/season-sale.png", ((ShopAdapter) grid.getAdapter()).getHeaderUrl());
        assertNotNull(grid.getChildAt(0).findViewById(R.id.shop_header_image));
        assertEquals("Linen Summer Shirt", text(grid.getChildAt(1), R.id.row_shop_title));
        assertEquals("-20%", text(grid.getChildAt(1), R.id.row_shop_discount));
    }

    @Test
    public void scrollingToEndAppendsNextPageUntilNextSkipIsZero() throws InterruptedException {
        openShop(8);
        // Reaching the end of the grid triggers the next page request.
        scroll(10000);
        // 13 items = 1 header + 8 products + 4 more products.
        TestServer.await(() -> grid.getAdapter().getItemCount() == 13);
        // The second request skips the 8 products already held.
        assertEquals(8, server.lastRequestBody("shop/products").get("skip").getAsInt());
        assertEquals("Trail Running Shoes", ShopFragmentPresenter.shopProducts.get(11).getTitle());

        scroll(10000);
        // Position 12 is the last of the 13 items, so the end is reached again.
        assertEquals(12, ((GridLayoutManager) grid.getLayoutManager()).findLastVisibleItemPosition());
        // Leaves time for any further page request to go out before the count is checked.
        Thread.sleep(500);
        scroll(0);
        assertEquals(13, grid.getAdapter().getItemCount());
        // Still only two requests, so the reply to the second page stopped paging.
        assertEquals(2, server.requestCount("shop/products"));
    }

    @Test
    public void failedNextPageIsAskedForAgainOnTheNextScroll() throws Exception {
        openShop(8);
        // Binds a free port and closes it at once, so connections to that port are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The next page request uses this base URL, so it fails against the closed port.
        System.setProperty("bkie.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        scroll(10000);
        // The failure is reported with the connection_error toast.
        TestServer.await(() -> screen.getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast()));

        System.setProperty("bkie.api.url", server.url());
        // Scrolling back up and then down again reaches the end a second time, which is what asks
        // for the page again.
        scroll(-10000);
        scroll(10000);
        TestServer.await(() -> grid.getAdapter().getItemCount() == 13);
    }

    @Test
    public void savedFiltersReloadGridWithOnIconAndResetClearsThem() {
        openShop(8);
        ShopFilterActivity filters = openFilters();
        // Selects the Shoes category and the descending price sort before saving.
        row(filters, R.id.shop_filter_products_list, "Shoes").performClick();
        row(filters, R.id.shop_filter_sort_container, "Price: high to low").performClick();
        shadowOf(filters).clickMenuItem(R.id.shop_filter_menu_save);
        assertTrue(filters.isFinishing());
        // Resuming the paused shop, as on return from the filter screen, is what reloads the grid.
        controller.resume();
        // 4 items = the header + 3 matching products.
        TestServer.await(() -> grid.getAdapter().getItemCount() == 4);
        // The ids are in the order the sort returns them.
        assertEquals(Arrays.asList("504", "512", "503"), shownIds());
        assertEquals(R.drawable.filter_new_on, filterIcon());

        filters = openFilters();
        // Reopened filters show the saved selection, read from the session.
        assertTrue(((RobotoTextViewSelector) row(filters, R.id.shop_filter_products_list, "Shoes")).getSelectionState());
        shadowOf(filters).clickMenuItem(R.id.shop_filter_menu_reset);
        assertFalse(((RobotoTextViewSelector) row(filters, R.id.shop_filter_products_list, "Shoes")).getSelectionState());
        shadowOf(filters).clickMenuItem(R.id.shop_filter_menu_save);
        controller.resume();
        // After reset, the grid returns to the unfiltered first page: 1 header + 8 products.
        TestServer.await(() -> grid.getAdapter().getItemCount() == 9);
        assertEquals("501", shownIds().get(0));
        assertEquals(R.drawable.filter_new, filterIcon());
    }

    @Test
    public void emptyResultShowsEmptyLayout() {
        ShopFilters filters = AppController.SessionObject.getInstance().getShopFilters();
        // The filters are written into the session before the shop opens, so the first load
        // already uses them.
        filters.setCategoriesSelected(new ArrayList<>(Arrays.asList("13")));
        filters.setBrandsSelected(new ArrayList<>(Arrays.asList("20")));
        // -1 skips the wait for a product count; this test waits on the empty layout instead.
        openShop(-1);
        View empty = screen.findViewById(R.id.fragment_shop_empty);
        TestServer.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void cartBadgeCountsLoggedInUsersCartAndButtonOpensCart() throws Exception {
        // The cart is filled on the server directly over HTTP, as user 1001, before the shop
        // opens.
        addToCart("506");
        addToCart("510");
        // Saves the same user locally, so the shop requests that user's cart.
        new LocalUserRepository(RuntimeEnvironment.getApplication()).saveUser(
                new Gson().fromJson("{\"id\":\"1001\",\"access_token\":\"tok-1001-4f9c2a7e\"}", User.class));
        openShop(-1);
        TextView badge = screen.findViewById(R.id.shop_cart_num_items_text);
        TestServer.await(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows 2, one for each product added.
        assertEquals("2", badge.getText().toString());

        screen.findViewById(R.id.shop_cart_button).performClick();
        assertEquals(ShopCartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens explore; with products >= 0, waits until the grid shows that many. */
    private void openShop(int products) {
        // setup() takes the activity through create, start and resume, so the first page is
        // requested here.
        controller = Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        screen = controller.get();
        grid = screen.findViewById(R.id.shop_grid_view);
        // Negative counts skip the wait for callers that check other views.
        if (products >= 0) {
            TestServer.await(() -> grid.getAdapter().getItemCount() == products + 1);
        }
    }

    /** Delivers what is pending, then lays the grid out at 1080x600 and scrolls it. */
    private void scroll(int dy) {
        TestServer.await(() -> true);
        // Measuring and laying out at a fixed size before each scroll gives
        // findLastVisibleItemPosition and getChildAt a laid-out window to read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 600);
        // scrollBy stops at the ends, so 10000 reaches the bottom, -10000 the top, and 0 only
        // relays the grid.
        grid.scrollBy(0, dy);
    }

    private ShopFilterActivity openFilters() {
        shadowOf(screen).clickMenuItem(R.id.shop_menu_filter);
        // Pauses the shop as if the filter screen had covered it; callers resume it after saving.
        controller.pause();
        // Builds the filter screen from the intent the shop's menu click started.
        ShopFilterActivity filters = Robolectric.buildActivity(ShopFilterActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ViewGroup categories = filters.findViewById(R.id.shop_filter_products_list);
        // Waits until the categories have loaded before rows are looked up.
        TestServer.await(() -> categories.getChildCount() > 0);
        return filters;
    }

    /**
     * Returns the first direct child of the list that contains a view showing text; the match
     * ignores case and also accepts substrings, so "Shoes" would also match "Running Shoes".
     */
    private static View row(Activity activity, int list, String text) {
        ViewGroup rows = activity.findViewById(list);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("No row " + text);
    }

    private int filterIcon() {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Reads back the drawable resource the filter menu icon was created from, which is how the
        // on and off states are told apart.
        return shadowOf(toolbar.getMenu().findItem(R.id.shop_menu_filter).getIcon()).getCreatedFromResId();
    }

    /**
     * Reads the product ids from the presenter's static list rather than from the views, so
     * products off screen are included.
     */
    private static List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        for (ShopProduct product : ShopFragmentPresenter.shopProducts) {
            ids.add(product.getId());
        }
        return ids;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void addToCart(String productId) throws Exception {
        // Adds one unit of the product, with combination 0, to user 1001's cart using the same
        // user headers the app sends.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "shop/cart/add").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("User-Id", "1001");
        http.setRequestProperty("Authorization", "tok-1001-4f9c2a7e");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"shop_product_id\":\"" + productId + "\",\"quantity\":\"1\",\"combination_id\":\"0\"}").getBytes("UTF-8"));
        }
        // Reading the response code sends the request; anything but 200 fails the test.
        assertEquals(200, http.getResponseCode());
    }
}
