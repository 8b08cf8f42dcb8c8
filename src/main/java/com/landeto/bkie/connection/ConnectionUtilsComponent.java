/*
 * Declares an injector for ConnectionUtils whose bindings come from UseCaseComponent's provision
 * methods.
 */
package com.landeto.bkie.connection;

import com.landeto.bkie.injector.components.UseCaseComponent;

import dagger.Component;

@Component(dependencies = UseCaseComponent.class)
public interface ConnectionUtilsComponent {

    void inject(ConnectionUtils connectionUtils);
}
