/*
 * Adds the clear button and a second text watcher on top of the parent binding for a
 * SearchFieldViewHolder. The constructor lets the parent bind the text field first, then routes
 * button clicks to onDeleteSearchButtonClick. unbind undoes both layers, the parent's first.
 */
package com.landeto.bkie.view.filters.holder.field;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landeto.bkie.R;

public class SearchFieldViewHolder_ViewBinding<T extends SearchFieldViewHolder> extends TextFieldViewHolder_ViewBinding<T> {
  private View view2131297038;

  private View view2131297036;

  private TextWatcher view2131297036TextWatcher;

  public SearchFieldViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.row_filter_delete_search_button, "field 'deleteSearchButton' and method 'onDeleteSearchButtonClick'");
    target.deleteSearchButton = finder.castView(view, R.id.row_filter_delete_search_button, "field 'deleteSearchButton'", Button.class);
    view2131297038 = view;
    // The debouncing listener drops rapid repeated clicks before forwarding one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteSearchButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.row_filter_autocomplete_text_view, "method 'onAutocompleteTextViewChanged'");
    view2131297036 = view;
    // The parent binding already put a watcher on this same view, so each text change calls the
    // holder's overridden onAutocompleteTextViewChanged twice. Each call rebuilds the selection
    // from the current text, so the second call leaves the same result.
    view2131297036TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAutocompleteTextViewChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131297036TextWatcher);
  }

  @Override
  public void unbind() {
    // target is read before super.unbind because the parent sets this.target to null. A second
    // unbind throws in the parent before these fields are touched.
    T target = this.target;

    super.unbind();

    target.deleteSearchButton = null;

    view2131297038.setOnClickListener(null);
    view2131297038 = null;
    ((TextView) view2131297036).removeTextChangedListener(view2131297036TextWatcher);
    view2131297036TextWatcher = null;
    view2131297036 = null;
  }
}
