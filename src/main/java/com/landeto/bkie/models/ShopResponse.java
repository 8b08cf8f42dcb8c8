/*
 * Response envelope whose data field holds the shop listing data.
 */
package com.landeto.bkie.models;

public class ShopResponse extends BaseModelResponse {

    private ShopData data;

    public ShopData getData() {
        return data;
    }
}
