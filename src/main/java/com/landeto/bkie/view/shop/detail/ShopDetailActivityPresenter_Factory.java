/*
 * Dagger factory for the presenter. Each call to get builds a new presenter from the current view
 * and session use-case providers, runs the members injector on it, and returns it. The static
 * create method only wraps the three arguments in a new factory.
 */
package com.landeto.bkie.view.shop.detail;

import com.fhm.domain.usecase.HasUserSessionUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ShopDetailActivityPresenter_Factory implements Factory<ShopDetailActivityPresenter> {
  private final MembersInjector<ShopDetailActivityPresenter> shopDetailActivityPresenterMembersInjector;
  private final Provider<ShopDetailActivityContract.View> viewProvider;
  private final Provider<HasUserSessionUseCase> hasUserSessionUseCaseProvider;

  public ShopDetailActivityPresenter_Factory(
      MembersInjector<ShopDetailActivityPresenter> shopDetailActivityPresenterMembersInjector,
      Provider<ShopDetailActivityContract.View> viewProvider,
      Provider<HasUserSessionUseCase> hasUserSessionUseCaseProvider) {
    this.shopDetailActivityPresenterMembersInjector = shopDetailActivityPresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.hasUserSessionUseCaseProvider = hasUserSessionUseCaseProvider;
  }

  @Override
  public ShopDetailActivityPresenter get() {
    // Constructor injection happens first, and member injection runs on the finished instance.
    return MembersInjectors.injectMembers(
        shopDetailActivityPresenterMembersInjector,
        new ShopDetailActivityPresenter(viewProvider.get(), hasUserSessionUseCaseProvider.get()));
  }

  public static Factory<ShopDetailActivityPresenter> create(
      MembersInjector<ShopDetailActivityPresenter> shopDetailActivityPresenterMembersInjector,
      Provider<ShopDetailActivityContract.View> viewProvider,
      Provider<HasUserSessionUseCase> hasUserSessionUseCaseProvider) {
    return new ShopDetailActivityPresenter_Factory(
        shopDetailActivityPresenterMembersInjector, viewProvider, hasUserSessionUseCaseProvider);
  }
}
