/*
 * Builds ShopFragmentPresenter through its @Inject constructor. Each get() draws a view and a
 * session use case from the providers, constructs a new presenter, then runs the members injector
 * on it before returning it. Nothing is cached, so every call yields a separate presenter, though
 * all of them share the static product list.
 */
package com.landeto.bkie.view.shop;

import com.fhm.domain.usecase.HasUserSessionUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ShopFragmentPresenter_Factory implements Factory<ShopFragmentPresenter> {
  private final MembersInjector<ShopFragmentPresenter> shopFragmentPresenterMembersInjector;

  private final Provider<ShopFragmentContract.View> viewProvider;

  private final Provider<HasUserSessionUseCase> hasUserSessionUseCaseProvider;

  public ShopFragmentPresenter_Factory(
      MembersInjector<ShopFragmentPresenter> shopFragmentPresenterMembersInjector,
      Provider<ShopFragmentContract.View> viewProvider,
      Provider<HasUserSessionUseCase> hasUserSessionUseCaseProvider) {
    this.shopFragmentPresenterMembersInjector = shopFragmentPresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.hasUserSessionUseCaseProvider = hasUserSessionUseCaseProvider;
  }

  @Override
  public ShopFragmentPresenter get() {
    // Constructor arguments are resolved first; member injection then runs on the finished
    // instance, and that injected presenter is what get() returns.
    return MembersInjectors.injectMembers(
        shopFragmentPresenterMembersInjector,
        new ShopFragmentPresenter(viewProvider.get(), hasUserSessionUseCaseProvider.get()));
  }

  public static Factory<ShopFragmentPresenter> create(
      MembersInjector<ShopFragmentPresenter> shopFragmentPresenterMembersInjector,
      Provider<ShopFragmentContract.View> viewProvider,
      Provider<HasUserSessionUseCase> hasUserSessionUseCaseProvider) {
    return new ShopFragmentPresenter_Factory(
        shopFragmentPresenterMembersInjector, viewProvider, hasUserSessionUseCaseProvider);
  }
}
