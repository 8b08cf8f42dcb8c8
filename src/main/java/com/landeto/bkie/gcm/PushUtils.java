package com.landeto.bkie.gcm;

import android.content.Context;

/**
 * Reads the push token kept in the app's SharedPreferences.
 */
public class PushUtils {

    private static final String PREFS_NAME = "bkie_push";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private PushUtils() {
    }

    /**
     * The stored push token, or "" when none is stored.
     */
    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_REGISTRATION_ID, "");
    }
}
