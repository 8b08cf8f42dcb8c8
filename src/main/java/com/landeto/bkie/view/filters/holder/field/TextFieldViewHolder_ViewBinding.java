/*
 * Connects a TextFieldViewHolder to its autocomplete field. The constructor stores the view in the
 * holder and attaches a TextWatcher whose onTextChanged forwards to onAutocompleteTextViewChanged;
 * the other two callbacks do nothing. unbind removes that same watcher and clears the references.
 * It may run only once: after it, target is null and another call throws IllegalStateException.
 */
package com.landeto.bkie.view.filters.holder.field;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landeto.bkie.R;

public class TextFieldViewHolder_ViewBinding<T extends TextFieldViewHolder> implements Unbinder {
  /**
   * Protected so that subclass bindings can read the holder in their own unbind.
   */
  protected T target;

  private View view2131297036;

  /**
   * Kept so that unbind can remove the same watcher instance it added.
   */
  private TextWatcher view2131297036TextWatcher;

  public TextFieldViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.row_filter_autocomplete_text_view, "field 'autoCompleteTextView' and method 'onAutocompleteTextViewChanged'");
    target.autoCompleteTextView = finder.castView(view, R.id.row_filter_autocomplete_text_view, "field 'autoCompleteTextView'", AutoCompleteTextView.class);
    view2131297036 = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.autoCompleteTextView = null;

    ((TextView) view2131297036).removeTextChangedListener(view2131297036TextWatcher);
    view2131297036TextWatcher = null;
    view2131297036 = null;

    this.target = null;
  }
}
