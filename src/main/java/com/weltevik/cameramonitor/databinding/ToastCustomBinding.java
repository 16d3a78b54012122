/*
 * Implements ViewBinding for a layout rooted in a LinearLayout, with getRoot returning the private
 * rootView field directly.
 */
package com.weltevik.cameramonitor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ToastCustomBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
