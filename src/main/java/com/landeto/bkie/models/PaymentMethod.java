package com.landeto.bkie.models;

import java.io.Serializable;

/**
 * Payment method of an order: a saved card's token, or the nonce of a newly entered card, with
 * the card's alias (last four digits) and type.
 */
public class PaymentMethod implements Serializable {

    private String token;
    private String nonce;
    private String alias;
    private String card_type;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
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
