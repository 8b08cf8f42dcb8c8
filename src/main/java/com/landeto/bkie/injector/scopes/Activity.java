package com.landeto.bkie.injector.scopes;

import java.lang.annotation.Retention;

import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Scope of the screen components: one presenter per component instance.
 */
@Scope
@Retention(RUNTIME)
public @interface Activity {
}
