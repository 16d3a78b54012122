/*
 * Gives typed access to the views of the activity_setup_camera layout, including a TextureMapView
 * and two TextEditItemLayout rows. Either inflate overload builds the layout and passes its root
 * to bind. bind checks fifteen IDs in order and builds the binding only if all of them resolve.
 * Ten views become public final fields next to the root from getRoot, while the three
 * ConstraintLayouts and the two item_value text views are verified but not kept. The first missing
 * ID stops binding with a NullPointerException that names it.
 */
package com.weltevik.cameramonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.TextureMapView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.widgets.TextEditItemLayout;

public final class ActivitySetupCameraBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the incoming view to QMUIWindowInsetLayout2 before
   * storing it.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final QMUIRoundButton button;

  @NonNull
  public final QMUIRadiusImageView2 imageView1;

  @NonNull
  public final QMUIRadiusImageView2 imageView3;

  /**
   * Plain ImageView from R.id.plainImageView, unlike the three QMUIRadiusImageView2 fields around
   * it.
   */
  @NonNull
  public final ImageView plainImageView;

  @NonNull
  public final QMUIRadiusImageView2 imageView2;

  @NonNull
  public final TextEditItemLayout editItem1;

  @NonNull
  public final QMUIFrameLayout frameLayout;

  @NonNull
  public final TextEditItemLayout editItem2;

  /**
   * Map view bound from R.id.map_view; the binding stores the reference and does nothing else with
   * it.
   */
  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Parameter order differs from field order: topBar comes second here but is assigned last.
   * frame, frame1, frame2, itemValue1 and itemValue2 have no field and are dropped after bind has
   * found them.
   */
  private ActivitySetupCameraBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull QMUIRoundButton button, @NonNull QMUITopBarLayout topBar,
      @NonNull QMUIRadiusImageView2 imageView1,
      @NonNull QMUIRadiusImageView2 imageView3,
      @NonNull ImageView plainImageView,
      @NonNull QMUIRadiusImageView2 imageView2, @NonNull TextEditItemLayout editItem1,
      @NonNull QMUIFrameLayout frameLayout, @NonNull TextEditItemLayout editItem2,
      @NonNull ConstraintLayout frame, @NonNull ConstraintLayout frame1,
      @NonNull ConstraintLayout frame2, @NonNull TextureMapView mapView,
      @NonNull TextView itemValue1, @NonNull TextView itemValue2) {
    this.rootView = rootView;
    this.button = button;
    this.imageView1 = imageView1;
    this.imageView3 = imageView3;
    this.plainImageView = plainImageView;
    this.imageView2 = imageView2;
    this.editItem1 = editItem1;
    this.frameLayout = frameLayout;
    this.editItem2 = editItem2;
    this.mapView = mapView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back for bind; a non-null parent still lends
    // its layout params.
    View root = inflater.inflate(R.layout.activity_setup_camera, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each miss records its ID and breaks to the throw below, so only the first missing view in
    // this order is reported. The image views are searched as imageView_1, imageView_3,
    // plainImageView, then imageView_2. For example, if both imageView_3 and imageView_2 are
    // absent, R.id.imageView_3 is the one named.
    missingId: {
      QMUIRoundButton button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        id = R.id.button;
        break missingId;
      }

      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, R.id.top_bar);
      if (topBar == null) {
        id = R.id.top_bar;
        break missingId;
      }

      QMUIRadiusImageView2 imageView1 = ViewBindings.findChildViewById(rootView, R.id.imageView_1);
      if (imageView1 == null) {
        id = R.id.imageView_1;
        break missingId;
      }

      QMUIRadiusImageView2 imageView3 =
          ViewBindings.findChildViewById(rootView, R.id.imageView_3);
      if (imageView3 == null) {
        id = R.id.imageView_3;
        break missingId;
      }

      ImageView plainImageView = ViewBindings.findChildViewById(rootView, R.id.plainImageView);
      if (plainImageView == null) {
        id = R.id.plainImageView;
        break missingId;
      }

      QMUIRadiusImageView2 imageView2 =
          ViewBindings.findChildViewById(rootView, R.id.imageView_2);
      if (imageView2 == null) {
        id = R.id.imageView_2;
        break missingId;
      }

      TextEditItemLayout editItem1 = ViewBindings.findChildViewById(rootView, R.id.edit_item1);
      if (editItem1 == null) {
        id = R.id.edit_item1;
        break missingId;
      }

      QMUIFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.frame_layout);
      if (frameLayout == null) {
        id = R.id.frame_layout;
        break missingId;
      }

      TextEditItemLayout editItem2 = ViewBindings.findChildViewById(rootView, R.id.edit_item2);
      if (editItem2 == null) {
        id = R.id.edit_item2;
        break missingId;
      }

      ConstraintLayout frame = ViewBindings.findChildViewById(rootView, R.id.frame);
      if (frame == null) {
        id = R.id.frame;
        break missingId;
      }

      ConstraintLayout frame1 = ViewBindings.findChildViewById(rootView, R.id.frame1);
      if (frame1 == null) {
        id = R.id.frame1;
        break missingId;
      }

      ConstraintLayout frame2 = ViewBindings.findChildViewById(rootView, R.id.frame2);
      if (frame2 == null) {
        id = R.id.frame2;
        break missingId;
      }

      TextureMapView mapView = ViewBindings.findChildViewById(rootView, R.id.map_view);
      if (mapView == null) {
        id = R.id.map_view;
        break missingId;
      }

      TextView itemValue1 = ViewBindings.findChildViewById(rootView, R.id.item_value1);
      if (itemValue1 == null) {
        id = R.id.item_value1;
        break missingId;
      }

      TextView itemValue2 = ViewBindings.findChildViewById(rootView, R.id.item_value2);
      if (itemValue2 == null) {
        id = R.id.item_value2;
        break missingId;
      }

      // imageView3 and imageView2 are both QMUIRadiusImageView2, so swapping their positions here
      // would compile and bind each field to the other view.
      return new ActivitySetupCameraBinding((QMUIWindowInsetLayout2) rootView, button, topBar,
          imageView1, imageView3, plainImageView, imageView2,
          editItem1, frameLayout, editItem2, frame, frame1, frame2, mapView, itemValue1, itemValue2);
    }
    // Reached only through a break; getResourceName turns the numeric id into a name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
