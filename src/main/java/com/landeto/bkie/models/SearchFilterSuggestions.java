package com.landeto.bkie.models;

import java.util.List;

/**
 * Suggestions for a text filter field.
 */
public class SearchFilterSuggestions {

    private List<String> suggestions;

    public List<String> getSuggestions() {
        return suggestions;
    }
}
