/*
 * A product with its buyer price, its seller price and its OrderDetail breakdown; read-only, so
 * every value comes from deserialization and any may be null.
 */
package com.fhm.domain.models;

import java.io.Serializable;

/**
 * A bought or sold product with its order breakdown (CustomDialogCartPurchaseReceipt).
 */
public class UserProductDetail implements Serializable {

    private String title;
    private Price price;
    private Price seller_price;
    private OrderDetail orderDetail;

    public String getTitle() {
        return title;
    }

    public Price getPrice() {
        return price;
    }

    public Price getSeller_price() {
        return seller_price;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }
}
