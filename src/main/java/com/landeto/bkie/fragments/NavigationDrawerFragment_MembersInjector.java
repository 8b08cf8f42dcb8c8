/*
 * Injects the presenter of a NavigationDrawerFragment from a provider of the drawer's
 * UserActionListener. A component creates one injector through create and calls injectMembers for
 * each fragment. The static injectPresenter sets the same field on a single instance.
 */
package com.landeto.bkie.fragments;

import com.landeto.bkie.view.menu.fragment.NavigationDrawerFragmentContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets NavigationDrawerFragment's presenter field to whatever the provider returns at call time.
 */
public final class NavigationDrawerFragment_MembersInjector implements MembersInjector<NavigationDrawerFragment> {
  private final Provider<NavigationDrawerFragmentContract.UserActionListener> presenterProvider;

  public NavigationDrawerFragment_MembersInjector(
      Provider<NavigationDrawerFragmentContract.UserActionListener> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NavigationDrawerFragment> create(
      Provider<NavigationDrawerFragmentContract.UserActionListener> presenterProvider) {
    return new NavigationDrawerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() on each call, so injecting the same fragment twice may give it a different
    // presenter, depending on how the provider is scoped.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      NavigationDrawerFragment instance,
      Provider<NavigationDrawerFragmentContract.UserActionListener> presenterProvider) {
    // No null guard here: a null instance throws a plain NullPointerException at the field write.
    instance.presenter = presenterProvider.get();
  }
}
