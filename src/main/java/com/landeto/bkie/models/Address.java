/*
 * Mutable value object for the parts of a postal address; each part is a String with a plain
 * getter and setter that does no checking, so any part may be null or blank.
 */
package com.landeto.bkie.models;

/**
 * Shipping address of an order.
 */
public class Address {

    /**
     * Number, flat, door and postal code are Strings, so values such as a postal code with a
     * leading zero or a number like 12B are kept exactly as given.
     */
    private String street;
    private String street_number;
    private String flat;
    private String door;
    private String postal_code;
    private String city;
    private String country;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet_number() {
        return street_number;
    }

    public void setStreet_number(String street_number) {
        this.street_number = street_number;
    }

    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public String getDoor() {
        return door;
    }

    public void setDoor(String door) {
        this.door = door;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
