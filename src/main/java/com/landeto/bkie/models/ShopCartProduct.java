package com.landeto.bkie.models;

/**
 * A line of the cart. Size, colour and combination are the ps_ids chosen ("0" for none).
 */
public class ShopCartProduct {

    private String ps_id;
    private String quantity;
    private String size;
    private String color;
    private String combination_id;
    private ShopProductDetail product;

    public String getPs_id() {
        return ps_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public String getCombination_id() {
        return combination_id;
    }

    public ShopProductDetail getProduct() {
        return product;
    }
}
