package com.landeto.bkie.models;

/**
 * A combination that links two option ps_ids (a size and a colour, in either order).
 */
public class ShopCombinationsModel {

    private String id;
    private String id1;
    private String id2;

    public String getId() {
        return id;
    }

    public String getId1() {
        return id1;
    }

    public String getId2() {
        return id2;
    }
}
