/*
 * Keeps the view given at construction and builds the presenter from that view plus the session
 * use case.
 */
package com.landeto.bkie.view.shop.detail;

import com.landeto.bkie.injector.scopes.Activity;
import com.fhm.domain.usecase.HasUserSessionUseCase;

import dagger.Module;
import dagger.Provides;

@Module public class ShopDetailActivityModule {

  ShopDetailActivityContract.View shopDetailView;

  public ShopDetailActivityModule( ShopDetailActivityContract.View shopDetailView ) {
    this.shopDetailView = shopDetailView;
  }

  @Activity @Provides
  ShopDetailActivityContract.UserActionListener provideShopDetailActivityPresenter(
      HasUserSessionUseCase hasUserSessionUseCase ) {
    return new ShopDetailActivityPresenter( shopDetailView, hasUserSessionUseCase );
  }
}
