/*
 * Adapts the module's presenter method to a Provider. Each get pulls a use case from the supplied
 * provider, calls the module and rejects a null presenter. This class does no caching of its own;
 * the single-instance behaviour comes from the DoubleCheck wrapper that the component places
 * around create's result.
 */
package com.landeto.bkie.view.shop.detail;

import com.fhm.domain.usecase.HasUserSessionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopDetailActivityModule_ProvideShopDetailActivityPresenterFactory
    implements Factory<ShopDetailActivityContract.UserActionListener> {
  private final ShopDetailActivityModule module;

  private final Provider<HasUserSessionUseCase> hasUserSessionUseCaseProvider;

  public ShopDetailActivityModule_ProvideShopDetailActivityPresenterFactory(
      ShopDetailActivityModule module,
      Provider<HasUserSessionUseCase> hasUserSessionUseCaseProvider) {
    this.module = module;
    this.hasUserSessionUseCaseProvider = hasUserSessionUseCaseProvider;
  }

  @Override
  public ShopDetailActivityContract.UserActionListener get() {
    // A null presenter raises a NullPointerException with the message below instead of reaching
    // the activity.
    return Preconditions.checkNotNull(
        module.provideShopDetailActivityPresenter(hasUserSessionUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopDetailActivityContract.UserActionListener> create(
      ShopDetailActivityModule module,
      Provider<HasUserSessionUseCase> hasUserSessionUseCaseProvider) {
    return new ShopDetailActivityModule_ProvideShopDetailActivityPresenterFactory(
        module, hasUserSessionUseCaseProvider);
  }
}
