/*
 * Response envelope whose data lists the offered shop filter entries.
 */
package com.landeto.bkie.models;

public class ShopFiltersResponse extends BaseModelResponse {

    private ShopFiltersData data;

    public ShopFiltersData getData() {
        return data;
    }
}
