package com.landeto.bkie;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server (stubs/server) for a test, points the app at it through the
 * bkie.api.url property, and waits for answers that Volley delivers on the main looper.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    /** A fresh server (state from its data files) on a free port; the app's requests go to it. */
    public static StubServer start() {
        stop();
        server = StubServer.start(0);
        System.setProperty("bkie.api.url", server.url());
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
        System.clearProperty("bkie.api.url");
        // ButterKnife re-enables clicks from a main-looper task, which Robolectric drops between
        // tests: the next test would find every bound click ignored.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until done is true; fails the test after 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Not done after 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
