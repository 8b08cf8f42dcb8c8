/*
 * Supplies the application's use cases and the LocalUserRepository they read. Each @Provides
 * method constructs a new object per call. The repository and the two filter use cases get the
 * module's context. The session use cases receive the repository as a parameter, which the
 * component resolves through provideLocalUserRepository.
 */
package com.landeto.bkie.injector.modules;

import android.content.Context;

import com.fhm.domain.repository.LocalUserRepository;
import com.fhm.domain.usecase.GetBitmapFromUrlUseCase;
import com.fhm.domain.usecase.GetFiltersAppliedUseCase;
import com.fhm.domain.usecase.GetLocalUserUseCase;
import com.fhm.domain.usecase.HasUserSessionUseCase;
import com.fhm.domain.usecase.SaveFiltersAppliedUseCase;

import dagger.Module;
import dagger.Provides;

@Module
public class UseCaseModule {

    /**
     * The application context, whose SharedPreferences hold the local user and the applied filters.
     */
    private final Context context;

    /**
     * Stored as given; every provider below that takes a context receives this same reference.
     */
    public UseCaseModule(Context context) {
        this.context = context;
    }

    @Provides
    LocalUserRepository provideLocalUserRepository() {
        return new LocalUserRepository(context);
    }

    @Provides
    HasUserSessionUseCase provideHasUserSessionUseCase(LocalUserRepository localUserRepository) {
        return new HasUserSessionUseCase(localUserRepository);
    }

    @Provides
    GetLocalUserUseCase provideGetLocalUserUseCase(LocalUserRepository localUserRepository) {
        // Same repository binding as provideHasUserSessionUseCase, but each use case gets the
        // repository from its own provision call.
        return new GetLocalUserUseCase(localUserRepository);
    }

    @Provides
    GetBitmapFromUrlUseCase provideGetBitmapFromUrlUseCase() {
        // Needs neither the context nor the repository.
        return new GetBitmapFromUrlUseCase();
    }

    @Provides
    GetFiltersAppliedUseCase provideGetFiltersAppliedUseCase() {
        return new GetFiltersAppliedUseCase(context);
    }

    @Provides
    SaveFiltersAppliedUseCase provideSaveFiltersAppliedUseCase() {
        return new SaveFiltersAppliedUseCase(context);
    }
}
