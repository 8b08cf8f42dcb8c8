package com.landeto.bkie.models;

import java.util.List;

/**
 * The photos of a product; Gson fills the list as an ArrayList.
 */
public class Images {

    private List<String> photos;

    public List<String> getPhotos() {
        return photos;
    }
}
