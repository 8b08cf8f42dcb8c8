package com.landeto.bkie.gcm;

import android.content.Context;

/**
 * Push token storage. The token is kept in the app's SharedPreferences under PREFS_NAME /
 * KEY_REGISTRATION_ID by whoever receives it.
 */
public class PushUtils {

    public static final String PREFS_NAME = "bkie_push";
    public static final String KEY_REGISTRATION_ID = "registration_id";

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
