package com.landeto.bkie.injector.modules;

import com.fhm.domain.usecase.GetBitmapFromUrlUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module again on each get(), so every caller gets its own use case and url.
 */
public final class UseCaseModule_ProvideGetBitmapFromUrlUseCaseFactory
    implements Factory<GetBitmapFromUrlUseCase> {
  private final UseCaseModule module;

  public UseCaseModule_ProvideGetBitmapFromUrlUseCaseFactory(UseCaseModule module) {
    this.module = module;
  }

  @Override
  public GetBitmapFromUrlUseCase get() {
    return Preconditions.checkNotNull(
        module.provideGetBitmapFromUrlUseCase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetBitmapFromUrlUseCase> create(UseCaseModule module) {
    return new UseCaseModule_ProvideGetBitmapFromUrlUseCaseFactory(module);
  }
}
