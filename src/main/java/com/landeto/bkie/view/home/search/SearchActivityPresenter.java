/*
 * getFiltersApplied starts a filters request whose reply arrives in onSuccess. onSuccess parses
 * the server's filters, reads the saved filters through the get use case, merges their selections
 * in, and hands the result to the view. saveFiltersApplied stores a list through the save use case
 * and tells the view when that finishes. Failures and disconnections become toasts.
 */
package com.landeto.bkie.view.home.search;

import com.android.volley.VolleyError;
import com.landeto.bkie.R;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.models.FiltersResponse;
import com.landeto.bkie.utils.Utils;
import com.landeto.bkie.view.base.activity.BaseActivityPresenter;
import com.fhm.domain.models.FilterGeneric;
import com.fhm.domain.usecase.GetFiltersAppliedUseCase;
import com.fhm.domain.usecase.SaveFiltersAppliedUseCase;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Loads the filters from the server, restores the selections saved on the last apply, and saves
 * the new selections when the user applies them.
 */
public class SearchActivityPresenter extends BaseActivityPresenter implements
        SearchActivityContract.UserActionListener, ConnectionUtils.CleanConnectionCallbacks {

    /**
     * Tags the filters request so that onSuccess can recognise its reply.
     */
    private static final String FILTERS = "FILTERS";

    private SearchActivity activity;
    GetFiltersAppliedUseCase getFiltersAppliedUseCase;
    SaveFiltersAppliedUseCase saveFiltersAppliedUseCase;

    public SearchActivityPresenter(SearchActivity activity, GetFiltersAppliedUseCase getFiltersAppliedUseCase,
                                   SaveFiltersAppliedUseCase saveFiltersAppliedUseCase) {
        super(activity);
        this.activity = activity;
        this.getFiltersAppliedUseCase = getFiltersAppliedUseCase;
        this.saveFiltersAppliedUseCase = saveFiltersAppliedUseCase;
    }

    /**
     * The view is held by the base presenter, and this cast relies on it being the SearchActivity
     * passed to the constructor.
     */
    private SearchActivityContract.View getView() {
        return (SearchActivityContract.View) view;
    }

    /**
     * The filters come back through onSuccess with the "FILTERS" tag.
     */
    @Override
    public void getFiltersApplied() {
        // The activity acts as the request's context and this presenter as its callback, and no
        // loader is shown.
        ConnectionUtils.performRequestWithoutLoader(activity.getString(R.string.service_filters), null, FILTERS,
                activity, this, ConnectionUtils.GET, null, activity.getApplication());
    }

    @Override
    public void saveFiltersApplied(ArrayList<FilterGeneric> filterGenericList) {
        // The list is set on the use case before execute(), and the view is told only once the
        // save emits.
        saveFiltersAppliedUseCase.setFiltersApplied(filterGenericList);
        saveFiltersAppliedUseCase.execute().subscribe(saved -> getView().filtersAppliedSavedSuccessfully());
    }

    @Override
    public void onSuccess(String identifier, JSONObject data, Object extra) {
        if (FILTERS.equals(identifier)) {
            // The whole reply is parsed into FiltersResponse, and its data holds the server's
            // filter list.
            FiltersResponse response = (FiltersResponse) ConnectionUtils.parseJsonObjectRequestResponse(data.toString(),
                    FiltersResponse.class, null);
            ArrayList<FilterGeneric> filterGenericList = response.getData();

            // A saved filter gives its selection to the server filter with the same id; saved
            // filters the server no longer sends are dropped.
            getFiltersAppliedUseCase.execute().subscribe(filtersApplied -> {
                // Example: the server sends filters a and b, and the saved list has b with ["x"]
                // and c with ["y"]. The result is b selecting ["x"], a unchanged, and c ignored.
                // If the saved list has two entries with the same id, the later one with values
                // wins.
                for (FilterGeneric filterGeneric : filterGenericList) {
                    for (FilterGeneric filterApplied : filtersApplied) {
                        // A saved filter with no selected values leaves the server filter's own
                        // selection untouched.
                        if (filterGeneric.getId().equals(filterApplied.getId()) && filterApplied.hasSelectedValues()) {
                            filterGeneric.setSelectedValues(filterApplied.getSelectedValues());
                        }
                    }
                }
                // This call sits inside the subscription, so the view gets the list only after the
                // saved filters have been read.
                getView().setupSearchActivity(filterGenericList);
            });
        }
    }

    @Override
    public void onFail(String identifier, VolleyError error, String description, Object extra) {
        // Shows the description that comes with the failure.
        Utils.showToast(activity.getApplicationContext(), description);
    }

    @Override
    public void onDisconnected(String identifier) {
        // The same network-unreachable message is shown whatever request was running.
        Utils.showToast(activity.getApplicationContext(), activity.getString(R.string.error_network_unreachable));
    }
}
