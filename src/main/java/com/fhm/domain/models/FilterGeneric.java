package com.fhm.domain.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A search filter: its field type (e.g. "range", "text", "search"), how many values may be
 * chosen, the values offered (a range's bounds) and the values the user selected.
 */
public class FilterGeneric implements Serializable {

    public enum SelectorType {
        UNIQUE,
        MULTIPLE
    }

    private String id;
    private String title;
    private String type;
    @SerializedName("selector_type")
    private SelectorType selectorType;
    private List<FilterRangeValue> values;
    @SerializedName("selected_values")
    private List<String> selectedValues;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public SelectorType getSelectorType() {
        return selectorType;
    }

    public List<FilterRangeValue> getValues() {
        return values;
    }

    /**
     * Never null: an empty list is kept when there is none, so callers may add to it.
     */
    public List<String> getSelectedValues() {
        if (selectedValues == null) {
            selectedValues = new ArrayList<>();
        }
        return selectedValues;
    }

    public void setSelectedValues(List<String> selectedValues) {
        this.selectedValues = selectedValues;
    }

    /**
     * True when some selected value is non-empty; the single "" a cleared text field leaves
     * counts as no selection.
     */
    public boolean hasSelectedValues() {
        for (String value : getSelectedValues()) {
            if (value != null && !value.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
