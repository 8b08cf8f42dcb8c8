package com.landeto.bkie.fragments;

import android.support.v4.app.DialogFragment;

/**
 * Dialog closed with a single OK button. Its host gets the tap through DialogOkListener.
 */
public class CustomDialogOkFragment extends DialogFragment {

    /**
     * Implemented by the activity hosting an OK dialog.
     */
    public interface DialogOkListener {
        void onDialogOkClick(int id);
    }
}
