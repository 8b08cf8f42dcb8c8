/*
 * Read-only list item of the shop, filled by parsing; images is an Images wrapper around the photo
 * list, not a list itself, so the wrapper can be null even when photos exist elsewhere.
 */
package com.landeto.bkie.models;

import com.fhm.domain.models.Price;

/**
 * A product of the shop list.
 */
public class ShopProduct {

    private String id;
    private String title;
    private Images images;
    private Price price;
    private String category_title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Images getImages() {
        return images;
    }

    public Price getPrice() {
        return price;
    }

    public String getCategory_title() {
        return category_title;
    }
}
