package com.landeto.bkie.view.filters.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.landeto.bkie.R;
import com.landeto.bkie.utils.Utils;
import com.landeto.bkie.view.filters.FiltersRecyclerViewAdapter;
import com.fhm.domain.models.FilterGeneric;

/**
 * Base of the filter rows. The holder keeps the filter it shows and writes the user's selection
 * straight into it.
 */
public class FilterViewHolder extends RecyclerView.ViewHolder {

    protected Context context;

    private FilterGeneric filterGeneric;

    public FilterViewHolder(View itemView, FiltersRecyclerViewAdapter.OnAdapterInteractionsListener listener) {
        super(itemView);
        this.context = itemView.getContext();
    }

    public FilterGeneric getFilterGeneric() {
        return filterGeneric;
    }

    public void setFilterGeneric(FilterGeneric filterGeneric) {
        this.filterGeneric = filterGeneric;
    }

    /**
     * Subclasses fill their views from the filter; this base only keeps it.
     */
    public void setFilterViewHolder(FilterGeneric filterGeneric) {
        setFilterGeneric(filterGeneric);
    }

    public void setFilterTitleState(boolean selected, TextView title) {
        Utils.setTextAppearance(title, selected ? R.style.Verticals_TextViews_filterRangeLabelSelected
                : R.style.Verticals_TextViews_filterRangeLabelUnselected, context);
    }
}
