/*
 * Supplies the dropdown suggestions for a filter's text field. getFilter returns a Filter whose
 * performFiltering reads the local user, builds session headers from it and asks the server for
 * suggestions for the typed text. publishResults then replaces the adapter's items with the
 * suggestions it received. The adapter starts with no items.
 */
package com.landeto.bkie.view.filters.holder.field;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.injector.components.UseCaseComponent;
import com.landeto.bkie.models.SearchFilterSuggestions;
import com.fhm.domain.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Suggestions for a filter's text field, asked from the server for the typed text. The request
 * carries only the text, not the filter id.
 */
public class FilterFieldSuggestionsAdapter extends ArrayAdapter<String> {

    private final UseCaseComponent useCaseComponent;

    public FilterFieldSuggestionsAdapter(Context context, String filterId, UseCaseComponent useCaseComponent) {
        // The backing list is a new, modifiable ArrayList, which the clear() and addAll() calls in
        // publishResults need.
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>());
        this.useCaseComponent = useCaseComponent;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            /**
             * Runs on the filter's background thread, where the blocking suggestions request
             * belongs.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint sends no request and leaves count at 0, so publishResults only
                // empties the list.
                if (constraint != null) {
                    // This blocks until the use case emits its first user, which is acceptable
                    // only because it runs off the main thread.
                    User user = useCaseComponent.provideGetLocalUserUseCase().execute().toBlocking().first();
                    HashMap<String, String> headers = ConnectionUtils.getSessionHeaders(getContext(), user);
                    SearchFilterSuggestions searchFilterSuggestions = ConnectionUtils
                            .performRequestSearchFilterSuggestions(getContext(), constraint.toString(), headers);
                    // No reply within the wait gives null: no suggestions.
                    List<String> suggestions = searchFilterSuggestions != null ? searchFilterSuggestions.getSuggestions() : new ArrayList<>();
                    results.values = suggestions;
                    // The count is set together with the values because publishResults checks the
                    // count before reading the values.
                    results.count = suggestions.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clearing first removes old suggestions even when none come back: for example, a
                // reply with an empty list gives a count of 0 and leaves the dropdown empty.
                clear();
                if (results.count > 0) {
                    addAll((List<String>) results.values);
                }
            }
        };
    }
}
