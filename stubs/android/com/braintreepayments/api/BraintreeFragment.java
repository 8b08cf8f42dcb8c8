/*
 * Stand-in for the Braintree Android SDK's com.braintreepayments.api.BraintreeFragment (no
 * registry here serves that SDK). It keeps the activity, a PaymentMethodNonceCreatedListener, to
 * which the nonces that Card.tokenize produces are posted. Nothing is sent anywhere: see Card for
 * the billing answer.
 */
package com.braintreepayments.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class BraintreeFragment {

    private final Activity activity;

    private BraintreeFragment(Activity activity) {
        this.activity = activity;
    }

    public static BraintreeFragment newInstance(Activity activity, String authorization)
            throws InvalidArgumentException {
        return new BraintreeFragment(activity);
    }

    /**
     * Delivers nonce to the activity on the main thread, as the SDK does after tokenizing.
     */
    void postCallback(PaymentMethodNonce nonce) {
        new Handler(Looper.getMainLooper()).post(
                () -> ((PaymentMethodNonceCreatedListener) activity).onPaymentMethodNonceCreated(nonce));
    }
}
