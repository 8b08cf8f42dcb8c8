package com.fhm.domain.models;

import java.io.Serializable;

/**
 * A price as the server sends it: amount (after any discount), pre_amount (before it), the
 * discount percent, the currency code and its symbol.
 */
public class Price implements Serializable {

    private String amount;
    private String pre_amount;
    private String symbol;
    private String discount;
    private boolean has_discount;
    private String currency;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPre_amount() {
        return pre_amount;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getDiscount() {
        return discount;
    }

    public boolean isHas_discount() {
        return has_discount;
    }

    public String getCurrency() {
        return currency;
    }
}
