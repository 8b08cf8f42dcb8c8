/*
 * Declares the injector that gives AppGcmListenerService its use case from UseCaseComponent's
 * provision methods.
 */
package com.landeto.bkie.gcm;

import com.landeto.bkie.injector.components.UseCaseComponent;

import dagger.Component;

@Component(dependencies = UseCaseComponent.class)
public interface PushServiceComponent {

    void inject(AppGcmListenerService appGcmListenerService);
}
