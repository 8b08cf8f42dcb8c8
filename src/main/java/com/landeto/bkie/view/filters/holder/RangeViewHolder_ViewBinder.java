package com.landeto.bkie.view.filters.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife.bind from the target class name; the binding itself is in
 * RangeViewHolder_ViewBinding.
 */
public final class RangeViewHolder_ViewBinder implements ViewBinder<RangeViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RangeViewHolder target, Object source) {
    return new RangeViewHolder_ViewBinding<>(target, finder, source);
  }
}
