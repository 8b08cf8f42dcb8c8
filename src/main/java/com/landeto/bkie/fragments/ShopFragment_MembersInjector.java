/*
 * Puts a presenter into a ShopFragment by taking it from a provider and writing it into the
 * fragment's package-visible field. injectMembers refuses a null fragment with a
 * NullPointerException, while the static injectPresenter writes the field with no such check. A
 * fresh instance is asked of the provider on each call.
 */
package com.landeto.bkie.fragments;

import com.landeto.bkie.view.shop.ShopFragmentContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopFragment_MembersInjector implements MembersInjector<ShopFragment> {
  private final Provider<ShopFragmentContract.UserActionListener> presenterProvider;

  public ShopFragment_MembersInjector(
      Provider<ShopFragmentContract.UserActionListener> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopFragment> create(
      Provider<ShopFragmentContract.UserActionListener> presenterProvider) {
    return new ShopFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the same presenter is reused depends on how
    // the provider is scoped.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ShopFragment instance,
      Provider<ShopFragmentContract.UserActionListener> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
