/*
 * Implements ViewBinding for a layout rooted in a RelativeLayout; getRoot returns the private
 * rootView field as it stands.
 */
package com.weltevik.cameramonitor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutNotificationDownloadBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
