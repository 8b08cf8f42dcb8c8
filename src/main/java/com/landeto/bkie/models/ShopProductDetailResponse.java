/*
 * Response envelope whose data field holds one shop product's detail.
 */
package com.landeto.bkie.models;

public class ShopProductDetailResponse extends BaseModelResponse {

    private ShopProductDetail data;

    public ShopProductDetail getData() {
        return data;
    }
}
