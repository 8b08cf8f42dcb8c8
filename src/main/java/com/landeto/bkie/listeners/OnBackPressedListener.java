package com.landeto.bkie.listeners;

/**
 * Implemented by fragments that may handle the back press before their activity does.
 */
public interface OnBackPressedListener {

    /**
     * @return true when the back press was consumed.
     */
    boolean doBack();
}
