/*
 * Wires a ShopDetailActivity to its presenter. The builder collects a ShopDetailActivityModule and
 * a UseCaseComponent, and initialize chains a session-use-case provider into a memoizing presenter
 * provider. inject then passes that provider's single presenter to the activity's members
 * injector. Both builder inputs must be set before build, and each component instance shares one
 * presenter across all of its injections.
 */
package com.landeto.bkie.view.shop.detail;

import com.landeto.bkie.activities.ShopDetailActivity;
import com.landeto.bkie.activities.ShopDetailActivity_MembersInjector;
import com.landeto.bkie.injector.components.UseCaseComponent;
import com.fhm.domain.usecase.HasUserSessionUseCase;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShopDetailActivityComponent implements ShopDetailActivityComponent {
  private Provider<HasUserSessionUseCase> provideHasUserSessionUseCaseProvider;

  private Provider<ShopDetailActivityContract.UserActionListener> provideShopDetailActivityPresenterProvider;

  private MembersInjector<ShopDetailActivity> shopDetailActivityMembersInjector;

  private DaggerShopDetailActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Asks the UseCaseComponent for the use case on every get, with no caching at this step. A
    // null result raises a NullPointerException carrying the message below.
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

    // DoubleCheck makes the presenter get created on the first get and returned unchanged
    // afterwards, so repeated injections from this component share one presenter.
    this.provideShopDetailActivityPresenterProvider =
        DoubleCheck.provider(
            ShopDetailActivityModule_ProvideShopDetailActivityPresenterFactory.create(
                builder.shopDetailActivityModule, provideHasUserSessionUseCaseProvider));

    // Must come after the presenter provider is assigned, because create receives the field's
    // current value.
    this.shopDetailActivityMembersInjector =
        ShopDetailActivity_MembersInjector.create(provideShopDetailActivityPresenterProvider);
  }

  @Override
  public void inject(ShopDetailActivity shopDetailActivity) {
    shopDetailActivityMembersInjector.injectMembers(shopDetailActivity);
  }

  public static final class Builder {
    private ShopDetailActivityModule shopDetailActivityModule;

    private UseCaseComponent useCaseComponent;

    private Builder() {}

    /**
     * Each missing input raises an IllegalStateException naming its type, so a component is never
     * built with a null module or dependency.
     */
    public ShopDetailActivityComponent build() {
      if (shopDetailActivityModule == null) {
        throw new IllegalStateException(
            com.landeto.bkie.view.shop.detail.ShopDetailActivityModule.class.getCanonicalName()
                + " must be set");
      }
      if (useCaseComponent == null) {
        throw new IllegalStateException(
            UseCaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShopDetailActivityComponent(this);
    }

    /**
     * Rejects null at once and returns the builder so calls can be chained.
     */
    public Builder shopDetailActivityModule(
        ShopDetailActivityModule shopDetailActivityModule) {
      this.shopDetailActivityModule = Preconditions.checkNotNull(shopDetailActivityModule);
      return this;
    }

    public Builder useCaseComponent(UseCaseComponent useCaseComponent) {
      this.useCaseComponent = Preconditions.checkNotNull(useCaseComponent);
      return this;
    }
  }
}
