package com.landeto.bkie.view.base.activity;

/**
 * Common supertype of the activity screen contracts' View interfaces.
 */
public interface BaseActivityContract {
}
