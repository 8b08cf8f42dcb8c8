package com.landeto.bkie.injector.modules;

import com.fhm.domain.usecase.SaveFiltersAppliedUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module again on each get(), so every caller gets its own use case and filters.
 */
public final class UseCaseModule_ProvideSaveFiltersAppliedUseCaseFactory
    implements Factory<SaveFiltersAppliedUseCase> {
  private final UseCaseModule module;

  public UseCaseModule_ProvideSaveFiltersAppliedUseCaseFactory(UseCaseModule module) {
    this.module = module;
  }

  @Override
  public SaveFiltersAppliedUseCase get() {
    return Preconditions.checkNotNull(
        module.provideSaveFiltersAppliedUseCase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SaveFiltersAppliedUseCase> create(UseCaseModule module) {
    return new UseCaseModule_ProvideSaveFiltersAppliedUseCaseFactory(module);
  }
}
