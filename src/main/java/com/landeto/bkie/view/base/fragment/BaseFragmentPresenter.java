package com.landeto.bkie.view.base.fragment;

/**
 * Keeps the screen view a presenter was built for. Subclasses cast it to their own contract View.
 */
public class BaseFragmentPresenter {

    protected BaseFragmentContract view;

    public BaseFragmentPresenter(BaseFragmentContract view) {
        this.view = view;
    }
}
