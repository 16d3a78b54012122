/*
 * Provides ViewBinding for a layout whose root is a ConstraintLayout; getRoot returns the private
 * rootView field without any extra processing.
 */
package com.weltevik.cameramonitor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutShowCameraDetailSheetBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
