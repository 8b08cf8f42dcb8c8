/*
 * Binds and unbinds the range row's views. The constructor finds the four TextViews by id in
 * source and stores them in the target holder's fields. unbind sets those fields back to null and
 * drops the target, so the binding can tell when it has already been cleared.
 */
package com.landeto.bkie.view.filters.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landeto.bkie.R;

/**
 * Assigns the range row's four labels from source by ID. findRequiredViewAsType throws if a view is
 * missing or has the wrong type.
 */
public class RangeViewHolder_ViewBinding<T extends RangeViewHolder> implements Unbinder {
  /**
   * This stays non-null from construction until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  public RangeViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleTextView = finder.findRequiredViewAsType(source, R.id.row_filter_range_title, "field 'titleTextView'", TextView.class);
    target.minValueTextView = finder.findRequiredViewAsType(source, R.id.row_filter_range_min, "field 'minValueTextView'", TextView.class);
    target.rangeSeparatorTextView = finder.findRequiredViewAsType(source, R.id.row_filter_range_separator, "field 'rangeSeparatorTextView'", TextView.class);
    target.maxValueTextView = finder.findRequiredViewAsType(source, R.id.row_filter_range_max, "field 'maxValueTextView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the holder no longer refers to the row's views.
    target.titleTextView = null;
    target.minValueTextView = null;
    target.rangeSeparatorTextView = null;
    target.maxValueTextView = null;

    this.target = null;
  }
}
