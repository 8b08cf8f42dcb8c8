/*
 * Robolectric tests drive NavigationDrawerActivity through its drawer list, its user and no-user
 * header rows, the settings dialog and back handling, and check the intents it starts, the titles
 * it sets, its toolbar icons and its tracking log lines. Every test starts TestServer first, so
 * the replies the drawer asks for during setup can arrive, and tearDown stops it. The helpers
 * build the activity, store a user locally so the drawer starts logged in, and read list rows and
 * their bullet badges. Replies and drawer slides finish asynchronously, so tests pump the main
 * looper or poll with TestServer.await before asserting.
 */
package com.landeto.bkie.drawer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fhm.domain.models.User;
import com.fhm.domain.repository.LocalUserRepository;
import com.google.gson.Gson;
import com.landeto.bkie.R;
import com.landeto.bkie.TestServer;
import com.landeto.bkie.activities.CustomDialogActivity;
import com.landeto.bkie.activities.MainActivity;
import com.landeto.bkie.activities.NavigationDrawerActivity;
import com.landeto.bkie.activities.TutorialActivity;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.fragments.NavigationDrawerFragment;
import com.landeto.bkie.models.ShopCartProduct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's rows, user row, login, settings, bullets and back, and the tutorial it opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * User JSON that logIn parses with Gson and saves; its id 1001 is what
     * userRowOpensTheProfilePage expects at the end of the profile URL.
     */
    private static final String USER = "{\"id\":\"1001\",\"first_name\":\"Marta\",\"last_name\":\"Soler\","
            + "\"access_token\":\"tok-1001-4f9c2a7e\"}";

    /**
     * JUnit runs this after every test, failing ones included, so the server each test starts is
     * always stopped.
     */
    @After
    public void tearDown() {
        TestServer.stop();
    }

    private static NavigationDrawerActivity drawer(Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible; a null
        // intent gives the activity a default one.
        return Robolectric.buildActivity(NavigationDrawerActivity.class, intent).setup().get();
    }

    private static void logIn() {
        // The user must be saved before drawer() builds the activity, because the drawer reads the
        // logged-in state during setup.
        new LocalUserRepository(RuntimeEnvironment.getApplication()).saveUser(new Gson().fromJson(USER, User.class));
    }

    private static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.list_drawer);
        // A ListView holds child views only for rows on screen, so the adapter position is shifted
        // by the first visible position; with first visible 0, position 3 is child 3, and a row
        // scrolled out of view gives null here.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String bullet(Activity activity, int position) {
        TextView bullet = row(activity, position).findViewById(R.id.bullet);
        // A hidden badge reads as null, so callers can poll for non-null to learn that the bullets
        // reply has been applied.
        return bullet.getVisibility() == View.VISIBLE ? bullet.getText().toString() : null;
    }

    @Test
    public void enterOpensLoginAndBackFromItTheDrawerShowsUserAndBulletsAndKeepsItsButton() {
        TestServer.start();
        NavigationDrawerActivity activity = drawer(null);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Running queued main-thread work first lets the toolbar settle on its icon before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        // Before anyone logs in, the navigation icon is the plain menu drawable.
        assertEquals(R.drawable.menu, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_row_no_user_account).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_row_user_account).getVisibility());

        // The enter button starts CustomDialogActivity in login mode, which the next two asserts
        // confirm through the intent's component and extra.
        activity.findViewById(R.id.drawer_enter_button).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomDialogActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("com.landeto.bkie.DIALOG_LOGIN", login.getStringExtra("com.landeto.bkie.DIALOG"));

        // The dialog is built from the exact intent the drawer started, so it opens in the same
        // login mode.
        CustomDialogActivity dialog = Robolectric.buildActivity(CustomDialogActivity.class, login).setup().get();
        ((TextView) dialog.findViewById(R.id.custom_dialog_login_email)).setText("marta.soler@example.com");
        ((TextView) dialog.findViewById(R.id.custom_dialog_login_password)).setText("bkie-pass-1");
        dialog.findViewById(R.id.custom_dialog_login_button).performClick();
        // The login reply arrives off the main thread; the dialog finishes only once it has been
        // handled.
        TestServer.await(dialog::isFinishing);

        // Hands RESULT_OK back to the drawer as if the dialog had returned it, which makes the
        // drawer reload the user row and the bullets.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        // Row 3's badge showing is used as the sign that the bullets reply has reached the list.
        TestServer.await(() -> bullet(activity, 3) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_row_user_account).getVisibility());
        assertEquals("Marta S.", ((TextView) activity.findViewById(R.id.menu_user_name)).getText().toString());
        // The counts on rows 2 and 3 come from the server's bullets reply.
        assertEquals("3", bullet(activity, 2));
        assertEquals("5", bullet(activity, 3));

        // With bullets present, the navigation icon switches to its notification variant.
        assertEquals(R.drawable.menunotification, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        // The navigation button is an ImageButton child of the toolbar; clicking each one found
        // checks that the button still opens the drawer after the icon change.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        DrawerLayout layout = activity.findViewById(R.id.navigation_drawer_layout);
        // The opening slide settles over simulated time: up to 50 rounds of 20 ms, about one
        // second, each followed by computeScroll.
        for (int i = 0; i < 50 && !layout.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            layout.computeScroll();
        }
        assertTrue(layout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void bulletsCartCountDifferentFromTheSessionReloadsTheShopBadge() {
        StubServer server = TestServer.start();
        logIn();
        // One item in the session cart gives the drawer a cart count that differs from the one in
        // the bullets reply.
        AppController.SessionObject.getInstance().getShopCart().getItems().add(new ShopCartProduct());
        AppController.SessionObject.getInstance().getShopCart().setChecked(true);
        drawer(null);
        // Passes only after exactly one shop/cart request has been counted and the reload has left
        // the session cart empty.
        TestServer.await(() -> server.requestCount("shop/cart") == 1
                && AppController.SessionObject.getInstance().getShopCart().getItems().isEmpty());
    }

    @Test
    public void rowsWithoutScreenShowTheirTitleAndOnlyMenuTapsAreTracked() {
        TestServer.start();
        NavigationDrawerActivity activity = drawer(null);
        ListView list = activity.findViewById(R.id.list_drawer);
        // Clearing the log first means only the taps made below are counted.
        ShadowLog.clear();
        // Row 1 starts no new screen, so the drawer shows that row's title instead.
        shadowOf(list).performItemClick(1);
        assertEquals(activity.getString(R.string.title_section_new_product), activity.getTitle().toString());
        // Tracked events are written to the log under the TrackManager tag, and one menu tap gives
        // one event.
        assertEquals(1, tracked("event menu_option {option=com.landeto.bkie.UPLOAD_PRODUCT_MENU_OPTION}"));

        ((NavigationDrawerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer_fragment)).selectItem(3);
        // Selecting row 3 through the fragment changes the title as well, but it is not a menu
        // tap, so nothing is tracked.
        assertEquals(activity.getString(R.string.title_section_notifications), activity.getTitle().toString());
        assertEquals(0, tracked("NOTIFICATIONS_MENU_OPTION"));
    }

    /**
     * Counts TrackManager log entries whose message contains the text.
     */
    private static long tracked(String text) {
        return ShadowLog.getLogsForTag("TrackManager").stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void userRowOpensTheProfilePage() {
        TestServer.start();
        logIn();
        NavigationDrawerActivity activity = drawer(null);
        // This row is visible only when a user is stored; clicking it starts an ACTION_VIEW intent
        // for the profile page.
        activity.findViewById(R.id.menu_row_user_account).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, profile.getAction());
        // The URL ends with the stored user's id.
        assertTrue(profile.getDataString().endsWith("user/1001"));
    }

    @Test
    public void settingsLogsOutBackToMain() {
        TestServer.start();
        logIn();
        NavigationDrawerActivity activity = drawer(null);
        // Settings opens an AlertDialog, and its positive button confirms the logout.
        activity.findViewById(R.id.menu_settings).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The logout finishes in posted main-thread work, so the looper is run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // A completed logout leaves no stored user and starts MainActivity.
        assertNull(new LocalUserRepository(activity).getUser());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheOpenDrawerFirst() {
        TestServer.start();
        NavigationDrawerActivity activity = drawer(null);
        DrawerLayout layout = activity.findViewById(R.id.navigation_drawer_layout);
        // false opens the drawer at once, without animating.
        layout.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the drawer open, back must close the drawer and leave the activity running.
        activity.onBackPressed();
        // Robolectric does not draw, and drawing is what moves the drawer's slide on.
        for (int i = 0; i < 50 && layout.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            layout.computeScroll();
        }
        assertFalse(layout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // With the drawer closed, the same back press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void howItWorksOpensTheTutorialWhosePagesSwapTheBackgroundAndLastTracksCompletion() {
        TestServer.start();
        NavigationDrawerActivity activity = drawer(null);
        // Row 5 is the one that starts TutorialActivity.
        shadowOf((ListView) activity.findViewById(R.id.list_drawer)).performItemClick(5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), intent.getComponent().getClassName());

        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        View container = tutorial.findViewById(R.id.activity_tutorial_fragment_container);
        // The first page shows the first tutorial background.
        assertEquals(R.drawable.bg_tutorial_1, shadowOf(container.getBackground()).getCreatedFromResId());
        ViewPager pager = tutorial.findViewById(R.id.fragment_tutorial_page_container);
        // Clearing the log here leaves only the page changes to be counted.
        ShadowLog.clear();
        // false switches pages without smooth scrolling, so the page change and its background
        // swap happen at once.
        pager.setCurrentItem(1, false);
        assertEquals(R.drawable.bg_tutorial_2, shadowOf(container.getBackground()).getCreatedFromResId());
        assertEquals(0, tracked("tutorial_complete"));
        // Index 3, the last page, shows the fourth background and logs tutorial_complete exactly
        // once.
        pager.setCurrentItem(3, false);
        assertEquals(R.drawable.bg_tutorial_4, shadowOf(container.getBackground()).getCreatedFromResId());
        assertEquals(1, tracked("tutorial_complete"));
    }
}
