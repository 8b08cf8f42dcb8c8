/*
 * No setters exist, so start, end and step are filled by deserialization, as part of a
 * FilterGeneric's values list.
 */
package com.fhm.domain.models;

import java.io.Serializable;

/**
 * Bounds and step of a range filter.
 */
public class FilterRangeValue implements Serializable {

    private int start;
    private int end;
    private int step;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getStep() {
        return step;
    }
}
