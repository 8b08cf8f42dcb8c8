/*
 * One title and value pair, such as a feature row of a product.
 */
package com.landeto.bkie.models;

public class ProductMoreInfo {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
