package com.landeto.bkie.view.filters.holder.field;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife.bind from the target class name; the binding itself is in
 * SearchFieldViewHolder_ViewBinding.
 */
public final class SearchFieldViewHolder_ViewBinder implements ViewBinder<SearchFieldViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchFieldViewHolder target, Object source) {
    return new SearchFieldViewHolder_ViewBinding<>(target, finder, source);
  }
}
