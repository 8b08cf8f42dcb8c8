/*
 * Builds one row per filter, choosing the row's layout and holder from the filter's type string.
 * getItemViewType turns the type into a view-type number, onCreateViewHolder turns that number
 * into a range, search or text holder, and onBindViewHolder gives the holder the filter at its
 * position. All three holders receive the listener, and the search and text holders also receive
 * the use-case component.
 */
package com.landeto.bkie.view.filters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.landeto.bkie.R;
import com.landeto.bkie.injector.components.UseCaseComponent;
import com.landeto.bkie.view.filters.holder.FilterViewHolder;
import com.landeto.bkie.view.filters.holder.RangeViewHolder;
import com.landeto.bkie.view.filters.holder.field.SearchFieldViewHolder;
import com.landeto.bkie.view.filters.holder.field.TextFieldViewHolder;
import com.fhm.domain.models.FilterGeneric;

import java.util.List;

/**
 * One row per filter; FilterGeneric.getType() picks the row: "range", "search", and a text field
 * for "text" and any other type.
 */
public class FiltersRecyclerViewAdapter extends RecyclerView.Adapter<FilterViewHolder> {

    /**
     * Handed to every filter row.
     */
    public interface OnAdapterInteractionsListener {

    }

    /**
     * These are compared with equals, so case matters: a type of "Range" gets the text row.
     */
    private static final String TYPE_RANGE = "range";
    private static final String TYPE_SEARCH = "search";

    /**
     * RecyclerView reuses a holder only for rows with the same view type, so these three values
     * only need to differ from each other.
     */
    private static final int VIEW_TYPE_RANGE = 0;
    private static final int VIEW_TYPE_TEXT = 1;
    private static final int VIEW_TYPE_SEARCH = 2;

    private final LayoutInflater inflater;
    private final List<FilterGeneric> filterGenericList;
    private final UseCaseComponent useCaseComponent;
    private final OnAdapterInteractionsListener listener;

    public FiltersRecyclerViewAdapter(Context context, List<FilterGeneric> filterGenericList,
                                      UseCaseComponent useCaseComponent, OnAdapterInteractionsListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.filterGenericList = filterGenericList;
        this.useCaseComponent = useCaseComponent;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null type equals neither constant, because equals is called on the constant, so it
        // falls through to the text row.
        String type = filterGenericList.get(position).getType();
        if (TYPE_RANGE.equals(type)) {
            return VIEW_TYPE_RANGE;
        } else if (TYPE_SEARCH.equals(type)) {
            return VIEW_TYPE_SEARCH;
        }
        return VIEW_TYPE_TEXT;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default branch covers VIEW_TYPE_TEXT, which getItemViewType returns for every type
        // other than range and search.
        switch (viewType) {
            case VIEW_TYPE_RANGE:
                return new RangeViewHolder(inflater.inflate(R.layout.row_filter_range, parent, false), listener);
            case VIEW_TYPE_SEARCH:
                return new SearchFieldViewHolder(inflater.inflate(R.layout.row_filter_search_field, parent, false),
                        listener, useCaseComponent);
            default:
                return new TextFieldViewHolder(inflater.inflate(R.layout.row_filter_text_field, parent, false),
                        listener, useCaseComponent);
        }
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        // A recycled holder is rebound here and replaces the filter it kept before with the one at
        // this position.
        holder.setFilterViewHolder(filterGenericList.get(position));
    }

    @Override
    public int getItemCount() {
        // One row per filter in the list passed to the constructor.
        return filterGenericList.size();
    }
}
