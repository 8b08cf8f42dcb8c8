/*
 * Stand-in for the Braintree Android SDK's com.braintreepayments.api.Card (no registry here serves
 * that SDK). It is a billing stand-in that answers UNPAID: the default tokenizer refuses the card
 * (InvalidArgumentException), so no nonce ever reaches the app's PaymentMethodNonceCreatedListener.
 * Only test code may replace Card.tokenizer with one that answers "paid" by returning a nonce.
 */
package com.braintreepayments.api;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class Card {

    /**
     * Turns card details into a nonce, or throws when the card is not accepted.
     */
    public interface Tokenizer {

        PaymentMethodNonce tokenize(CardBuilder cardBuilder) throws InvalidArgumentException;
    }

    /**
     * Answers unpaid: the card is refused, never a nonce.
     */
    public static final Tokenizer UNPAID = cardBuilder -> {
        throw new InvalidArgumentException("Unpaid: the billing stand-in accepts no card");
    };

    /**
     * The hook a test may replace; main code never does.
     */
    public static Tokenizer tokenizer = UNPAID;

    private Card() {
    }

    public static void tokenize(BraintreeFragment fragment, CardBuilder cardBuilder) throws InvalidArgumentException {
        fragment.postCallback(tokenizer.tokenize(cardBuilder));
    }
}
