/*
 * Mutable order state; the prices stay as the Strings the server sent, so any arithmetic must
 * parse them first.
 */
package com.landeto.bkie.models;

/**
 * The order built from the cart, held in the session. Address and customer are filled by the
 * buyer info screen when the server sent none.
 */
public class ShopCartOrder {

    private String total_price;
    private String shipping_price;
    /**
     * Payment method, address and customer have setters, so the client can fill in or replace them
     * on the order it holds.
     */
    private PaymentMethod payment_method;
    private Address address;
    private Customer customer;
    /**
     * braintree_token and ps_cart_id have getters only, so their values come from the parsed
     * answer and the client never changes them.
     */
    private String braintree_token;
    private String ps_cart_id;

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getShipping_price() {
        return shipping_price;
    }

    public void setShipping_price(String shipping_price) {
        this.shipping_price = shipping_price;
    }

    public PaymentMethod getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(PaymentMethod payment_method) {
        this.payment_method = payment_method;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public String getBraintree_token() {
        return braintree_token;
    }

    public String getPs_cart_id() {
        return ps_cart_id;
    }
}
