package com.fhm.domain.models;

/**
 * A product of a collection.
 */
public class Product {

    private String id;
    private String title;
    private String thumbnail;
    private Price price;
    private String label;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Price getPrice() {
        return price;
    }

    /**
     * "discounted", "hot", "sold", or null for none.
     */
    public String getLabel() {
        return label;
    }
}
