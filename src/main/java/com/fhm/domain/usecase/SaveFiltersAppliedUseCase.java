package com.fhm.domain.usecase;

import android.content.Context;

import com.fhm.domain.models.FilterGeneric;
import com.google.gson.Gson;

import java.util.ArrayList;

import rx.Observable;

/**
 * Keeps the given filters, with their selected values, as Gson JSON for GetFiltersAppliedUseCase.
 * setFiltersApplied must be called before execute().
 */
public class SaveFiltersAppliedUseCase {

    private final Context context;

    private ArrayList<FilterGeneric> filtersApplied;

    public SaveFiltersAppliedUseCase(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setFiltersApplied(ArrayList<FilterGeneric> filtersApplied) {
        this.filtersApplied = filtersApplied;
    }

    /**
     * Emits true once the filters are written.
     */
    public Observable<Boolean> execute() {
        return Observable.fromCallable(() -> context
                .getSharedPreferences(GetFiltersAppliedUseCase.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(GetFiltersAppliedUseCase.KEY_FILTERS_APPLIED, new Gson().toJson(filtersApplied))
                .commit());
    }
}
