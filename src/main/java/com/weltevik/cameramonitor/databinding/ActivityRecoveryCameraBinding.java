/*
 * Holds typed references to the views of the activity_recovery_camera layout. inflate inflates
 * that layout, optionally adds it to a parent, and passes the root to bind. bind finds each
 * required id in a fixed order and builds the instance through the private constructor. It fails
 * with a NullPointerException naming the first id that is missing. Several looked-up TextViews are
 * checked for presence but not kept.
 */
package com.weltevik.cameramonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.TextureMapView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.weltevik.cameramonitor.R;

public final class ActivityRecoveryCameraBinding implements ViewBinding {
  /**
   * Typed as QMUIWindowInsetLayout2 because bind casts the view it receives to that class; a root
   * of any other class fails with ClassCastException after all lookups pass.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final QMUIRoundButton btCommit;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Bound from R.id.frameLayout.
   */
  @NonNull
  public final QMUIFrameLayout layoutContent;

  @NonNull
  public final TextureMapView mapView;

  /**
   * tvImei, tvBattery, tvCoordinate, tvSetTime and tvPlanBackTime are bound from R.id.textView39,
   * textView46, textView49, textView51 and textView55 respectively.
   */
  @NonNull
  public final TextView tvImei;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvCoordinate;

  @NonNull
  public final TextView tvSetTime;

  @NonNull
  public final TextView tvPlanBackTime;

  /**
   * Kept and dropped TextViews alternate in this parameter list: textView6 through textView12 are
   * required by bind but never stored, and each stored field's argument sits between them in the
   * exact order bind passes them.
   */
  private ActivityRecoveryCameraBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull QMUIRoundButton btCommit, @NonNull QMUITopBarLayout topBar,
      @NonNull QMUIFrameLayout layoutContent, @NonNull TextureMapView mapView,
      @NonNull TextView tvImei, @NonNull TextView textView6, @NonNull TextView tvBattery,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView tvCoordinate,
      @NonNull TextView textView9, @NonNull TextView tvSetTime, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView tvPlanBackTime) {
    this.rootView = rootView;
    this.btCommit = btCommit;
    this.topBar = topBar;
    this.layoutContent = layoutContent;
    this.mapView = mapView;
    this.tvImei = tvImei;
    this.tvBattery = tvBattery;
    this.tvCoordinate = tvCoordinate;
    this.tvSetTime = tvSetTime;
    this.tvPlanBackTime = tvPlanBackTime;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecoveryCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoveryCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes this call return the layout's root, which bind
    // needs. attachToParent then requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_recovery_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecoveryCameraBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still holding that view's id; the first missing view
    // stops the lookup and is the only one reported.
    missingId: {
      // The button field is named btCommit and is bound from R.id.bt_commit.
      id = R.id.bt_commit;
      QMUIRoundButton button1 = ViewBindings.findChildViewById(rootView, R.id.bt_commit);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      QMUIFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.frameLayout);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.mapView;
      TextureMapView mapView = ViewBindings.findChildViewById(rootView, R.id.mapView);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.textView39;
      // Local variables textView1 through textView5 become tvImei, tvBattery, tvCoordinate,
      // tvSetTime and tvPlanBackTime. textView6 through textView12 are the views that are checked
      // but dropped.
      TextView textView1 = ViewBindings.findChildViewById(rootView, R.id.textView39);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView6 = ViewBindings.findChildViewById(rootView, R.id.textView45);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.textView46);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView7 = ViewBindings.findChildViewById(rootView, R.id.textView47);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView8 = ViewBindings.findChildViewById(rootView, R.id.textView48);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.textView49);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView9 = ViewBindings.findChildViewById(rootView, R.id.textView50);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView4 = ViewBindings.findChildViewById(rootView, R.id.textView51);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView52;
      TextView textView10 = ViewBindings.findChildViewById(rootView, R.id.textView52);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView11 = ViewBindings.findChildViewById(rootView, R.id.textView53);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView54;
      TextView textView12 = ViewBindings.findChildViewById(rootView, R.id.textView54);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView55;
      TextView textView5 = ViewBindings.findChildViewById(rootView, R.id.textView55);
      if (textView5 == null) {
        break missingId;
      }

      // Every TextView argument has the same type, so the compiler cannot catch a swap. For
      // example, exchanging textView2 and textView7 would show the wrong view as tvBattery, so
      // this order must follow the constructor's parameters.
      return new ActivityRecoveryCameraBinding((QMUIWindowInsetLayout2) rootView, button1, topBar,
          frameLayout, mapView, textView1, textView6, textView2, textView7, textView8, textView3,
          textView9, textView4, textView10, textView11, textView12, textView5);
    }
    // getResourceName gives the full package:type/entry form, so the message names the missing id,
    // for example one ending in id/bt_commit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
