/*
 * Drives ProductDetailActivity under Robolectric against a local test server that is started
 * before and stopped after each test, checking how the product screen renders served data and
 * which intents its clicks start. Every test goes through open, which builds the activity with a
 * product id extra and waits until both the product and its comments have loaded. login saves a
 * user before the activity is built: user 1001 can post comments, while user 1002, whom the
 * profile link names as the owner, gets the sell controls. click performs a click and then idles
 * the main looper, so posted work has run before the assertions.
 */
package com.landeto.bkie.product;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fhm.domain.models.User;
import com.fhm.domain.repository.LocalUserRepository;
import com.google.gson.Gson;
import com.landeto.bkie.R;
import com.landeto.bkie.TestServer;
import com.landeto.bkie.activities.CustomDialogActivity;
import com.landeto.bkie.activities.MainActivity;
import com.landeto.bkie.view.checkout.CheckoutActivity;
import com.landeto.bkie.view.product.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The marketplace product screen against the stand-in server (marketplace.json). */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    /**
     * Link expected as EXTRA_TEXT in both share tests; it ends in m-201, the product both of them
     * open.
     */
    private static final String LINK = "https://www.shop.example/product/m-201";

    /**
     * Server handle from TestServer.start, used to count requests made to a path.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Restarted for each test; the tests that write to it (posting a comment, marking sold)
        // then reopen the product to read the change back.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void fillsTheScreenFromTheServedProduct() {
        ProductDetailActivity activity = open("m-201");
        // The served name appears twice: as the collapsing toolbar title and again as the body
        // title.
        assertEquals("Bicicleta de montaña Orbea", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar_layout)).getTitle());
        assertEquals("Pablo Ibarra", text(activity, R.id.product_detail_owner_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.product_detail_owner_image_tag).getVisibility());
        assertEquals("14 likes", text(activity, R.id.product_detail_num_likes));
        assertEquals("231 views", text(activity, R.id.product_detail_num_views));
        assertEquals("Bicicleta de montaña Orbea", text(activity, R.id.product_detail_title));
        assertEquals("320.00€", text(activity, R.id.product_detail_price));
        assertEquals("Deportes", text(activity, R.id.product_detail_category));
        assertEquals("Talla M, ruedas de 29 pulgadas, revisada este mes.", text(activity, R.id.product_detail_description));
        // Two feature rows and one more-info row are built from the data served for m-201.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.product_detail_features_container)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.product_detail_more_info_container)).getChildCount());
        // The instalment block shows for m-201; m-202 exercises the hidden case.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.product_detail_aplazame_info_container).getVisibility());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.more_products)).getAdapter().getItemCount());
        // With no saved user, the stroke button is hidden and the main button reads Buy; the owner
        // test shows the other state.
        assertEquals(View.GONE, activity.findViewById(R.id.product_stroke_void_button).getVisibility());
        assertEquals("Buy", text(activity, R.id.product_bottom_solid_button));

        ViewGroup comments = activity.findViewById(R.id.product_detail_comments_container);
        // Three children show before expanding; a comment renders as author, colon, text.
        assertEquals(3, comments.getChildCount());
        assertEquals("Pablo Ibarra: Lo mínimo son 300.", ((TextView) comments.getChildAt(2)).getText().toString());
        // Clicking the comments block grows the container from 3 to 4 children.
        click(activity, R.id.product_detail_comments_main_container);
        assertEquals(4, comments.getChildCount());
    }

    @Test
    public void productWithoutInstalmentsOrCommentsHidesAplazameAndShowsPlaceholder() {
        ProductDetailActivity activity = open("m-202");
        // Both parts of the empty case come from m-202: no instalment block and a comments
        // placeholder instead of rows.
        assertEquals(View.GONE, activity.findViewById(R.id.product_detail_aplazame_info_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.product_detail_comments_placeholder).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.product_detail_comments_progress_bar).getVisibility());
    }

    @Test
    public void postedCommentAppearsAndIsServedAgain() {
        // The saved session makes the send action post the comment rather than ask for a login.
        login("1001", "tok-1001-4f9c2a7e");
        ProductDetailActivity activity = open("m-201");
        EditText edit = activity.findViewById(R.id.row_product_post_comment_edit_text);
        edit.setText("Me la quedo");
        // IME_ACTION_SEND on the edit text is what submits; no button is pressed.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ViewGroup comments = activity.findViewById(R.id.product_detail_comments_container);
        // An emptied field marks the post as done; the new comment then takes index 2 in the
        // container.
        TestServer.await(() -> edit.getText().length() == 0);
        assertEquals("Marta Soler: Me la quedo", ((TextView) comments.getChildAt(2)).getText().toString());

        // A fresh activity loads the comments from the server again, so this proves the server
        // kept the comment, not just the local view.
        ViewGroup reloaded = open("m-201").findViewById(R.id.product_detail_comments_container);
        assertEquals("Marta Soler: Me la quedo", ((TextView) reloaded.getChildAt(2)).getText().toString());
    }

    @Test
    public void commentWithoutSessionOpensLoginDialog() {
        ProductDetailActivity activity = open("m-201");
        EditText edit = activity.findViewById(R.id.row_product_post_comment_edit_text);
        edit.setText("Hola");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // getNextStartedActivity returns the intent the activity asked to start, here the login
        // dialog.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomDialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.landeto.bkie.DIALOG_LOGIN", next.getStringExtra("com.landeto.bkie.DIALOG"));
        // Exactly one request reached the comments path, the load made by open, so the send
        // without a session reached no comments endpoint.
        assertEquals(1, server.requestCount("products/m-201/comments"));
    }

    @Test
    public void translateShowsTheTranslationAndBack() {
        ProductDetailActivity activity = open("m-201");
        click(activity, R.id.product_detail_translation_button);
        // The translation arrives asynchronously, so the test waits on the title instead of
        // asserting right after the click.
        TestServer.await(() -> text(activity, R.id.product_detail_title).equals("Orbea mountain bike"));
        assertEquals("Size M, 29-inch wheels, serviced this month.", text(activity, R.id.product_detail_description));
        assertEquals("Translated from Spanish", text(activity, R.id.product_detail_translation_title));

        // The second click is asserted right after the looper idles, with no wait: the original
        // text returns and the translation label is emptied.
        click(activity, R.id.product_detail_translation_button);
        assertEquals("Bicicleta de montaña Orbea", text(activity, R.id.product_detail_title));
        assertEquals("", text(activity, R.id.product_detail_translation_title));
    }

    @Test
    public void ownerMarksTheProductSold() {
        // User 1002 is the one the profile link points to for m-201, which is why the sell
        // controls appear.
        login("1002", "tok-1002-b61d03c9");
        ProductDetailActivity activity = open("m-201");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.product_secondary_bottom_solid_button).getVisibility());
        // For the owner, the stroke button marks the product as sold.
        click(activity, R.id.product_stroke_void_button);
        TestServer.await(() -> text(activity, R.id.product_bottom_solid_button).equals("Sold"));
        assertEquals(View.GONE, activity.findViewById(R.id.product_stroke_void_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.product_secondary_bottom_solid_button).getVisibility());
        // Once sold, the main button stays visible but is disabled, and both secondary buttons are
        // hidden.
        assertFalse(activity.findViewById(R.id.product_bottom_solid_button).isEnabled());

        // A fresh load shows Sold as well, so the state came back from the server.
        assertEquals("Sold", text(open("m-201"), R.id.product_bottom_solid_button));
    }

    @Test
    public void facebookShareSendsTheProductLink() throws Exception {
        // Registers an installed activity with an ACTION_SEND text/plain filter, so the share
        // resolves directly to that package instead of a chooser.
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.ShareActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(facebook);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(facebook, filter);
        ProductDetailActivity activity = open("m-201");
        click(activity, R.id.share_bar_facebook);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, next.getAction());
        assertEquals("com.facebook.katana", next.getPackage());
        assertEquals(LINK, next.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareWithMissingAppFallsBackToChooser() {
        ProductDetailActivity activity = open("m-201");
        // No app is registered for this share button, so the screen wraps the send intent in a
        // chooser.
        click(activity, R.id.share_bar_whatsapp);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        Intent send = next.getParcelableExtra(Intent.EXTRA_INTENT);
        // The inner send intent has no package, so any app can take it, and it still carries the
        // same link.
        assertNull(send.getPackage());
        assertEquals(LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void profileOpensTheOwnersPage() {
        ProductDetailActivity activity = open("m-201");
        click(activity, R.id.product_detail_user_info);
        // The owner page URL is built from the owner's user id, 1002.
        assertEquals("https://www.shop.example/user/1002", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void mainButtonOpensCheckout() {
        ProductDetailActivity activity = open("m-201");
        click(activity, R.id.product_bottom_solid_button);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        // Checkout receives the product id under its own extra key.
        assertEquals("m-201", next.getStringExtra(CheckoutActivity.EXTRAS_PRODUCT_ID));
    }

    @Test
    public void productPushOpensTheProduct() {
        // The literal key matches ProductDetailActivity's extra and the one PushTest reads from
        // notifications; MainActivity forwards the id to the product screen.
        Intent push = new Intent().putExtra("com.landeto.bkie.EXTRAS_PRODUCT_ID", "m-202");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m-202", next.getStringExtra(ProductDetailActivity.EXTRAS_PRODUCT_ID));
    }

    /**
     * Builds the product screen for id and returns it only after loading has finished, so callers
     * can assert immediately.
     */
    private static ProductDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.EXTRAS_PRODUCT_ID, id);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // A non-empty title means the product has arrived; a gone progress bar means the comments
        // request has finished as well.
        TestServer.await(() -> !text(activity, R.id.product_detail_title).isEmpty()
                && activity.findViewById(R.id.product_detail_comments_progress_bar).getVisibility() == View.GONE);
        return activity;
    }

    private static void click(ProductDetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks the click posted to the main looper before control returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ProductDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Saves a user built by Gson from a JSON object with only id and access_token; both go into
     * the JSON unescaped, so they must not contain quotes or backslashes.
     */
    private static void login(String id, String token) {
        new LocalUserRepository(RuntimeEnvironment.getApplication()).saveUser(new Gson().fromJson(
                "{\"id\":\"" + id + "\",\"access_token\":\"" + token + "\"}", User.class));
    }
}
