/*
 * Runs the filter screen that is opened from a fragment and sends a result back to it. onCreate
 * builds the view, injects the presenter and asks it for the filters already applied. The view
 * callback setupSearchActivity loads a FiltersFragment under TAG_FILTERS_FRAGMENT, and every later
 * step finds that fragment by this tag. Apply passes the fragment's list to the presenter to save,
 * and filtersAppliedSavedSuccessfully then closes the screen with RESULT_OK. The toolbar back
 * arrow closes it with RESULT_CANCELED.
 */
package com.landeto.bkie.view.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.OnClick;

import com.landeto.bkie.R;
import com.landeto.bkie.tracking.TrackManager;
import com.landeto.bkie.utils.Utils;
import com.landeto.bkie.view.base.activity.BaseActivity;
import com.landeto.bkie.view.base.fragment.BaseFragment;
import com.landeto.bkie.view.filters.FiltersFragment;
import com.fhm.domain.models.FilterGeneric;

import java.util.ArrayList;

import javax.inject.Inject;

public class SearchActivity extends BaseActivity implements
        SearchActivityContract.View {

    /**
     * The caller's result callback receives this code, which lets it tell this screen's result
     * apart from other results.
     */
    public static final int FILTER_REQ_CODE = 255;
    public static final String TAG_FILTERS_FRAGMENT = "FiltersFragment";

    /**
     * Starting through the fragment instead of its activity sends the result to that fragment's
     * onActivityResult.
     */
    public static void start(BaseFragment baseFragment) {
        baseFragment.startActivityForResult(new Intent(baseFragment.getActivity(),
                SearchActivity.class), FILTER_REQ_CODE);
    }

    @Inject
    SearchActivityContract.UserActionListener presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        // Injection has to happen before the presenter call below, because until inject runs the
        // presenter field is still null.
        initializeInjection();
        setToolbarBackButton();

        // Asks for the filters that are currently applied; setupSearchActivity is the view
        // callback that shows such a list.
        presenter.getFiltersApplied();

        // Both the screen view and the event record "home_search" as the origin, the same value
        // that is used when apply is tracked.
        TrackManager.screen(R.string.tracking_screen_filters, this, "from", "home_search");
        TrackManager.event(R.string.event_screen_filters, this, "from", "home_search");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Going back cancels the result, so the caller does not treat leaving the screen
                // as a change to the filters.
                setResult(RESULT_CANCELED);
                finish();
                return true;
            case R.id.filter_menu_cancel:
                FragmentManager fm = getSupportFragmentManager();
                // If the fragment is already loaded, cancel clears its selections in place.
                // Otherwise the applied filters are requested again.
                if (fm != null && fm.findFragmentByTag(TAG_FILTERS_FRAGMENT) != null) {
                    ((FiltersFragment) fm.findFragmentByTag(TAG_FILTERS_FRAGMENT)).clearSelectedValues();
                } else {
                    presenter.getFiltersApplied();
                }
                return true;
        }
        // Items that this switch does not handle go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initializeInjection() {
        DaggerSearchActivityComponent.builder()
                .useCaseComponent(getUseCaseComponent())
                .searchActivityModule(new SearchActivityModule(this))
                .build().inject(this);
    }

    @Override
    public void setupSearchActivity(ArrayList<FilterGeneric> filterGenericList) {
        // The tag given here is what the cancel and apply paths use to find this fragment later.
        Utils.loadFragment(FiltersFragment.newInstance(filterGenericList),
                R.id.search_activity_container, this, TAG_FILTERS_FRAGMENT);
    }

    @Override
    public void filtersAppliedSavedSuccessfully() {
        // The result carries an empty Intent, so the caller only learns that saving succeeded and
        // not which filters were saved.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @OnClick(R.id.search_activity_apply_button)
    public void onApplyButtonClick() {
        FragmentManager fm = getSupportFragmentManager();
        // If no fragment is loaded yet, the click does nothing, and nothing is tracked or saved.
        if (fm != null && fm.findFragmentByTag(TAG_FILTERS_FRAGMENT) != null) {
            FiltersFragment filtersFragment = (FiltersFragment) fm.findFragmentByTag(TAG_FILTERS_FRAGMENT);
            ArrayList<FilterGeneric> filters = filtersFragment.getFilterGenericList();
            // Tracking runs before the save request, so it is recorded even if saving later fails.
            filtersFragment.trackApplyFilters("home_search", filters);
            presenter.saveFiltersApplied(filters);
        }
    }
}
