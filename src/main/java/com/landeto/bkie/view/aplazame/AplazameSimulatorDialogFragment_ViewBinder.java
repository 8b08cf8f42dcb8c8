package com.landeto.bkie.view.aplazame;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife.bind from the target class name; the binding itself is in
 * AplazameSimulatorDialogFragment_ViewBinding.
 */
public final class AplazameSimulatorDialogFragment_ViewBinder implements ViewBinder<AplazameSimulatorDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, AplazameSimulatorDialogFragment target, Object source) {
    return new AplazameSimulatorDialogFragment_ViewBinding<>(target, finder, source);
  }
}
