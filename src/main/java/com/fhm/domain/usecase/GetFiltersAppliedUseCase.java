/*
 * Reads back the list SaveFiltersAppliedUseCase wrote, sharing with it the preferences name and
 * key below, which are package-private for that use.
 */
package com.fhm.domain.usecase;

import android.content.Context;
import android.content.SharedPreferences;

import com.fhm.domain.models.FilterGeneric;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;

/**
 * Emits the filters saved by SaveFiltersAppliedUseCase, or an empty list when none were saved.
 */
public class GetFiltersAppliedUseCase {

    static final String PREFERENCES_NAME = "bkie_filters";
    static final String KEY_FILTERS_APPLIED = "filters_applied";

    private final Context context;

    public GetFiltersAppliedUseCase(Context context) {
        // Keeps the application context, so holding this use case does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public Observable<ArrayList<FilterGeneric>> execute() {
        return Observable.fromCallable(() -> {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            String json = preferences.getString(KEY_FILTERS_APPLIED, null);
            if (json == null) {
                return new ArrayList<FilterGeneric>();
            }
            // The TypeToken keeps the element type, so Gson builds FilterGeneric objects rather
            // than maps.
            return new Gson().fromJson(json, new TypeToken<ArrayList<FilterGeneric>>() {}.getType());
        });
    }
}
