package com.landeto.bkie.fragments;

/**
 * Holds DialogOkListener, through which the host of CustomDialogCartPurchaseReceipt gets its OK tap.
 */
public class CustomDialogOkFragment {

    /**
     * Implemented by the activity hosting an OK dialog.
     */
    public interface DialogOkListener {
        void onDialogOkClick(int id);
    }
}
