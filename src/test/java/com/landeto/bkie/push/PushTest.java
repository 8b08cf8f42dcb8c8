/*
 * Feeds RemoteMessage instances to AppGcmListenerService built by Robolectric and checks the
 * notifications it posts and the intents behind them. receive hands the service one message and
 * returns every notification the shadow NotificationManager now holds. opened pulls the saved
 * intent out of a notification's content PendingIntent. The chat test follows those intents
 * through MainActivity into NavigationDrawerActivity to check routing end to end, and referrer
 * checks SNSNotification.setupNewIntent directly.
 */
package com.landeto.bkie.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;
import com.landeto.bkie.R;
import com.landeto.bkie.TestServer;
import com.landeto.bkie.activities.MainActivity;
import com.landeto.bkie.activities.NavigationDrawerActivity;
import com.landeto.bkie.fragments.ShopFragment;
import com.landeto.bkie.view.home.search.SearchActivity;
import com.landeto.bkie.gcm.AppGcmListenerService;
import com.landeto.bkie.models.SNSNotification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push handed to AppGcmListenerService becomes a notification whose intent MainActivity routes. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @After
    public void tearDown() {
        // Runs after every test, including the ones that started no server; only the chat test
        // needs one.
        TestServer.stop();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<Notification> receive(RemoteMessage message) {
        // A new service is set up on each call; the returned list holds all notifications posted
        // so far in the test.
        Robolectric.setupService(AppGcmListenerService.class).onMessageReceived(message);
        return shadowOf(notifications()).getAllNotifications();
    }

    private static Intent opened(Notification notification) {
        // The shadow PendingIntent keeps the intent it wraps, so the routing can be read back
        // without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void productPushPostsItsTitleAndBodyAndOpensMainWithTheProduct() {
        List<Notification> posted = receive(new RemoteMessage(
                Collections.singletonMap("product", "p-204"), "New price", "It is cheaper now"));
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The posted notification names a channel that is registered with the manager.
        assertNotNull(notifications().getNotificationChannel(notification.getChannelId()));
        assertEquals("New price", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("It is cheaper now", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent intent = opened(notification);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Product pushes route through MainActivity using the same extra key that
        // ProductDetailActivityTest gives MainActivity.
        assertEquals("p-204", intent.getStringExtra("com.landeto.bkie.EXTRAS_PRODUCT_ID"));
    }

    @Test
    public void batchDataOnlyPushPostsNothing() {
        // A data-only message under this key, with no title or body, posts no notification at all.
        assertTrue(receive(new RemoteMessage(Collections.singletonMap("com.batch", "{\"i\":\"1\"}"), null, null)).isEmpty());
    }

    @Test
    public void chatPushOpensTheDrawerOnTheMessagesRow() {
        // Started here because the drawer built below loads data from the server.
        TestServer.start();
        // Chat data arrives as a JSON string under the "default" key, with notification_type chat.
        List<Notification> posted = receive(new RemoteMessage(Collections.singletonMap("default",
                "{\"notification_type\":\"chat\",\"data\":{\"title\":\"Ana\",\"text\":\"Hi\"}}"), null, null));
        // MainActivity does not show the chat itself; it starts the drawer activity, which is
        // built from the intent it started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened(posted.get(0))).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        NavigationDrawerActivity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class, next).setup().get();

        ListView rows = drawer.findViewById(R.id.list_drawer);
        // Row 2 is the messages row: it is checked, it sets the title, and it swaps its icon to
        // the on drawable.
        assertEquals(2, rows.getCheckedItemPosition());
        assertEquals(drawer.getString(R.string.title_section_messages), drawer.getTitle().toString());
        ImageView icon = rows.getChildAt(2).findViewById(R.id.list_drawer_icon);
        assertEquals(R.drawable.menu_message_on, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The row has no screen: the shop is the content, and "searches" opens from it.
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_container) instanceof ShopFragment);
        // Clicking row 4, searches, starts SearchActivity rather than replacing the content
        // fragment.
        shadowOf(rows).performItemClick(4);
        assertEquals(SearchActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uploadPushLeadsToUploadAndOtherTypesToNotifications() {
        // upload-product maps to the upload referrer; profile, the other type tested here, maps to
        // notifications.
        assertEquals("com.landeto.bkie.MENU_REFERRER_UPLOAD_PRODUCT", referrer("upload-product"));
        assertEquals("com.landeto.bkie.MENU_REFERRER_NOTIFICATIONS", referrer("profile"));
    }

    /**
     * Builds an SNSNotification with only its type set, lets setupNewIntent fill an empty intent,
     * and returns the referrer extra it wrote.
     */
    private static String referrer(String type) {
        SNSNotification notification = new SNSNotification();
        notification.setNotification_type(type);
        Intent intent = new Intent();
        notification.setupNewIntent(RuntimeEnvironment.getApplication(), intent);
        return intent.getStringExtra("com.landeto.bkie.MENU_REFERRER");
    }
}
