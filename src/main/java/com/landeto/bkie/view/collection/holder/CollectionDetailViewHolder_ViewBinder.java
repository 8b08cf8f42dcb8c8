package com.landeto.bkie.view.collection.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife.bind from the target class name; the binding itself is in
 * CollectionDetailViewHolder_ViewBinding.
 */
public final class CollectionDetailViewHolder_ViewBinder implements ViewBinder<CollectionDetailViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CollectionDetailViewHolder target, Object source) {
    return new CollectionDetailViewHolder_ViewBinding<>(target, finder, source);
  }
}
