/*
 * Robolectric tests call ConnectionUtils' request helpers, directly or through the login dialog,
 * and check the loader dialog, the stored user, toasts, alert dialogs and logout for each kind of
 * server reply. Further tests cover multipart uploads and their callbacks, the session headers,
 * and AWSUtil's cached S3 client together with FHMAuthenticationProvider. Most tests start
 * TestServer, and tearDown stops it after each one. loginScreen opens CustomDialogActivity in
 * login mode, and login also fills in the fields and presses the button. storeUser saves a user
 * whose token the server reacts to, so a test can provoke an expired session.
 */
package com.landeto.bkie.network;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.fhm.domain.models.User;
import com.fhm.domain.repository.LocalUserRepository;
import com.google.gson.Gson;
import com.landeto.bkie.R;
import com.landeto.bkie.TestServer;
import com.landeto.bkie.activities.CustomDialogActivity;
import com.landeto.bkie.activities.MainActivity;
import com.landeto.bkie.activities.ShopCartActivity;
import com.landeto.bkie.aws.AWSUtil;
import com.landeto.bkie.aws.FHMAuthenticationProvider;
import com.landeto.bkie.connection.ConnectionUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ConnectionUtils' request helpers and status handling against the stand-in server; AWSUtil. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * The application Robolectric creates for each test; it serves as context and resource source
     * throughout.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private CustomDialogActivity loginScreen() {
        // The same extra the drawer's enter button puts on its intent, so the dialog opens in
        // login mode.
        Intent intent = new Intent(app, CustomDialogActivity.class)
                .putExtra("com.landeto.bkie.DIALOG", "com.landeto.bkie.DIALOG_LOGIN");
        return Robolectric.buildActivity(CustomDialogActivity.class, intent).setup().get();
    }

    private CustomDialogActivity login(String email, String password) {
        CustomDialogActivity activity = loginScreen();
        ((EditText) activity.findViewById(R.id.custom_dialog_login_email)).setText(email);
        ((EditText) activity.findViewById(R.id.custom_dialog_login_password)).setText(password);
        activity.findViewById(R.id.custom_dialog_login_button).performClick();
        return activity;
    }

    private User storeUser(String token) {
        // Only the id and the access token are set, which is all the session headers and the
        // expiry checks read.
        User user = new Gson().fromJson("{\"id\":\"1001\",\"access_token\":\"" + token + "\"}", User.class);
        new LocalUserRepository(app).saveUser(user);
        return user;
    }

    private static JSONObject credentials() throws Exception {
        // The login body, sent as JSON through performRequestWithUrl.
        return new JSONObject().put("email", "marta.soler@example.com").put("password", "bkie-pass-1");
    }

    @Test
    public void performRequestShowsLoaderWhileInFlightThenDeliversTheParsedBody() {
        TestServer.start();
        CustomDialogActivity activity = login("marta.soler@example.com", "bkie-pass-1");
        // Running pending transactions makes the loader fragment the request added findable right
        // away.
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment loader = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LoaderDialogFragment");
        assertTrue(loader.getDialog().isShowing());
        // While the request is in flight, the loader dialog is showing and its icon has an
        // animation set.
        assertNotNull(loader.getDialog().findViewById(R.id.icon_loader).getAnimation());

        // The dialog finishes only after the reply has been handled.
        TestServer.await(activity::isFinishing);
        assertEquals("tok-1001-4f9c2a7e", new LocalUserRepository(app).getUser().getAccess_token());
        // The loader is gone once the reply has been delivered.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LoaderDialogFragment"));
    }

    @Test
    public void oldAppVersionGetsTheUpdateDialogWithTheServerMessage() {
        TestServer.start();
        // Lowers the installed versionName to 0.9, below the version the server accepts, so the
        // server answers with an update message.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        login("marta.soler@example.com", "bkie-pass-1");
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Please update the app to version 1.0 or later",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The update reply stops the login, so no user is stored.
        assertNull(new LocalUserRepository(app).getUser());
    }

    @Test
    public void stalledServerEndsInTheConnectionErrorWithTheLoaderGone() throws Exception {
        // Port 0 binds any free port; this socket never accepts or replies, so the request stays
        // pending until it fails.
        try (ServerSocket stalled = new ServerSocket(0)) {
            // Points the API base URL at that socket through the bkie.api.url system property.
            System.setProperty("bkie.api.url", "http://127.0.0.1:" + stalled.getLocalPort() + "/");
            CustomDialogActivity activity = login("marta.soler@example.com", "bkie-pass-1");
            activity.getSupportFragmentManager().executePendingTransactions();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LoaderDialogFragment"));
            // Waits for the failure to remove the loader; the toast then carries the connection
            // error text.
            TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("LoaderDialogFragment") == null);
            assertEquals(app.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void expiredSessionLogsOut() {
        TestServer.start();
        // The token "expired" makes the server answer with an expired session.
        storeUser("expired");
        CustomDialogActivity activity = loginScreen();
        // An authenticated cart GET; its expired reply must clear the stored user and start
        // MainActivity.
        ConnectionUtils.performRequest(app.getString(R.string.service_shop_cart), null, "CART", activity, ConnectionUtils.GET, null);
        TestServer.await(() -> new LocalUserRepository(app).getUser() == null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredSessionInsideHttp200LogsOutButNotForBullets() {
        TestServer.start();
        storeUser("expired");
        CustomDialogActivity activity = loginScreen();
        // The ?http=200 query makes the server send the expiry inside an HTTP 200 reply.
        String path = app.getString(R.string.service_bullets) + "?http=200";
        // For the BULLETS identifier the expiry shows a toast but keeps the stored user.
        ConnectionUtils.performRequestWithoutLoader(path, null, "BULLETS", activity, ConnectionUtils.GET, null);
        TestServer.await(() -> "Your session has expired, please log in again".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(new LocalUserRepository(app).getUser());

        // The same reply under the DRAWER identifier logs the user out.
        ConnectionUtils.performRequestWithoutLoader(path, null, "DRAWER", activity, ConnectionUtils.GET, null);
        TestServer.await(() -> new LocalUserRepository(app).getUser() == null);
    }

    @Test
    public void offlineToastsAndSendsNothing() {
        StubServer server = TestServer.start();
        // Marks the default network inactive so the app's connectivity check fails.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        cart.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.error_network_unreachable), ShadowToast.getTextOfLatestToast());
        // Offline, the back press ends in the unreachable-network toast and no create-order
        // request reaches the server.
        assertEquals(0, server.requestCount(app.getString(R.string.service_shop_create_order)));
    }

    @Test
    public void performRequestWithUrlUsesTheUrlAsGiven() throws Exception {
        StubServer server = TestServer.start();
        // Clearing the property leaves only the full URL passed below to reach the server.
        System.clearProperty("bkie.api.url");
        CustomDialogActivity activity = loginScreen();
        ConnectionUtils.performRequestWithUrl(server.url() + app.getString(R.string.service_login), credentials(),
                "LOGIN", activity, ConnectionUtils.POST, null);
        TestServer.await(activity::isFinishing);
        assertEquals("1001", new LocalUserRepository(app).getUser().getId());
    }

    @Test
    public void multipartUploadReportsProgressAndWhatTheServerStored() throws Exception {
        TestServer.start();
        File file = new File(app.getCacheDir(), "photo.jpg");
        // 20000 zero bytes, enough to produce several progress reports.
        Files.write(file.toPath(), new byte[20000]);
        List<long[]> progress = new ArrayList<>();
        // A one-slot array lets the anonymous callback hand its result to the await lambda.
        JSONObject[] stored = new JSONObject[1];
        ConnectionUtils.performMultipartRequestWithoutLoader(app.getString(R.string.service_upload), file.getPath(),
                "UPLOAD", app, new ConnectionUtils.MultipartSuccessCallbacks() {
                    @Override
                    public void onSuccessMultipart(String identifier, JSONObject data, Object extra) {
                        // The server's record of the upload sits under "data" in the reply.
                        stored[0] = data.optJSONObject("data");
                    }

                    @Override
                    public void onProgressMultipart(String identifier, long transferred, int total, Object extra) {
                        progress.add(new long[]{transferred, total});
                    }

                    @Override
                    public void onErrorMultipart(String identifier, JSONObject data, Object extra) {
                    }
                }, null, app);
        TestServer.await(() -> stored[0] != null);
        assertEquals("photo.jpg", stored[0].getString("name"));
        assertEquals(20000, stored[0].getInt("size"));
        // More than one report shows progress arriving in steps, not only at the end.
        assertTrue(progress.size() > 1);
        assertEquals(20000, progress.get(progress.size() - 1)[0]);
        // The final report has all 20000 bytes transferred and 100 as its int total.
        assertEquals(100, progress.get(progress.size() - 1)[1]);
    }

    @Test
    public void failedUploadsReachTheCallbacksOnce() throws Exception {
        TestServer.start();
        File file = new File(app.getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), new byte[100]);
        List<String> errors = new ArrayList<>();
        ConnectionUtils.CleanMultipartConnectionCallbacks callbacks = new ConnectionUtils.CleanMultipartConnectionCallbacks() {
            @Override
            public void onSuccessMultipart(String identifier, JSONObject data, Object extra) {
            }

            @Override
            public void onProgressMultipart(String identifier, long transferred, int total, Object extra) {
            }

            @Override
            public void onErrorMultipart(String identifier, JSONObject data, String description, Object extra) {
                errors.add(description);
            }

            @Override
            public void onDisconnectedMultipart(String identifier, Object extra) {
            }
        };
        // The server has no endpoint at this path, and its error text reaches onErrorMultipart as
        // the description.
        ConnectionUtils.performMultipartRequestWithoutLoader("no/such/upload", file.getPath(), "UPLOAD", app, callbacks, null, app);
        TestServer.await(() -> !errors.isEmpty());
        assertEquals(Collections.singletonList("No endpoint POST no/such/upload"), errors);

        // A reply that is not JSON (an image) is one error, not a crash.
        errors.clear();
        // This path serves an image, so the reply body is not JSON.
        ConnectionUtils.performMultipartRequestWithoutLoader("shop/headers/season-sale.png", file.getPath(), "UPLOAD", app, callbacks, null, app);
        TestServer.await(() -> !errors.isEmpty());
        // Exactly one description means the error was reported once, not also through a second
        // path.
        assertEquals(1, errors.size());
    }

    @Test
    public void sessionHeadersCarryTheUserOnlyWhenOneIsStored() {
        LocalUserRepository users = new LocalUserRepository(app);
        // Before any user is stored, the headers carry no user id and no authorization.
        Map<String, String> headers = ConnectionUtils.getSessionHeaders(app, users.getUser());
        assertFalse(headers.containsKey("User-Id") || headers.containsKey("Authorization"));
        // App-Version carries the package versionName, 1.0 here.
        assertEquals("1.0", headers.get("App-Version"));

        storeUser("tok-1001-4f9c2a7e");
        headers = ConnectionUtils.getSessionHeaders(app, users.getUser());
        // Once a user is stored, User-Id and Authorization carry its id and token.
        assertEquals("1001", headers.get("User-Id"));
        assertEquals("tok-1001-4f9c2a7e", headers.get("Authorization"));
    }

    @Test
    public void awsUtilKeepsOneS3ClientUntilResetAndTheProviderReportsWhatItWasGiven() {
        // Resetting first keeps a client cached by an earlier test from being reused.
        AWSUtil.reset();
        AmazonS3Client client = AWSUtil.getS3Client(app, "eu-west-1:identity", "token");
        // Different identity and token arguments still return the cached instance.
        assertSame(client, AWSUtil.getS3Client(app, "eu-west-1:other", "other"));
        AWSUtil.reset();
        // After a reset, the next call builds a new client.
        assertNotSame(client, AWSUtil.getS3Client(app, "eu-west-1:identity", "token"));
        // Resetting again leaves no cached client for later tests.
        AWSUtil.reset();

        FHMAuthenticationProvider provider = new FHMAuthenticationProvider(null,
                "eu-west-1:pool", Regions.EU_WEST_1, "eu-west-1:identity", "token");
        assertEquals("eu-west-1:identity", provider.getIdentityId());
        // refresh hands back the token the provider was built with, and getToken returns the same
        // token.
        assertEquals("token", provider.refresh());
        assertEquals("token", provider.getToken());
    }
}
