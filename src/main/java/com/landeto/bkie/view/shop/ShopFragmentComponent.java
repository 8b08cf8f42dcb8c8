/*
 * Declares the injector for ShopFragment under the Activity scope, built from ShopFragmentModule
 * and the bindings exposed by a UseCaseComponent.
 */
package com.landeto.bkie.view.shop;

import com.landeto.bkie.fragments.ShopFragment;
import com.landeto.bkie.injector.components.UseCaseComponent;
import com.landeto.bkie.injector.scopes.Activity;

import dagger.Component;

@Activity
@Component(modules = ShopFragmentModule.class, dependencies = UseCaseComponent.class)
public interface ShopFragmentComponent {

    void inject(ShopFragment shopFragment);
}
