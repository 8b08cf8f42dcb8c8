/*
 * Response envelope whose data is the cart with its product lines.
 */
package com.landeto.bkie.models;

public class ShopCartResponse extends BaseModelResponse {

    private Cart data;

    public Cart getData() {
        return data;
    }
}
