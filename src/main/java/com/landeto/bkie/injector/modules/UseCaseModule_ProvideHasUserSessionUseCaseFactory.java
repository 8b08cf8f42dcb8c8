/*
 * Builds a HasUserSessionUseCase for Dagger by fetching a LocalUserRepository from the provider
 * and passing it to the module; create() and the constructor give the same factory.
 */
package com.landeto.bkie.injector.modules;

import com.fhm.domain.repository.LocalUserRepository;
import com.fhm.domain.usecase.HasUserSessionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module again on each get(), with a repository from the given provider.
 */
public final class UseCaseModule_ProvideHasUserSessionUseCaseFactory
    implements Factory<HasUserSessionUseCase> {
  private final UseCaseModule module;

  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  public UseCaseModule_ProvideHasUserSessionUseCaseFactory(
      UseCaseModule module, Provider<LocalUserRepository> localUserRepositoryProvider) {
    this.module = module;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
  }

  @Override
  public HasUserSessionUseCase get() {
    // The repository is fetched before the module method runs; a null use case throws
    // NullPointerException with the message below instead of reaching an injection site.
    return Preconditions.checkNotNull(
        module.provideHasUserSessionUseCase(localUserRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HasUserSessionUseCase> create(
      UseCaseModule module, Provider<LocalUserRepository> localUserRepositoryProvider) {
    return new UseCaseModule_ProvideHasUserSessionUseCaseFactory(
        module, localUserRepositoryProvider);
  }
}
