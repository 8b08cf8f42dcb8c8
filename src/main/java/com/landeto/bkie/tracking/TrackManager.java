package com.landeto.bkie.tracking;

import android.app.Activity;
import android.util.Log;

import com.android.volley.VolleyError;
import com.landeto.bkie.connection.ConnectionUtils;

import org.json.JSONObject;

/**
 * Tracking calls. The app has no analytics SDK, so events, screens and errors are written to the
 * log (tag "TrackManager"): the name from the string resource followed by its key/value pairs.
 */
public class TrackManager {

    private static final String TAG = "TrackManager";

    private TrackManager() {
    }

    /**
     * keyValues are pairs: key, value, key, value...
     */
    public static void event(int nameRes, Activity activity, String... keyValues) {
        Log.i(TAG, "event " + activity.getString(nameRes) + pairs(keyValues));
    }

    public static void screen(int nameRes, Activity activity, String... keyValues) {
        Log.i(TAG, "screen " + activity.getString(nameRes) + pairs(keyValues));
    }

    public static void error(Exception exception) {
        Log.e(TAG, "error " + exception, exception);
    }

    /**
     * A failed request: its identifier, the request model and the HTTP status when there was a
     * response.
     */
    public static void error(String identifier, Object model, VolleyError error) {
        String status = error.networkResponse != null
                ? String.valueOf(error.networkResponse.statusCode) : "none";
        String body = model instanceof JSONObject
                ? model.toString() : ConnectionUtils.objectToJsonString(model);
        Log.e(TAG, "error " + identifier + " {model=" + body + ", status=" + status + "}", error);
    }

    private static String pairs(String... keyValues) {
        StringBuilder builder = new StringBuilder(" {");
        for (int i = 0; i < keyValues.length; i += 2) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        return builder.append('}').toString();
    }
}
