/*
 * Dagger members injector for ShopDetailActivity. It keeps one Provider and, on each injection,
 * assigns the provider's current object to the activity's package-visible presenter field.
 */
package com.landeto.bkie.activities;

import com.landeto.bkie.view.shop.detail.ShopDetailActivityContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ShopDetailActivity's presenter field to whatever the provider returns at call time.
 */
public final class ShopDetailActivity_MembersInjector implements MembersInjector<ShopDetailActivity> {
  /**
   * A fresh get() is made on every injection, so whether instances are shared depends on the
   * provider.
   */
  private final Provider<ShopDetailActivityContract.UserActionListener> presenterProvider;

  public ShopDetailActivity_MembersInjector(
      Provider<ShopDetailActivityContract.UserActionListener> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopDetailActivity> create(
      Provider<ShopDetailActivityContract.UserActionListener> presenterProvider) {
    return new ShopDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopDetailActivity instance) {
    // A null target fails at once with a clear message, instead of failing later on the field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check.
   */
  public static void injectPresenter(
      ShopDetailActivity instance,
      Provider<ShopDetailActivityContract.UserActionListener> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
