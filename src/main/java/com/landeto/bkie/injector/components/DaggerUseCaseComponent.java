/*
 * Builds the application's use cases from a UseCaseModule. initialize wires one factory per
 * binding, and the HasUserSession and GetLocalUser factories both receive the same
 * LocalUserRepository provider. Each provide method just calls get() on its factory. Screen
 * components such as DaggerConnectionUtilsComponent and DaggerPushServiceComponent reach the use
 * cases only through these provide methods.
 */
package com.landeto.bkie.injector.components;

import com.fhm.domain.repository.LocalUserRepository;
import com.fhm.domain.usecase.GetBitmapFromUrlUseCase;
import com.fhm.domain.usecase.GetFiltersAppliedUseCase;
import com.fhm.domain.usecase.GetLocalUserUseCase;
import com.fhm.domain.usecase.HasUserSessionUseCase;
import com.fhm.domain.usecase.SaveFiltersAppliedUseCase;
import com.landeto.bkie.injector.modules.UseCaseModule;
import com.landeto.bkie.injector.modules.UseCaseModule_ProvideGetBitmapFromUrlUseCaseFactory;
import com.landeto.bkie.injector.modules.UseCaseModule_ProvideGetFiltersAppliedUseCaseFactory;
import com.landeto.bkie.injector.modules.UseCaseModule_ProvideGetLocalUserUseCaseFactory;
import com.landeto.bkie.injector.modules.UseCaseModule_ProvideHasUserSessionUseCaseFactory;
import com.landeto.bkie.injector.modules.UseCaseModule_ProvideLocalUserRepositoryFactory;
import com.landeto.bkie.injector.modules.UseCaseModule_ProvideSaveFiltersAppliedUseCaseFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component of the application's use cases, built only through Builder with a UseCaseModule.
 * Nothing is scoped: every provision call builds a new use case.
 */
public final class DaggerUseCaseComponent implements UseCaseComponent {
  /**
   * Created first in initialize, because both session factories take it as a dependency.
   */
  private Provider<LocalUserRepository> provideLocalUserRepositoryProvider;

  private Provider<HasUserSessionUseCase> provideHasUserSessionUseCaseProvider;

  private Provider<GetLocalUserUseCase> provideGetLocalUserUseCaseProvider;

  private Provider<GetBitmapFromUrlUseCase> provideGetBitmapFromUrlUseCaseProvider;

  private Provider<GetFiltersAppliedUseCase> provideGetFiltersAppliedUseCaseProvider;

  private Provider<SaveFiltersAppliedUseCase> provideSaveFiltersAppliedUseCaseProvider;

  /**
   * Only Builder.build calls this, after it has checked the module.
   */
  private DaggerUseCaseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Must stay before the next two assignments, which capture this field's current value. Moved
    // below them, they would receive null; for GetLocalUserUseCase that shows up as a
    // NullPointerException at the first get().
    this.provideLocalUserRepositoryProvider =
        UseCaseModule_ProvideLocalUserRepositoryFactory.create(builder.useCaseModule);

    // Receives the same repository provider as the GetLocalUserUseCase factory below; they share
    // the provider, not a repository object.
    this.provideHasUserSessionUseCaseProvider =
        UseCaseModule_ProvideHasUserSessionUseCaseFactory.create(
            builder.useCaseModule, provideLocalUserRepositoryProvider);

    this.provideGetLocalUserUseCaseProvider =
        UseCaseModule_ProvideGetLocalUserUseCaseFactory.create(
            builder.useCaseModule, provideLocalUserRepositoryProvider);

    // The remaining three need only the module: the filter use cases take its context, and the
    // bitmap use case takes nothing.
    this.provideGetBitmapFromUrlUseCaseProvider =
        UseCaseModule_ProvideGetBitmapFromUrlUseCaseFactory.create(builder.useCaseModule);

    this.provideGetFiltersAppliedUseCaseProvider =
        UseCaseModule_ProvideGetFiltersAppliedUseCaseFactory.create(builder.useCaseModule);

    this.provideSaveFiltersAppliedUseCaseProvider =
        UseCaseModule_ProvideSaveFiltersAppliedUseCaseFactory.create(builder.useCaseModule);
  }

  @Override
  public HasUserSessionUseCase provideHasUserSessionUseCase() {
    return provideHasUserSessionUseCaseProvider.get();
  }

  @Override
  public GetLocalUserUseCase provideGetLocalUserUseCase() {
    // DaggerConnectionUtilsComponent's provider calls this on every get(), so each ConnectionUtils
    // injection goes through this factory.
    return provideGetLocalUserUseCaseProvider.get();
  }

  @Override
  public GetBitmapFromUrlUseCase provideGetBitmapFromUrlUseCase() {
    // DaggerPushServiceComponent calls this each time it injects an AppGcmListenerService.
    return provideGetBitmapFromUrlUseCaseProvider.get();
  }

  @Override
  public GetFiltersAppliedUseCase provideGetFiltersAppliedUseCase() {
    // The get and save filter use cases are separate objects, built from the same module context.
    return provideGetFiltersAppliedUseCaseProvider.get();
  }

  @Override
  public SaveFiltersAppliedUseCase provideSaveFiltersAppliedUseCase() {
    return provideSaveFiltersAppliedUseCaseProvider.get();
  }

  public static final class Builder {
    private UseCaseModule useCaseModule;

    private Builder() {}

    /**
     * Fails with IllegalStateException if the module was never set.
     */
    public UseCaseComponent build() {
      // The module is mandatory because its only constructor takes a Context, so the component
      // cannot create one itself.
      if (useCaseModule == null) {
        throw new IllegalStateException(UseCaseModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerUseCaseComponent(this);
    }

    public Builder useCaseModule(UseCaseModule useCaseModule) {
      // Null is rejected at this call, so the failure points at the caller that passed it rather
      // than at build.
      this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }
  }
}
