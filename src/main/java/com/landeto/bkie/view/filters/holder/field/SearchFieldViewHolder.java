/*
 * Adds a clear button to the text filter row that empties the field and is shown while the field
 * has text. The constructor relies on the parent's ButterKnife.bind call, which uses this class's
 * binding and so also binds deleteSearchButton.
 */
package com.landeto.bkie.view.filters.holder.field;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.landeto.bkie.R;
import com.landeto.bkie.injector.components.UseCaseComponent;
import com.landeto.bkie.view.filters.FiltersRecyclerViewAdapter;
import com.fhm.domain.models.FilterGeneric;

public class SearchFieldViewHolder extends TextFieldViewHolder {

    @BindView(R.id.row_filter_delete_search_button)
    Button deleteSearchButton;

    public SearchFieldViewHolder(View itemView, FiltersRecyclerViewAdapter.OnAdapterInteractionsListener listener, UseCaseComponent useCaseComponent) {
        super(itemView, listener, useCaseComponent);
    }

    @Override
    public void setFilterViewHolder(FilterGeneric filterGeneric) {
        super.setFilterViewHolder(filterGeneric);

        if(filterGeneric.hasSelectedValues()) {
            deleteSearchButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.row_filter_delete_search_button)
    public void onDeleteSearchButtonClick() {
        // Clearing the text fires the watcher, which leaves one empty string as the selection and
        // hides the button.
        autoCompleteTextView.setText("");
    }

    @OnTextChanged(R.id.row_filter_autocomplete_text_view)
    @Override
    public void onAutocompleteTextViewChanged() {
        super.onAutocompleteTextViewChanged();
        deleteSearchButton.setVisibility(autoCompleteTextView.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }


}
