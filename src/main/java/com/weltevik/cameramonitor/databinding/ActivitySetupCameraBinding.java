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
import com.weltevik.cameramonitor.widgets.TextEditItemLayout;

/**
 * Binds the camera setup layout, including a map view; bind() fails if any required child is
 * absent.
 */
public final class ActivitySetupCameraBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final QMUIRoundButton button;

  @NonNull
  public final QMUIRadiusImageView2 imageView1;

  @NonNull
  public final QMUIRadiusImageView2 imageView2;

  @NonNull
  public final ImageView plainImageView;

  @NonNull
  public final QMUIRadiusImageView2 imageView3;

  @NonNull
  public final TextEditItemLayout editItem1;

  @NonNull
  public final QMUIFrameLayout frameLayout;

  @NonNull
  public final TextEditItemLayout editItem2;

  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * The three frame layouts and both itemValue text views must exist for binding to succeed,
   * though no field keeps them.
   */
  private ActivitySetupCameraBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull QMUIRoundButton button, @NonNull QMUITopBarLayout topBar,
      @NonNull QMUIRadiusImageView2 imageView1,
      @NonNull QMUIRadiusImageView2 imageView2,
      @NonNull ImageView plainImageView,
      @NonNull QMUIRadiusImageView2 imageView3, @NonNull TextEditItemLayout editItem1,
      @NonNull QMUIFrameLayout frameLayout, @NonNull TextEditItemLayout editItem2,
      @NonNull ConstraintLayout frame, @NonNull ConstraintLayout frame1,
      @NonNull ConstraintLayout frame2, @NonNull TextureMapView mapView,
      @NonNull TextView itemValue1, @NonNull TextView itemValue2) {
    this.rootView = rootView;
    this.button = button;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.plainImageView = plainImageView;
    this.imageView3 = imageView3;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the attachToParent branch below does that, and needs a
    // non-null parent.
    View root = inflater.inflate(2131558439, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupCameraBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup jumps past the constructor call to the throw below, carrying that
    // view's id.
    missingId: {
      QMUIRoundButton button = ViewBindings.findChildViewById(rootView, 2131361907);
      if (button == null) {
        id = 2131361907;
        break missingId;
      }

      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, 2131362111);
      if (topBar == null) {
        id = 2131362111;
        break missingId;
      }

      QMUIRadiusImageView2 bytetrackCamera = ViewBindings.findChildViewById(rootView, 2131362170);
      if (bytetrackCamera == null) {
        id = 2131362170;
        break missingId;
      }

      QMUIRadiusImageView2 captureImageCamera =
          ViewBindings.findChildViewById(rootView, 2131362172);
      if (captureImageCamera == null) {
        id = 2131362172;
        break missingId;
      }

      ImageView captureImageCameraPlain = ViewBindings.findChildViewById(rootView, 2131362173);
      if (captureImageCameraPlain == null) {
        id = 2131362173;
        break missingId;
      }

      QMUIRadiusImageView2 captureVideoCamera =
          ViewBindings.findChildViewById(rootView, 2131362174);
      if (captureVideoCamera == null) {
        id = 2131362174;
        break missingId;
      }

      TextEditItemLayout editItem1 = ViewBindings.findChildViewById(rootView, 2131362195);
      if (editItem1 == null) {
        id = 2131362195;
        break missingId;
      }

      QMUIFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, 2131362213);
      if (frameLayout == null) {
        id = 2131362213;
        break missingId;
      }

      TextEditItemLayout itemLayout = ViewBindings.findChildViewById(rootView, 2131362222);
      if (itemLayout == null) {
        id = 2131362222;
        break missingId;
      }

      ConstraintLayout frame = ViewBindings.findChildViewById(rootView, 2131362230);
      if (frame == null) {
        id = 2131362230;
        break missingId;
      }

      ConstraintLayout frame1 = ViewBindings.findChildViewById(rootView, 2131362231);
      if (frame1 == null) {
        id = 2131362231;
        break missingId;
      }

      ConstraintLayout frame2 = ViewBindings.findChildViewById(rootView, 2131362233);
      if (frame2 == null) {
        id = 2131362233;
        break missingId;
      }

      // The map is a TextureMapView and must be found like any other view; a layout without it
      // fails binding.
      TextureMapView map = ViewBindings.findChildViewById(rootView, 2131362264);
      if (map == null) {
        id = 2131362264;
        break missingId;
      }

      TextView itemValue1 = ViewBindings.findChildViewById(rootView, 2131362645);
      if (itemValue1 == null) {
        id = 2131362645;
        break missingId;
      }

      TextView itemValue2 = ViewBindings.findChildViewById(rootView, 2131362647);
      if (itemValue2 == null) {
        id = 2131362647;
        break missingId;
      }

      // Several arguments share types, so their order has to match the constructor's parameter
      // order.
      return new ActivitySetupCameraBinding((QMUIWindowInsetLayout2) rootView, button, topBar,
          bytetrackCamera, captureImageCamera, captureImageCameraPlain, captureVideoCamera,
          editItem1, frameLayout, itemLayout, frame, frame1, frame2, map, itemValue1, itemValue2);
    }
    // Only reached through a break, so id is always set here; it is reported by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
