/*
 * Holds process-wide static state behind synchronized lazy accessors. getRequestQueue builds the
 * Volley queue for the current AppController and rebuilds it when the application instance
 * changes. getImageLoader builds its loader on that queue, and addToRequestQueue always goes
 * through getRequestQueue.
 */
package com.landeto.bkie.connection;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application's one Volley RequestQueue and the ImageLoader (memory LruCache) built on it.
 * Both are created on first use for the running AppController.
 */
public class BkieImageLoader {

    /**
     * 8 × 1024 × 1024 = 8,388,608 bytes. Because sizeOf counts bitmap bytes, this limit is in
     * bytes: two bitmaps of 4,000,000 bytes each fit, and a third evicts the least recently used
     * one.
     */
    private static final int CACHE_SIZE_BYTES = 8 * 1024 * 1024;

    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;
    private static AppController queueOwner;

    private BkieImageLoader() {
    }

    private static synchronized RequestQueue getRequestQueue() {
        AppController application = AppController.getInstance();
        // Each test starts a new application: it gets its own queue; the previous one is stopped.
        if (requestQueue == null || queueOwner != application) {
            if (requestQueue != null) {
                requestQueue.stop();
            }
            requestQueue = Volley.newRequestQueue(application);
            // Clearing the loader makes getImageLoader rebuild it on the new queue rather than the
            // stopped one.
            imageLoader = null;
            queueOwner = application;
        }
        return requestQueue;
    }

    public static synchronized ImageLoader getImageLoader() {
        RequestQueue queue = getRequestQueue();
        // The loader and its cache are created once for each queue.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(queue, new BitmapLruCache());
        }
        return imageLoader;
    }

    public static <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    private static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapLruCache() {
            super(CACHE_SIZE_BYTES);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Each entry is weighted by its pixel bytes, so the cache limit is a byte budget and
            // not an entry count.
            return value.getByteCount();
        }

        @Override
        public Bitmap getBitmap(String url) {
            // The key is whatever string ImageLoader passes in; a miss returns null, which lets
            // the loader fetch the image.
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
