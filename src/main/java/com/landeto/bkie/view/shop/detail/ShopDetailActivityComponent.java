/*
 * Declares the activity-scoped injection graph for the shop detail screen, taking the session use
 * case from UseCaseComponent and the presenter from ShopDetailActivityModule.
 */
package com.landeto.bkie.view.shop.detail;

import com.landeto.bkie.activities.ShopDetailActivity;
import com.landeto.bkie.injector.components.UseCaseComponent;
import com.landeto.bkie.injector.scopes.Activity;

import dagger.Component;

@Activity
@Component(
		dependencies = { UseCaseComponent.class },
		modules = { ShopDetailActivityModule.class }
)
public interface ShopDetailActivityComponent {

	void inject( ShopDetailActivity activity );
}
