/*
 * Supplies the shop presenter, built from the view given at construction and a session use case
 * taken from the graph; the @Activity scope lets the component keep a single presenter.
 */
package com.landeto.bkie.view.shop;

import com.landeto.bkie.injector.scopes.Activity;
import com.fhm.domain.usecase.HasUserSessionUseCase;

import dagger.Provides;

@dagger.Module
public class ShopFragmentModule {

    ShopFragmentContract.View shopView;

    public ShopFragmentModule(ShopFragmentContract.View shopView) {
        this.shopView = shopView;
    }

    @Provides
    @Activity
    ShopFragmentContract.UserActionListener provideShopActivityPresenter(HasUserSessionUseCase hasUserSessionUseCase) {
        return new ShopFragmentPresenter(shopView, hasUserSessionUseCase);
    }
}
