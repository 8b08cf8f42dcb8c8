/*
 * Response envelope whose data is the order built from the cart.
 */
package com.landeto.bkie.models;

public class ShopCartOrderResponse extends BaseModelResponse {

    private ShopCartOrder data;

    public ShopCartOrder getData() {
        return data;
    }
}
