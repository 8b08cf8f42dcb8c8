/*
 * Injects the GetBitmapFromUrlUseCase field of an AppGcmListenerService.
 * DaggerPushServiceComponent creates this injector once through create, passing a provider that
 * asks UseCaseComponent, and routes each inject call to injectMembers.
 */
package com.landeto.bkie.gcm;

import com.fhm.domain.usecase.GetBitmapFromUrlUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets AppGcmListenerService's getBitmapFromUrlUseCase field to whatever the provider returns at
 * call time.
 */
public final class AppGcmListenerService_MembersInjector
    implements MembersInjector<AppGcmListenerService> {
  private final Provider<GetBitmapFromUrlUseCase> getBitmapFromUrlUseCaseProvider;

  public AppGcmListenerService_MembersInjector(
      Provider<GetBitmapFromUrlUseCase> getBitmapFromUrlUseCaseProvider) {
    this.getBitmapFromUrlUseCaseProvider = getBitmapFromUrlUseCaseProvider;
  }

  public static MembersInjector<AppGcmListenerService> create(
      Provider<GetBitmapFromUrlUseCase> getBitmapFromUrlUseCaseProvider) {
    return new AppGcmListenerService_MembersInjector(getBitmapFromUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(AppGcmListenerService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fetched on every injection, so a service instance injected twice receives a second use case
    // whenever the provider does not cache.
    instance.getBitmapFromUrlUseCase = getBitmapFromUrlUseCaseProvider.get();
  }

  public static void injectGetBitmapFromUrlUseCase(
      AppGcmListenerService instance,
      Provider<GetBitmapFromUrlUseCase> getBitmapFromUrlUseCaseProvider) {
    // Skips the null guard of injectMembers, so a null instance throws a plain
    // NullPointerException here.
    instance.getBitmapFromUrlUseCase = getBitmapFromUrlUseCaseProvider.get();
  }
}
