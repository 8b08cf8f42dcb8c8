/*
 * Titled list of products; both fields are read-only and null if the answer lacks them.
 */
package com.landeto.bkie.models;

import com.fhm.domain.models.Product;

import java.util.List;

/**
 * A collection as service_collection answers it.
 */
public class ProductCollection {

    private String title;
    private List<Product> products;

    public String getTitle() {
        return title;
    }

    public List<Product> getProducts() {
        return products;
    }
}
