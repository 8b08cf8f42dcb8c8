/*
 * Wires ConnectionUtils to a UseCaseComponent. builder().useCaseComponent(c).build() checks the
 * dependency, then initialize creates a provider that delegates to c and a members injector built
 * around that provider. inject passes each ConnectionUtils to that injector, which sets its use
 * case field. Everything is fixed at construction, so changing the builder after build() does not
 * affect a component already built.
 */
package com.landeto.bkie.connection;

import com.landeto.bkie.injector.components.UseCaseComponent;
import com.fhm.domain.usecase.GetLocalUserUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that injects ConnectionUtils, built only through Builder. The UseCaseComponent must be
 * supplied before build().
 */
public final class DaggerConnectionUtilsComponent implements ConnectionUtilsComponent {
  private Provider<GetLocalUserUseCase> provideGetLocalUserUseCaseProvider;

  private MembersInjector<ConnectionUtils> connectionUtilsMembersInjector;

  private DaggerConnectionUtilsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Asks the dependency component for the use case on every get() and keeps no copy.
    this.provideGetLocalUserUseCaseProvider =
        new Factory<GetLocalUserUseCase>() {
          // Copied when the provider is created, so later changes to the builder never reach this
          // provider.
          private final UseCaseComponent useCaseComponent = builder.useCaseComponent;

          @Override
          public GetLocalUserUseCase get() {
            // A null from the dependency component fails here with NullPointerException instead of
            // leaving the injected field null.
            return Preconditions.checkNotNull(
                useCaseComponent.provideGetLocalUserUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must follow the provider assignment: the injector stores the reference it is given, and a
    // null would fail only at the first inject.
    this.connectionUtilsMembersInjector =
        ConnectionUtils_MembersInjector.create(provideGetLocalUserUseCaseProvider);
  }

  @Override
  public void inject(ConnectionUtils connectionUtils) {
    connectionUtilsMembersInjector.injectMembers(connectionUtils);
  }

  public static final class Builder {
    private UseCaseComponent useCaseComponent;

    private Builder() {}

    public ConnectionUtilsComponent build() {
      // The setter is optional to call, so this check makes a forgotten dependency fail at build
      // time instead of at the first injection.
      if (useCaseComponent == null) {
        throw new IllegalStateException(UseCaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConnectionUtilsComponent(this);
    }

    public Builder useCaseComponent(UseCaseComponent useCaseComponent) {
      // Rejects null at once, so a non-null value seen by build is always a component that was
      // actually supplied.
      this.useCaseComponent = Preconditions.checkNotNull(useCaseComponent);
      return this;
    }
  }
}
