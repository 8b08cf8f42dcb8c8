package com.landeto.bkie.view.filters.holder.field;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife.bind from the target class name; the binding itself is in
 * TextFieldViewHolder_ViewBinding.
 */
public final class TextFieldViewHolder_ViewBinder implements ViewBinder<TextFieldViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TextFieldViewHolder target, Object source) {
    return new TextFieldViewHolder_ViewBinding<>(target, finder, source);
  }
}
