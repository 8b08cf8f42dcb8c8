/*
 * Shows a free-text filter as an autocomplete field whose suggestions come from a
 * FilterFieldSuggestionsAdapter built for the filter's id. Every text change reaches
 * onAutocompleteTextViewChanged through the binding's watcher, whether it is typed, picked from
 * the list or set in code. Each change replaces the filter's selected values with the current
 * text.
 */
package com.landeto.bkie.view.filters.holder.field;

import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.landeto.bkie.R;
import com.landeto.bkie.injector.components.UseCaseComponent;
import com.landeto.bkie.view.filters.FiltersRecyclerViewAdapter;
import com.landeto.bkie.view.filters.holder.FilterViewHolder;
import com.fhm.domain.models.FilterGeneric;

import java.util.ArrayList;

public class TextFieldViewHolder extends FilterViewHolder {

    UseCaseComponent useCaseComponent;

    FilterFieldSuggestionsAdapter textFieldSuggestionsAdapter;

    @BindView(R.id.row_filter_autocomplete_text_view)
    AutoCompleteTextView autoCompleteTextView;

    public TextFieldViewHolder(View itemView, FiltersRecyclerViewAdapter.OnAdapterInteractionsListener listener, UseCaseComponent useCaseComponent) {
        super(itemView, listener);

        ButterKnife.bind(this, itemView);

        this.useCaseComponent = useCaseComponent;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void setFilterViewHolder(FilterGeneric filterGeneric){

        // Must come first: setText below fires the watcher, which reads getFilterGeneric.
        setFilterGeneric(filterGeneric);

        // Suggestions appear after the first typed character.
        autoCompleteTextView.setThreshold(1);

        autoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> {
            // The chosen item is cast to String, so the adapter's items must be Strings.
            autoCompleteTextView.setText((String) parent.getItemAtPosition(position));
        });

        // A new adapter is made on every bind, so a recycled row asks for suggestions for its
        // current filter id.
        textFieldSuggestionsAdapter = new FilterFieldSuggestionsAdapter(context, filterGeneric.getId(), useCaseComponent);
        autoCompleteTextView.setAdapter(textFieldSuggestionsAdapter);

        if (filterGeneric.hasSelectedValues()) {
            // Only the first saved value is shown. Setting it fires the watcher, which stores it
            // back as the single selection.
            String selectedValue = filterGeneric.getSelectedValues().get(0);
            autoCompleteTextView.setText(selectedValue);
        } else if (autoCompleteTextView.length() > 0) {
            // A recycled row's old text is cleared; the watcher's empty entry is dropped again.
            autoCompleteTextView.setText("");
            filterGeneric.setSelectedValues(new ArrayList<>());
        }

    }

    @OnTextChanged(R.id.row_filter_autocomplete_text_view)
    public void onAutocompleteTextViewChanged() {

        // Delete old selected values
        getFilterGeneric().setSelectedValues(new ArrayList<>());

        // After any change the selection holds exactly one entry, even when the text is empty.
        getFilterGeneric().getSelectedValues().add(autoCompleteTextView.getText().toString());

    }

}
