/*
 * Provides the search presenter. The module holds the activity given to its constructor and builds
 * a SearchActivityPresenter from that activity and the two filter use cases that Dagger passes in.
 */
package com.landeto.bkie.view.home.search;

import com.landeto.bkie.injector.scopes.Activity;
import com.fhm.domain.usecase.GetFiltersAppliedUseCase;
import com.fhm.domain.usecase.SaveFiltersAppliedUseCase;

import dagger.Provides;

@dagger.Module
public class SearchActivityModule {

    /**
     * Handed to the presenter as its view and as the context of its requests.
     */
    SearchActivity searchActivity;

    public SearchActivityModule(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Provides
    @Activity
    SearchActivityContract.UserActionListener provideSearchActivityPresenter(GetFiltersAppliedUseCase getFiltersAppliedUseCase,
                                                                             SaveFiltersAppliedUseCase saveFiltersAppliedUseCase) {
        return new SearchActivityPresenter(searchActivity, getFiltersAppliedUseCase, saveFiltersAppliedUseCase);
    }
}
