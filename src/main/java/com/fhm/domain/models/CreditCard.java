/*
 * Carries a card as typed: number and expiry are fixed by the constructor and have no setters,
 * while alias and card_type start null and are set later through their setters.
 */
package com.fhm.domain.models;

import java.io.Serializable;

/**
 * A card entered by the user; alias (last four digits) and card_type are filled in afterwards.
 */
public class CreditCard implements Serializable {

    private String cardNumber;
    private String expiryMonth;
    private String expiryYear;
    /**
     * Null until setAlias is called; nothing here derives it from the card number.
     */
    private String alias;
    private String card_type;

    public CreditCard(String cardNumber, String expiryMonth, String expiryYear) {
        this.cardNumber = cardNumber;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }
}
