/*
 * Wraps UseCaseModule.provideGetFiltersAppliedUseCase as a Factory that DaggerUseCaseComponent
 * calls on each provision; it depends on nothing but the module.
 */
package com.landeto.bkie.injector.modules;

import com.fhm.domain.usecase.GetFiltersAppliedUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module again on each get(), so every get() returns a new use case.
 */
public final class UseCaseModule_ProvideGetFiltersAppliedUseCaseFactory
    implements Factory<GetFiltersAppliedUseCase> {
  private final UseCaseModule module;

  public UseCaseModule_ProvideGetFiltersAppliedUseCaseFactory(UseCaseModule module) {
    this.module = module;
  }

  @Override
  public GetFiltersAppliedUseCase get() {
    // A null return from the module throws NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNull(
        module.provideGetFiltersAppliedUseCase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The module reference is kept for the factory's whole life, so every use case is built from
   * that module's context.
   */
  public static Factory<GetFiltersAppliedUseCase> create(UseCaseModule module) {
    return new UseCaseModule_ProvideGetFiltersAppliedUseCaseFactory(module);
  }
}
