/*
 * Turns ShopFragmentModule's presenter method into a Factory. Each get() pulls a use case from the
 * provider and calls the module, so it builds a new presenter on every call unless it is wrapped,
 * as the component does with DoubleCheck.
 */
package com.landeto.bkie.view.shop;

import com.fhm.domain.usecase.HasUserSessionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopFragmentModule_ProvideShopActivityPresenterFactory
    implements Factory<ShopFragmentContract.UserActionListener> {
  private final ShopFragmentModule module;

  private final Provider<HasUserSessionUseCase> hasUserSessionUseCaseProvider;

  public ShopFragmentModule_ProvideShopActivityPresenterFactory(
      ShopFragmentModule module,
      Provider<HasUserSessionUseCase> hasUserSessionUseCaseProvider) {
    this.module = module;
    this.hasUserSessionUseCaseProvider = hasUserSessionUseCaseProvider;
  }

  @Override
  public ShopFragmentContract.UserActionListener get() {
    // A null from the module method becomes a NullPointerException carrying this message instead
    // of being handed on to the fragment.
    return Preconditions.checkNotNull(
        module.provideShopActivityPresenter(hasUserSessionUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopFragmentContract.UserActionListener> create(
      ShopFragmentModule module,
      Provider<HasUserSessionUseCase> hasUserSessionUseCaseProvider) {
    return new ShopFragmentModule_ProvideShopActivityPresenterFactory(
        module, hasUserSessionUseCaseProvider);
  }
}
