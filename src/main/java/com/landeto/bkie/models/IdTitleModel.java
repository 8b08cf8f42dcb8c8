package com.landeto.bkie.models;

/**
 * A filter entry (category, brand or sort option).
 */
public class IdTitleModel {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
