/*
 * Sets SearchActivity's presenter field from a provider. The component creates this injector once
 * through create() and calls injectMembers for each activity it injects, so a caching provider
 * makes all of those activities share one presenter.
 */
package com.landeto.bkie.view.home.search;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SearchActivity's presenter field to whatever the provider returns at call time.
 */
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  /**
   * The provider is asked on each injection rather than once at construction.
   */
  private final Provider<SearchActivityContract.UserActionListener> presenterProvider;

  public SearchActivity_MembersInjector(
      Provider<SearchActivityContract.UserActionListener> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchActivityContract.UserActionListener> presenterProvider) {
    return new SearchActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // A null activity fails before the provider is asked, so no presenter gets created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check.
   */
  public static void injectPresenter(
      SearchActivity instance,
      Provider<SearchActivityContract.UserActionListener> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
