/*
 * Stand-in for the Braintree Android SDK's com.braintreepayments.api.Card (no registry here serves
 * that SDK). It is a billing stand-in that answers UNPAID: the default tokenizer produces no nonce,
 * so nothing ever reaches the app's PaymentMethodNonceCreatedListener. Only test code may replace
 * Card.tokenizer with one that answers "paid" by returning a nonce.
 */
package com.braintreepayments.api;

import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class Card {

    /**
     * Turns card details into a nonce; null means the card was not accepted (no nonce).
     */
    public interface Tokenizer {

        PaymentMethodNonce tokenize(String authorization, CardBuilder cardBuilder);
    }

    /**
     * Answers unpaid: never a nonce.
     */
    public static final Tokenizer UNPAID = new Tokenizer() {
        @Override
        public PaymentMethodNonce tokenize(String authorization, CardBuilder cardBuilder) {
            return null;
        }
    };

    /**
     * The hook a test may replace; main code never does.
     */
    public static Tokenizer tokenizer = UNPAID;

    private Card() {
    }

    public static void tokenize(BraintreeFragment fragment, CardBuilder cardBuilder) {
        PaymentMethodNonce nonce = tokenizer.tokenize(fragment.getAuthorization(), cardBuilder);
        if (nonce != null) {
            fragment.postCallback(nonce);
        }
    }
}
