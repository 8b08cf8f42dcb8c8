/*
 * Connects the apply button in SearchActivity's layout to onApplyButtonClick. The button is kept
 * in view2131297204 so that unbind can remove the listener and drop both references.
 */
package com.landeto.bkie.view.home.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landeto.bkie.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View view2131297204;

  public SearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.search_activity_apply_button, "method 'onApplyButtonClick'");
    view2131297204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onApplyButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131297204.setOnClickListener(null);
    view2131297204 = null;

    this.target = null;
  }
}
