package com.landeto.bkie.view.base.fragment;

/**
 * Common supertype of the fragment screen contracts' View interfaces.
 */
public interface BaseFragmentContract {
}
