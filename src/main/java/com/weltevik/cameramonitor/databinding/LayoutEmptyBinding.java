/*
 * Provides ViewBinding for a ConstraintLayout-rooted layout; getRoot is the sole accessor and
 * returns the private rootView field.
 */
package com.weltevik.cameramonitor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
