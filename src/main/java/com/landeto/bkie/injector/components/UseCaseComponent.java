package com.landeto.bkie.injector.components;

import com.fhm.domain.usecase.GetBitmapFromUrlUseCase;
import com.fhm.domain.usecase.GetFiltersAppliedUseCase;
import com.fhm.domain.usecase.GetLocalUserUseCase;
import com.fhm.domain.usecase.HasUserSessionUseCase;
import com.fhm.domain.usecase.SaveFiltersAppliedUseCase;
import com.landeto.bkie.injector.modules.UseCaseModule;

import dagger.Component;

/**
 * Application-wide use cases, built once by AppController. The screen components depend on it.
 * Unscoped: a screen component with the @Activity scope may not depend on a component with the
 * same scope.
 */
@Component(modules = UseCaseModule.class)
public interface UseCaseComponent {

    HasUserSessionUseCase provideHasUserSessionUseCase();

    GetLocalUserUseCase provideGetLocalUserUseCase();

    GetBitmapFromUrlUseCase provideGetBitmapFromUrlUseCase();

    GetFiltersAppliedUseCase provideGetFiltersAppliedUseCase();

    SaveFiltersAppliedUseCase provideSaveFiltersAppliedUseCase();
}
