package com.landeto.bkie.models;

import java.util.List;

/**
 * Data of ShopResponse: one page of products, the skip of the next page and the header images.
 */
public class ShopData {

    private int next_skip;
    private List<ShopProduct> products;
    private List<ShopHeader> headers;

    public int getNext_skip() {
        return next_skip;
    }

    public List<ShopProduct> getProducts() {
        return products;
    }

    public List<ShopHeader> getHeaders() {
        return headers;
    }
}
