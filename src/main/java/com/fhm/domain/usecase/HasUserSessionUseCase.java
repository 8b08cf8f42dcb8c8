package com.fhm.domain.usecase;

import com.fhm.domain.repository.LocalUserRepository;

import rx.Observable;

/**
 * Emits, on subscription and on the subscribing thread, whether a user is stored.
 */
public class HasUserSessionUseCase {

    private final LocalUserRepository localUserRepository;

    public HasUserSessionUseCase(LocalUserRepository localUserRepository) {
        this.localUserRepository = localUserRepository;
    }

    public Observable<Boolean> execute() {
        return Observable.fromCallable(() -> localUserRepository.getUser() != null);
    }
}
