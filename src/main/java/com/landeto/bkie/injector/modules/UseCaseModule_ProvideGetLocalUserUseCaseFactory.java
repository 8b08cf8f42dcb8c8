/*
 * Produces GetLocalUserUseCase for DaggerUseCaseComponent by passing a repository from its
 * provider into the module method. The provider, not a repository, is stored, so the repository is
 * fetched at each get() rather than at creation. That lets initialize wire this factory before any
 * repository exists.
 */
package com.landeto.bkie.injector.modules;

import com.fhm.domain.repository.LocalUserRepository;
import com.fhm.domain.usecase.GetLocalUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module again on each get(), with a repository from the given provider.
 */
public final class UseCaseModule_ProvideGetLocalUserUseCaseFactory
    implements Factory<GetLocalUserUseCase> {
  private final UseCaseModule module;

  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  public UseCaseModule_ProvideGetLocalUserUseCaseFactory(
      UseCaseModule module, Provider<LocalUserRepository> localUserRepositoryProvider) {
    this.module = module;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
  }

  @Override
  public GetLocalUserUseCase get() {
    // Each call first fetches a repository and then builds the use case around it, so two calls
    // yield two use cases, each holding what its own fetch returned.
    return Preconditions.checkNotNull(
        module.provideGetLocalUserUseCase(localUserRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetLocalUserUseCase> create(
      UseCaseModule module, Provider<LocalUserRepository> localUserRepositoryProvider) {
    // The provider must already be assigned when this runs; DaggerUseCaseComponent ensures that by
    // creating the repository factory first.
    return new UseCaseModule_ProvideGetLocalUserUseCaseFactory(module, localUserRepositoryProvider);
  }
}
