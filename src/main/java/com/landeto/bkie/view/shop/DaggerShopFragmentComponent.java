/*
 * Assembles the shop screen's dependency graph. The Builder collects a ShopFragmentModule and a
 * UseCaseComponent, build() checks that both are present, and initialize wires the providers in
 * dependency order. The use-case provider asks the UseCaseComponent again on every get(). The
 * presenter provider wraps the module factory in DoubleCheck, so one presenter is made lazily and
 * reused for this component's lifetime. inject() hands that presenter to a ShopFragment through
 * its members injector.
 */
package com.landeto.bkie.view.shop;

import com.landeto.bkie.fragments.ShopFragment;
import com.landeto.bkie.fragments.ShopFragment_MembersInjector;
import com.landeto.bkie.injector.components.UseCaseComponent;
import com.fhm.domain.usecase.HasUserSessionUseCase;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShopFragmentComponent implements ShopFragmentComponent {
  private MembersInjector<ShopFragment> shopFragmentMembersInjector;

  private Provider<HasUserSessionUseCase> provideHasUserSessionUseCaseProvider;

  private Provider<ShopFragmentContract.UserActionListener>
      provideShopActivityPresenterProvider;

  private DaggerShopFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Reads the builder's UseCaseComponent once, then asks it for a fresh use case on each get();
    // a null answer throws NullPointerException with the given message.
    this.provideHasUserSessionUseCaseProvider =
        new Factory<HasUserSessionUseCase>() {
          private final UseCaseComponent useCaseComponent = builder.useCaseComponent;

          @Override
          public HasUserSessionUseCase get() {
            return Preconditions.checkNotNull(
                useCaseComponent.provideHasUserSessionUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must come after the use-case provider, which it takes as input; DoubleCheck caches the first
    // presenter, so every inject() on this component receives the same one.
    this.provideShopActivityPresenterProvider =
        DoubleCheck.provider(
            ShopFragmentModule_ProvideShopActivityPresenterFactory.create(
                builder.shopFragmentModule, provideHasUserSessionUseCaseProvider));

    this.shopFragmentMembersInjector =
        ShopFragment_MembersInjector.create(provideShopActivityPresenterProvider);
  }

  @Override
  public void inject(ShopFragment shopFragment) {
    shopFragmentMembersInjector.injectMembers(shopFragment);
  }

  public static final class Builder {
    private ShopFragmentModule shopFragmentModule;
    private UseCaseComponent useCaseComponent;

    private Builder() {}

    /**
     * Both dependencies are required; a missing one fails here with an IllegalStateException
     * naming its class, rather than later during injection.
     */
    public ShopFragmentComponent build() {
      if (shopFragmentModule == null) {
        throw new IllegalStateException(
            ShopFragmentModule.class.getCanonicalName() + " must be set");
      }
      if (useCaseComponent == null) {
        throw new IllegalStateException(UseCaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShopFragmentComponent(this);
    }

    public Builder shopFragmentModule(ShopFragmentModule shopFragmentModule) {
      this.shopFragmentModule = Preconditions.checkNotNull(shopFragmentModule);
      return this;
    }

    public Builder useCaseComponent(UseCaseComponent useCaseComponent) {
      this.useCaseComponent = Preconditions.checkNotNull(useCaseComponent);
      return this;
    }
  }
}
