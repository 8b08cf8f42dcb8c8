/*
 * Wires AppGcmListenerService to a UseCaseComponent. builder().useCaseComponent(c).build() checks
 * the dependency, then initialize creates a provider that delegates to c and a members injector
 * built around that provider. inject passes each service to that injector, which sets its bitmap
 * use case. Everything is fixed at construction, so changing the builder after build() does not
 * affect a component already built.
 */
package com.landeto.bkie.gcm;

import com.landeto.bkie.injector.components.UseCaseComponent;
import com.fhm.domain.usecase.GetBitmapFromUrlUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that injects AppGcmListenerService, built only through Builder. The UseCaseComponent
 * must be supplied before build().
 */
public final class DaggerPushServiceComponent implements PushServiceComponent {
  private Provider<GetBitmapFromUrlUseCase> provideGetBitmapFromUrlUseCaseProvider;

  private MembersInjector<AppGcmListenerService> appGcmListenerServiceMembersInjector;

  private DaggerPushServiceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Asks the dependency component for the use case on every get() and keeps no copy.
    this.provideGetBitmapFromUrlUseCaseProvider =
        new Factory<GetBitmapFromUrlUseCase>() {
          // Copied when the provider is created, so later changes to the builder never reach this
          // provider.
          private final UseCaseComponent useCaseComponent = builder.useCaseComponent;

          @Override
          public GetBitmapFromUrlUseCase get() {
            // A null from the dependency component fails here with NullPointerException instead of
            // leaving the service's field null.
            return Preconditions.checkNotNull(
                useCaseComponent.provideGetBitmapFromUrlUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must follow the provider assignment, because the injector stores the reference it receives;
    // a null would fail only at the first inject.
    this.appGcmListenerServiceMembersInjector =
        AppGcmListenerService_MembersInjector.create(provideGetBitmapFromUrlUseCaseProvider);
  }

  @Override
  public void inject(AppGcmListenerService appGcmListenerService) {
    appGcmListenerServiceMembersInjector.injectMembers(appGcmListenerService);
  }

  public static final class Builder {
    private UseCaseComponent useCaseComponent;

    private Builder() {}

    public PushServiceComponent build() {
      // The setter is optional to call, so this check makes a forgotten dependency fail at build
      // time instead of at the first injection.
      if (useCaseComponent == null) {
        throw new IllegalStateException(UseCaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPushServiceComponent(this);
    }

    public Builder useCaseComponent(UseCaseComponent useCaseComponent) {
      // Rejects null at once, so build can rely on any non-null value having been supplied by a
      // caller.
      this.useCaseComponent = Preconditions.checkNotNull(useCaseComponent);
      return this;
    }
  }
}
