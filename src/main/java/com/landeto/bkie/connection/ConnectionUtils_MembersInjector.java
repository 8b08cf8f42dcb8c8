/*
 * Fills the one injectable field of a ConnectionUtils from a GetLocalUserUseCase provider.
 * DaggerConnectionUtilsComponent creates this injector once through create and routes each inject
 * call to injectMembers.
 */
package com.landeto.bkie.connection;

import com.fhm.domain.usecase.GetLocalUserUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ConnectionUtils' getLocalUserUseCase field to whatever the provider returns at call time.
 */
public final class ConnectionUtils_MembersInjector implements MembersInjector<ConnectionUtils> {
  private final Provider<GetLocalUserUseCase> getLocalUserUseCaseProvider;

  public ConnectionUtils_MembersInjector(Provider<GetLocalUserUseCase> getLocalUserUseCaseProvider) {
    this.getLocalUserUseCaseProvider = getLocalUserUseCaseProvider;
  }

  public static MembersInjector<ConnectionUtils> create(
      Provider<GetLocalUserUseCase> getLocalUserUseCaseProvider) {
    return new ConnectionUtils_MembersInjector(getLocalUserUseCaseProvider);
  }

  @Override
  public void injectMembers(ConnectionUtils instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call and nothing is cached here, so each injected instance
    // gets whatever get() returns at that moment.
    instance.getLocalUserUseCase = getLocalUserUseCaseProvider.get();
  }

  public static void injectGetLocalUserUseCase(
      ConnectionUtils instance, Provider<GetLocalUserUseCase> getLocalUserUseCaseProvider) {
    // Unlike injectMembers, this has no null guard, so a null instance fails with a plain
    // NullPointerException at the field write.
    instance.getLocalUserUseCase = getLocalUserUseCaseProvider.get();
  }
}
