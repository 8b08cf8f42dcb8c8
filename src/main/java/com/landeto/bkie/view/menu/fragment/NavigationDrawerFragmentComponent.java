/*
 * Activity-scoped Dagger component that builds the drawer fragment's presenter from
 * NavigationDrawerFragmentModule, takes the use cases from UseCaseComponent, and injects the
 * presenter into NavigationDrawerFragment.
 */
package com.landeto.bkie.view.menu.fragment;

import com.landeto.bkie.fragments.NavigationDrawerFragment;
import com.landeto.bkie.injector.components.UseCaseComponent;
import com.landeto.bkie.injector.scopes.Activity;

import dagger.Component;

@Activity
@Component(modules = NavigationDrawerFragmentModule.class, dependencies = UseCaseComponent.class)
public interface NavigationDrawerFragmentComponent {

    void inject(NavigationDrawerFragment navigationDrawerFragment);
}
