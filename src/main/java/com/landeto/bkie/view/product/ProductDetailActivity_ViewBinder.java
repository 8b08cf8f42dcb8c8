package com.landeto.bkie.view.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife.bind from the target class name; the binding itself is in
 * ProductDetailActivity_ViewBinding.
 */
public final class ProductDetailActivity_ViewBinder implements ViewBinder<ProductDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductDetailActivity target, Object source) {
    return new ProductDetailActivity_ViewBinding<>(target, finder, source);
  }
}
