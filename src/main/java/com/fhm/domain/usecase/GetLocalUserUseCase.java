package com.fhm.domain.usecase;

import com.fhm.domain.models.User;
import com.fhm.domain.repository.LocalUserRepository;

import rx.Observable;

/**
 * Emits, on subscription and on the subscribing thread, the stored user, or null when nobody is
 * logged in.
 */
public class GetLocalUserUseCase {

    private final LocalUserRepository localUserRepository;

    public GetLocalUserUseCase(LocalUserRepository localUserRepository) {
        this.localUserRepository = localUserRepository;
    }

    public Observable<User> execute() {
        return Observable.fromCallable(localUserRepository::getUser);
    }
}
