/*
 * A shop header image, given only by its photo URL.
 */
package com.landeto.bkie.models;

public class ShopHeader {

    private String photo_url;

    public String getPhoto_url() {
        return photo_url;
    }
}
