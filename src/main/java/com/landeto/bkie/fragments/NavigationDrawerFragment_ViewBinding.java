/*
 * Binds the four drawer header views into a NavigationDrawerFragment and clears them again. The
 * constructor looks up each ID in source through the Finder. unbind nulls the same fields and
 * forgets the target, and it may run only once per binding.
 */
package com.landeto.bkie.fragments;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landeto.bkie.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Assigns the drawer header's views from source by ID. findRequiredViewAsType throws if a view is
 * missing or has the wrong type, so fragment_navigation_drawer must contain all four IDs.
 */
public class NavigationDrawerFragment_ViewBinding<T extends NavigationDrawerFragment> implements Unbinder {
  /**
   * Becomes null after unbind, which also marks the bindings as cleared.
   */
  protected T target;

  public NavigationDrawerFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fields are assigned one at a time, so if a later view is missing, the exception comes after
    // the earlier fields have already been set.
    target.rowUserAccount = finder.findRequiredViewAsType(source, R.id.menu_row_user_account, "field 'rowUserAccount'", LinearLayout.class);
    target.rowNoUserAccount = finder.findRequiredViewAsType(source, R.id.menu_row_no_user_account, "field 'rowNoUserAccount'", RelativeLayout.class);
    target.menuUsernameTextView = finder.findRequiredViewAsType(source, R.id.menu_user_name, "field 'menuUsernameTextView'", TextView.class);
    target.userImage = finder.findRequiredViewAsType(source, R.id.menu_user_image, "field 'userImage'", RoundedImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the old views, so the view hierarchy
    // can be garbage-collected while the fragment lives on.
    target.rowUserAccount = null;
    target.rowNoUserAccount = null;
    target.menuUsernameTextView = null;
    target.userImage = null;

    this.target = null;
  }
}
