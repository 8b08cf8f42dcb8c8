/*
 * Stand-in for the Braintree Android SDK's com.braintreepayments.api.BraintreeFragment (no
 * registry here serves that SDK). It keeps the activity and the authorization; nonces that
 * Card.tokenize produces are posted to the activity when it implements
 * PaymentMethodNonceCreatedListener. Nothing is sent anywhere: see Card for the billing answer.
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
    private final String authorization;

    private BraintreeFragment(Activity activity, String authorization) {
        this.activity = activity;
        this.authorization = authorization;
    }

    public static BraintreeFragment newInstance(Activity activity, String authorization)
            throws InvalidArgumentException {
        if (authorization == null || authorization.isEmpty()) {
            throw new InvalidArgumentException("Authorization provided is invalid: " + authorization);
        }
        return new BraintreeFragment(activity, authorization);
    }

    public String getAuthorization() {
        return authorization;
    }

    /**
     * Delivers nonce to the activity on the main thread, as the SDK does after tokenizing.
     */
    void postCallback(final PaymentMethodNonce nonce) {
        if (!(activity instanceof PaymentMethodNonceCreatedListener)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((PaymentMethodNonceCreatedListener) activity).onPaymentMethodNonceCreated(nonce);
            }
        });
    }
}
