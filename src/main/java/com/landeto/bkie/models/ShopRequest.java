/*
 * Collects a page size, an offset and three lists of filter ids through setters, then
 * getJsonObject turns them into the request body.
 */
package com.landeto.bkie.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Body of the shop products request: a page (limit, skip) and the selected filter ids.
 */
public class ShopRequest {

    /**
     * limit and skip stay 0 when their setters are never called.
     */
    private int limit;
    private int skip;
    private List<String> category;
    private List<String> brand;
    private List<String> sort;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public void setBrand(List<String> brand) {
        this.brand = brand;
    }

    public void setSort(List<String> sort) {
        this.sort = sort;
    }

    /**
     * {"limit":..,"skip":..,"category":[ids],"brand":[ids],"sort":[ids]}.
     */
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        // Each list becomes a JSON array of its strings. If a put throws, the stack trace is
        // printed and the object is returned with only the keys added so far.
        try {
            json.put("limit", limit);
            json.put("skip", skip);
            json.put("category", new JSONArray(category));
            json.put("brand", new JSONArray(brand));
            json.put("sort", new JSONArray(sort));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
