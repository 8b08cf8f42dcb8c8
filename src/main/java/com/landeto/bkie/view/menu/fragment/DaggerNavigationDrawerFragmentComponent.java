/*
 * Builds the drawer menu's object graph. Builder takes the module and the UseCaseComponent.
 * initialize wires a provider for the local-user use case, a cached presenter from the module's
 * factory, and a members injector, and inject() sets the fragment's presenter through that
 * injector.
 */
package com.landeto.bkie.view.menu.fragment;

import com.landeto.bkie.fragments.NavigationDrawerFragment;
import com.landeto.bkie.fragments.NavigationDrawerFragment_MembersInjector;
import com.landeto.bkie.injector.components.UseCaseComponent;
import com.fhm.domain.usecase.GetLocalUserUseCase;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for the drawer menu, built only through Builder. Both the
 * NavigationDrawerFragmentModule and the UseCaseComponent must be supplied before build().
 */
public final class DaggerNavigationDrawerFragmentComponent implements NavigationDrawerFragmentComponent {
  /**
   * Passed to the module's presenter factory, which asks it for the use case when it creates the
   * presenter.
   */
  private Provider<GetLocalUserUseCase> provideGetLocalUserUseCaseProvider;

  private Provider<NavigationDrawerFragmentContract.UserActionListener>
      provideNavigationDrawerFragmentPresenterProvider;

  /**
   * Built from the presenter provider, so it is created after that provider.
   */
  private MembersInjector<NavigationDrawerFragment> navigationDrawerFragmentMembersInjector;

  private DaggerNavigationDrawerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Asks the dependency component for the use case on every get() and keeps no copy.
    this.provideGetLocalUserUseCaseProvider =
        new Factory<GetLocalUserUseCase>() {
          private final UseCaseComponent useCaseComponent = builder.useCaseComponent;

          @Override
          public GetLocalUserUseCase get() {
            return Preconditions.checkNotNull(
                useCaseComponent.provideGetLocalUserUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck keeps the first presenter it creates, as the @Activity scope asks.
    this.provideNavigationDrawerFragmentPresenterProvider =
        DoubleCheck.provider(
            NavigationDrawerFragmentModule_ProvideNavigationDrawerFragmentPresenterFactory.create(
                builder.navigationDrawerFragmentModule, provideGetLocalUserUseCaseProvider));

    // The injector takes the cached provider, so every fragment injected receives the same
    // presenter.
    this.navigationDrawerFragmentMembersInjector =
        NavigationDrawerFragment_MembersInjector.create(
            provideNavigationDrawerFragmentPresenterProvider);
  }

  @Override
  public void inject(NavigationDrawerFragment navigationDrawerFragment) {
    // Each call sets the fragment's presenter field from the shared provider.
    navigationDrawerFragmentMembersInjector.injectMembers(navigationDrawerFragment);
  }

  public static final class Builder {
    private NavigationDrawerFragmentModule navigationDrawerFragmentModule;
    private UseCaseComponent useCaseComponent;

    private Builder() {}

    /**
     * Both the module and the use-case component are required, and a missing one fails here
     * instead of later inside a provider.
     */
    public NavigationDrawerFragmentComponent build() {
      if (navigationDrawerFragmentModule == null) {
        throw new IllegalStateException(
            NavigationDrawerFragmentModule.class.getCanonicalName() + " must be set");
      }
      if (useCaseComponent == null) {
        throw new IllegalStateException(UseCaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNavigationDrawerFragmentComponent(this);
    }

    public Builder navigationDrawerFragmentModule(
        NavigationDrawerFragmentModule navigationDrawerFragmentModule) {
      // A null module is rejected at the setter, before build() runs.
      this.navigationDrawerFragmentModule = Preconditions.checkNotNull(navigationDrawerFragmentModule);
      return this;
    }

    public Builder useCaseComponent(UseCaseComponent useCaseComponent) {
      this.useCaseComponent = Preconditions.checkNotNull(useCaseComponent);
      return this;
    }
  }
}
