package com.fhm.domain.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.fhm.domain.models.User;
import com.google.gson.Gson;

/**
 * Keeps the logged-in user as Gson JSON in SharedPreferences "bkie_session", key "local_user".
 */
public class LocalUserRepository {

    private static final String PREFERENCES = "bkie_session";
    private static final String KEY_LOCAL_USER = "local_user";

    private final Context context;

    public LocalUserRepository(Context context) {
        this.context = context;
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public User getUser() {
        String json = getPreferences().getString(KEY_LOCAL_USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public void saveUser(User user) {
        getPreferences().edit().putString(KEY_LOCAL_USER, new Gson().toJson(user)).apply();
    }

    public void clear() {
        getPreferences().edit().remove(KEY_LOCAL_USER).apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
