/*
 * Response envelope whose data field carries the menu badges and the cart count.
 */
package com.landeto.bkie.models;

public class BulletsResponse extends BaseModelResponse {

    private Bullets data;

    public Bullets getData() {
        return data;
    }
}
