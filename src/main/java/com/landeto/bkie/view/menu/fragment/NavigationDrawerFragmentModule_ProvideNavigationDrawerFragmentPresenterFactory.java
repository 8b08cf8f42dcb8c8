/*
 * Dagger factory that builds the drawer presenter. It asks its provider for a GetLocalUserUseCase
 * and passes it to the module's provide method, and it rejects a null result. The module and the
 * provider are fixed at construction, and create builds the same object as the constructor.
 */
package com.landeto.bkie.view.menu.fragment;

import com.fhm.domain.usecase.GetLocalUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module again on each get(). The component wraps this factory in DoubleCheck so the
 * presenter is built only once.
 */
public final class NavigationDrawerFragmentModule_ProvideNavigationDrawerFragmentPresenterFactory
    implements Factory<NavigationDrawerFragmentContract.UserActionListener> {
  private final NavigationDrawerFragmentModule module;

  /**
   * This provider is asked on every get(), so whether the use case is shared depends on the
   * provider's own scoping.
   */
  private final Provider<GetLocalUserUseCase> getLocalUserUseCaseProvider;

  public NavigationDrawerFragmentModule_ProvideNavigationDrawerFragmentPresenterFactory(
      NavigationDrawerFragmentModule module,
      Provider<GetLocalUserUseCase> getLocalUserUseCaseProvider) {
    this.module = module;
    this.getLocalUserUseCaseProvider = getLocalUserUseCaseProvider;
  }

  @Override
  public NavigationDrawerFragmentContract.UserActionListener get() {
    // The provide method is not marked @Nullable, so a null from it throws a NullPointerException
    // with the message below instead of reaching the injected field.
    return Preconditions.checkNotNull(
        module.provideNavigationDrawerFragmentPresenter(getLocalUserUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigationDrawerFragmentContract.UserActionListener> create(
      NavigationDrawerFragmentModule module,
      Provider<GetLocalUserUseCase> getLocalUserUseCaseProvider) {
    return new NavigationDrawerFragmentModule_ProvideNavigationDrawerFragmentPresenterFactory(
        module, getLocalUserUseCaseProvider);
  }
}
