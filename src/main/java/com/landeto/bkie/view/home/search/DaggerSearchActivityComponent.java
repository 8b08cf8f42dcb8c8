/*
 * Builds the search screen's object graph. Builder collects the module and the UseCaseComponent,
 * the constructor wires all providers in initialize, and inject() sets SearchActivity's presenter.
 * Each request to a use-case provider fetches the use case from the UseCaseComponent again, while
 * the presenter is built once by the module and kept for the lifetime of this component.
 */
package com.landeto.bkie.view.home.search;

import com.landeto.bkie.injector.components.UseCaseComponent;
import com.fhm.domain.usecase.GetFiltersAppliedUseCase;
import com.fhm.domain.usecase.SaveFiltersAppliedUseCase;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for the search screen, built only through Builder. Both the SearchActivityModule and
 * the UseCaseComponent must be supplied before build().
 */
public final class DaggerSearchActivityComponent implements SearchActivityComponent {
  /**
   * These fields are assigned once in initialize, and the use-case providers must be in place
   * before the presenter provider, which calls them.
   */
  private Provider<GetFiltersAppliedUseCase> provideGetFiltersAppliedUseCaseProvider;

  private Provider<SaveFiltersAppliedUseCase> provideSaveFiltersAppliedUseCaseProvider;

  private Provider<SearchActivityContract.UserActionListener>
      provideSearchActivityPresenterProvider;

  private MembersInjector<SearchActivity> searchActivityMembersInjector;

  private DaggerSearchActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each get() asks the dependency component again and keeps nothing, and a null result is
    // turned into an exception with the message below.
    this.provideGetFiltersAppliedUseCaseProvider =
        new Factory<GetFiltersAppliedUseCase>() {
          // The component is copied from the builder when initialize runs, so the factory does not
          // keep a reference to the builder.
          private final UseCaseComponent useCaseComponent = builder.useCaseComponent;

          @Override
          public GetFiltersAppliedUseCase get() {
            return Preconditions.checkNotNull(
                useCaseComponent.provideGetFiltersAppliedUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideSaveFiltersAppliedUseCaseProvider =
        new Factory<SaveFiltersAppliedUseCase>() {
          private final UseCaseComponent useCaseComponent = builder.useCaseComponent;

          @Override
          public SaveFiltersAppliedUseCase get() {
            return Preconditions.checkNotNull(
                useCaseComponent.provideSaveFiltersAppliedUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The module's provider method behind a factory; DoubleCheck keeps the first presenter, so
    // every inject() on this component instance gets the same presenter.
    this.provideSearchActivityPresenterProvider =
        DoubleCheck.provider(
            new Factory<SearchActivityContract.UserActionListener>() {
              private final SearchActivityModule module = builder.searchActivityModule;

              @Override
              public SearchActivityContract.UserActionListener get() {
                // This runs only on the first get() because of DoubleCheck, and both use cases are
                // fetched at that moment.
                return Preconditions.checkNotNull(
                    module.provideSearchActivityPresenter(
                        provideGetFiltersAppliedUseCaseProvider.get(),
                        provideSaveFiltersAppliedUseCaseProvider.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });

    // Built last because it needs the presenter provider.
    this.searchActivityMembersInjector =
        SearchActivity_MembersInjector.create(provideSearchActivityPresenterProvider);
  }

  @Override
  public void inject(SearchActivity searchActivity) {
    // Every call sets the field, and activities injected through the same component instance
    // receive the same presenter.
    searchActivityMembersInjector.injectMembers(searchActivity);
  }

  public static final class Builder {
    private SearchActivityModule searchActivityModule;
    private UseCaseComponent useCaseComponent;

    private Builder() {}

    /**
     * Both checks only catch setters that were never called, because each setter already rejects
     * null.
     */
    public SearchActivityComponent build() {
      if (searchActivityModule == null) {
        throw new IllegalStateException(
            SearchActivityModule.class.getCanonicalName() + " must be set");
      }
      if (useCaseComponent == null) {
        throw new IllegalStateException(UseCaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchActivityComponent(this);
    }

    public Builder searchActivityModule(SearchActivityModule searchActivityModule) {
      // checkNotNull throws here when given null, so a bad argument fails at the call that passed
      // it.
      this.searchActivityModule = Preconditions.checkNotNull(searchActivityModule);
      return this;
    }

    public Builder useCaseComponent(UseCaseComponent useCaseComponent) {
      this.useCaseComponent = Preconditions.checkNotNull(useCaseComponent);
      return this;
    }
  }
}
