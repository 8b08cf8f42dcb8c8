/*
 * Response envelope whose data holds the suggestion strings for a filter field.
 */
package com.landeto.bkie.models;

public class SearchFilterSuggestionsResponse extends BaseModelResponse {

    private SearchFilterSuggestions data;

    public SearchFilterSuggestions getData() {
        return data;
    }
}
