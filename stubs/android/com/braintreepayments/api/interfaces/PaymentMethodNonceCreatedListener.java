/*
 * Stand-in for the Braintree Android SDK's
 * com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener (no registry here serves
 * that SDK). The activity that created the BraintreeFragment implements it to receive nonces.
 */
package com.braintreepayments.api.interfaces;

import com.braintreepayments.api.models.PaymentMethodNonce;

public interface PaymentMethodNonceCreatedListener {

    void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce);
}
