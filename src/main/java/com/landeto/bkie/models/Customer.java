/*
 * Buyer contact holding only a phone number, kept as a String so its formatting survives.
 */
package com.landeto.bkie.models;

/**
 * Buyer contact of an order.
 */
public class Customer {

    private String phone_number;

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
