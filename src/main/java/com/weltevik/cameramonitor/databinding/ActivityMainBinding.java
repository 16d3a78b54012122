/*
 * Wraps the inflated main-screen layout, whose root is a ConstraintLayout, and exposes typed
 * references to its map, buttons, frames, slider and tab bar. inflate builds the view tree from
 * R.layout.activity_main and passes it to bind; callers holding an existing tree can call bind
 * directly. bind checks 26 ids in a fixed order and stops at the first one that is absent,
 * throwing an exception with that id's resource name. When every lookup succeeds, the constructor
 * copies 20 of the found views into final public fields, which stay fixed from then on.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUISlider;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.widgets.BottomNormalUserTabLayout;
import com.weltevik.cameramonitor.widgets.GSPView;

/**
 * Instances exist only through bind, so every field refers to a view confirmed present in the same
 * tree as getRoot.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so the layout's top-level element must be
   * that class or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRoundButton setupCameraButton;

  @NonNull
  public final QMUIRoundButton recordButton;

  @NonNull
  public final GSPView gspView;

  @NonNull
  public final QMUIRadiusImageView2 avatarView;

  @NonNull
  public final QMUIRadiusImageView2 stopView;

  @NonNull
  public final BottomNormalUserTabLayout bottomTabLayout;

  /**
   * Holds the view under R.id.main_top_frame, typed as a QMUIWindowInsetLayout2 rather than a
   * plain frame.
   */
  @NonNull
  public final QMUIWindowInsetLayout2 topFrame;

  /**
   * The id R.id.iv_camera_list is bound as a QMUIWindowInsetLayout2, so the layout must declare
   * that class there; a plain ImageView would fail the typed assignment in bind.
   */
  @NonNull
  public final QMUIWindowInsetLayout2 cameraListView;

  @NonNull
  public final QMUIWindowInsetLayout2 lowerFrame;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final QMUIFrameLayout recoveryView;

  @NonNull
  public final QMUIFrameLayout reserveLocationView;

  @NonNull
  public final QMUIFrameLayout settingView;

  @NonNull
  public final QMUIWindowInsetLayout2 mapTypeView;

  @NonNull
  public final QMUIFrameLayout deployView;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final QMUIWindowInsetLayout2 locationView;

  /**
   * The binding only finds this MapView; nothing here forwards any lifecycle calls to it, so that
   * is left to whoever holds the binding.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final QMUISlider slider;

  /**
   * Holds the view under R.id.main_title_view.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Receives all 26 looked-up views in bind's order but stores only those with fields.
   * centerLineGuide, firstImage, secondImage, secondText, thirdText and fourthText are required by
   * bind and then dropped, so removing any of them from the layout still makes bind throw. The
   * parameters are positional, and several share a type (five QMUIWindowInsetLayout2, four
   * QMUIFrameLayout, four TextView), so a reordering in the call compiles but mixes up views.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton setupCameraButton, @NonNull QMUIRoundButton recordButton,
      @NonNull GSPView gspView, @NonNull Guideline centerLineGuide,
      @NonNull QMUIRadiusImageView2 avatarView, @NonNull ImageView firstImage,
      @NonNull QMUIRadiusImageView2 stopView, @NonNull ImageView secondImage,
      @NonNull BottomNormalUserTabLayout bottomTabLayout,
      @NonNull QMUIWindowInsetLayout2 topFrame,
      @NonNull QMUIWindowInsetLayout2 cameraListView,
      @NonNull QMUIWindowInsetLayout2 lowerFrame, @NonNull ConstraintLayout contentLayout,
      @NonNull QMUIFrameLayout recoveryView, @NonNull QMUIFrameLayout reserveLocationView,
      @NonNull QMUIFrameLayout settingView, @NonNull QMUIWindowInsetLayout2 mapTypeView,
      @NonNull QMUIFrameLayout deployView, @NonNull ConstraintLayout footerLayout,
      @NonNull QMUIWindowInsetLayout2 locationView, @NonNull MapView mapView,
      @NonNull QMUISlider slider, @NonNull TextView titleView, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull TextView fourthText) {
    this.rootView = rootView;
    this.setupCameraButton = setupCameraButton;
    this.recordButton = recordButton;
    this.gspView = gspView;
    this.avatarView = avatarView;
    this.stopView = stopView;
    this.bottomTabLayout = bottomTabLayout;
    this.topFrame = topFrame;
    this.cameraListView = cameraListView;
    this.lowerFrame = lowerFrame;
    this.contentLayout = contentLayout;
    this.recoveryView = recoveryView;
    this.reserveLocationView = reserveLocationView;
    this.settingView = settingView;
    this.mapTypeView = mapTypeView;
    this.deployView = deployView;
    this.footerLayout = footerLayout;
    this.locationView = locationView;
    this.mapView = mapView;
    this.slider = slider;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, which leaves the root detached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; a non-null parent still supplies the
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the top of an activity_main tree. The first absent id leads to a
   * NullPointerException; a root that is not a ConstraintLayout leads to a ClassCastException at
   * the cast.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Every lookup leaves the block with the id of the first view that is missing.
    int id;
    // A failed lookup breaks out of this labeled block with id left at the value that failed; only
    // a full pass reaches the return.
    missingId: {
      id = R.id.btn_setup_camera;
      QMUIRoundButton setupCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (setupCameraButton == null) {
        break missingId;
      }

      id = R.id.btn_record;
      QMUIRoundButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.gsp_view;
      GSPView gspView = ViewBindings.findChildViewById(rootView, id);
      if (gspView == null) {
        break missingId;
      }

      // A ConstraintLayout Guideline is a View, so it is found like any other widget and must
      // exist, even though the binding does not keep it.
      id = R.id.center_line_guide;
      Guideline centerLineGuide = ViewBindings.findChildViewById(rootView, id);
      if (centerLineGuide == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      QMUIRadiusImageView2 avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.iv_stop;
      QMUIRadiusImageView2 stopView = ViewBindings.findChildViewById(rootView, id);
      if (stopView == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.bottom_tab_layout;
      BottomNormalUserTabLayout bottomTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabLayout == null) {
        break missingId;
      }

      id = R.id.main_top_frame;
      QMUIWindowInsetLayout2 topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.iv_camera_list;
      QMUIWindowInsetLayout2 cameraListView = ViewBindings.findChildViewById(rootView, id);
      if (cameraListView == null) {
        break missingId;
      }

      id = R.id.lower_frame;
      QMUIWindowInsetLayout2 lowerFrame = ViewBindings.findChildViewById(rootView, id);
      if (lowerFrame == null) {
        break missingId;
      }

      id = R.id.main_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // R.id.iv_recovery, iv_reserve_location, iv_setting and iv_deploy are all typed
      // QMUIFrameLayout here, so the layout must use that class for each of them.
      id = R.id.iv_recovery;
      QMUIFrameLayout recoveryView = ViewBindings.findChildViewById(rootView, id);
      if (recoveryView == null) {
        break missingId;
      }

      id = R.id.iv_reserve_location;
      QMUIFrameLayout reserveLocationView = ViewBindings.findChildViewById(rootView, id);
      if (reserveLocationView == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      QMUIFrameLayout settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      // R.id.iv_map_type and iv_location are QMUIWindowInsetLayout2, not QMUIFrameLayout like
      // their neighbours; a mismatch fails with a ClassCastException at assignment.
      id = R.id.iv_map_type;
      QMUIWindowInsetLayout2 mapTypeView = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeView == null) {
        break missingId;
      }

      id = R.id.iv_deploy;
      QMUIFrameLayout deployView = ViewBindings.findChildViewById(rootView, id);
      if (deployView == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.iv_location;
      QMUIWindowInsetLayout2 locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.slider;
      QMUISlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.main_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Lookup order decides the message: with both main_second_text and main_fourth_text absent,
      // the exception names main_second_text, because it is checked first.
      id = R.id.main_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.main_third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.main_fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // Argument order follows the lookup order above and must match the constructor's parameter
      // list.
      return new ActivityMainBinding((ConstraintLayout) rootView, setupCameraButton, recordButton,
          gspView, centerLineGuide, avatarView, firstImage, stopView,
          secondImage, bottomTabLayout, topFrame, cameraListView, lowerFrame,
          contentLayout, recoveryView, reserveLocationView, settingView, mapTypeView, deployView,
          footerLayout, locationView, mapView, slider, titleView, secondText, thirdText,
          fourthText);
    }
    // Only a break reaches here, so id is the first missing id in lookup order; getResourceName
    // gives its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
