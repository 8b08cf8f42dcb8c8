/*
 * Stand-in for the Braintree Android SDK's com.braintreepayments.api.models.PaymentMethodNonce
 * (no registry here serves that SDK): the one-time token that stands for a tokenized card.
 */
package com.braintreepayments.api.models;

public class PaymentMethodNonce {

    private final String nonce;

    public PaymentMethodNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
