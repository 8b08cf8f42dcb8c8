/*
 * Declares the search screen's @Activity-scoped component, which draws bindings from
 * SearchActivityModule and from what UseCaseComponent exposes, and has one injection target.
 */
package com.landeto.bkie.view.home.search;

import com.landeto.bkie.injector.components.UseCaseComponent;
import com.landeto.bkie.injector.scopes.Activity;

import dagger.Component;

@Activity
@Component(modules = SearchActivityModule.class, dependencies = UseCaseComponent.class)
public interface SearchActivityComponent {

    void inject(SearchActivity searchActivity);
}
