/*
 * Implements ViewBinding for a layout whose root is a single TextView, returned as is from the
 * private rootView field.
 */
package com.weltevik.cameramonitor.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutItemSpinnerStringBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
