/*
 * Dagger module that holds the drawer fragment's view, passed in at construction, and builds the
 * activity-scoped presenter from that view and a GetLocalUserUseCase supplied by Dagger.
 */
package com.landeto.bkie.view.menu.fragment;

import com.landeto.bkie.injector.scopes.Activity;
import com.fhm.domain.usecase.GetLocalUserUseCase;

import dagger.Provides;

@dagger.Module
public class NavigationDrawerFragmentModule {

    /**
     * Handed to every presenter this module creates.
     */
    NavigationDrawerFragmentContract.View navigationDrawerView;

    /**
     * The constructor takes an argument, so Dagger cannot create this module itself and the
     * component builder must be given an instance.
     */
    public NavigationDrawerFragmentModule(NavigationDrawerFragmentContract.View navigationDrawerView) {
        this.navigationDrawerView = navigationDrawerView;
    }

    @Provides
    @Activity
    NavigationDrawerFragmentContract.UserActionListener provideNavigationDrawerFragmentPresenter(GetLocalUserUseCase getLocalUserUseCase) {
        return new NavigationDrawerFragmentPresenter(navigationDrawerView, getLocalUserUseCase);
    }
}
