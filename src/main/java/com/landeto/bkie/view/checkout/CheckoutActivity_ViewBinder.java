package com.landeto.bkie.view.checkout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife.bind from the target class name; the binding itself is in
 * CheckoutActivity_ViewBinding.
 */
public final class CheckoutActivity_ViewBinder implements ViewBinder<CheckoutActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckoutActivity target, Object source) {
    return new CheckoutActivity_ViewBinding<>(target, finder, source);
  }
}
