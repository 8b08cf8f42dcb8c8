/*
 * Dagger factory that asks UseCaseModule for a LocalUserRepository; it holds no state but the
 * module, so it does no caching of its own.
 */
package com.landeto.bkie.injector.modules;

import com.fhm.domain.repository.LocalUserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module again on each get(), so every get() returns a new repository.
 */
public final class UseCaseModule_ProvideLocalUserRepositoryFactory
    implements Factory<LocalUserRepository> {
  private final UseCaseModule module;

  public UseCaseModule_ProvideLocalUserRepositoryFactory(UseCaseModule module) {
    this.module = module;
  }

  @Override
  public LocalUserRepository get() {
    // A null from the module throws NullPointerException here rather than being injected.
    return Preconditions.checkNotNull(
        module.provideLocalUserRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalUserRepository> create(UseCaseModule module) {
    return new UseCaseModule_ProvideLocalUserRepositoryFactory(module);
  }
}
