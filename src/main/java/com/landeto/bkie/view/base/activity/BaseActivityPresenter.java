package com.landeto.bkie.view.base.activity;

/**
 * Keeps the screen view a presenter was built for. Subclasses cast it to their own contract View.
 */
public class BaseActivityPresenter {

    protected BaseActivityContract view;

    public BaseActivityPresenter(BaseActivityContract view) {
        this.view = view;
    }
}
