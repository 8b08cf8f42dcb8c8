/*
 * Immutable snapshot of a product, set once through the constructor and read only through getters.
 * Java serialization also writes price, which fails unless Price is Serializable.
 */
package com.landeto.bkie.models;

import com.fhm.domain.models.Price;

import java.io.Serializable;

/**
 * The product whose price the owner edits (CustomDialogEditPriceFragment).
 */
public class ChatProductData implements Serializable {

    private String id;
    private String title;
    private String product_thumbnail;
    private Price price;

    public ChatProductData(String id, String title, String product_thumbnail, Price price) {
        this.id = id;
        this.title = title;
        this.product_thumbnail = product_thumbnail;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getProduct_thumbnail() {
        return product_thumbnail;
    }

    public Price getPrice() {
        return price;
    }
}
