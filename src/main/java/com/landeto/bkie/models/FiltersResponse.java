package com.landeto.bkie.models;

import com.fhm.domain.models.FilterGeneric;

import java.util.ArrayList;

/**
 * Answer of service_filters: data is the list of filters the search screen shows.
 */
public class FiltersResponse extends BaseModelResponse {

    private ArrayList<FilterGeneric> data;

    public ArrayList<FilterGeneric> getData() {
        return data;
    }
}
