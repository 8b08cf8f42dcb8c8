package com.landeto.bkie.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife.bind from the target class name; the binding itself is in
 * NavigationDrawerFragment_ViewBinding.
 */
public final class NavigationDrawerFragment_ViewBinder implements ViewBinder<NavigationDrawerFragment> {
  @Override
  public Unbinder bind(Finder finder, NavigationDrawerFragment target, Object source) {
    return new NavigationDrawerFragment_ViewBinding<>(target, finder, source);
  }
}
