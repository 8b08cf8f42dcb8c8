/*
 * Stand-in for the Braintree Android SDK's com.braintreepayments.api.models.CardBuilder (no
 * registry here serves that SDK): the card details handed to Card.tokenize.
 */
package com.braintreepayments.api.models;

public class CardBuilder {

    private String cardNumber;

    public CardBuilder cardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public CardBuilder expirationMonth(String expirationMonth) {
        return this;
    }

    public CardBuilder expirationYear(String expirationYear) {
        return this;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
