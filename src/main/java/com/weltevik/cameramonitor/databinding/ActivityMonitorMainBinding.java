/*
 * Holds typed references to the views of the activity_monitor_main layout. Callers either inflate
 * the layout through inflate, or pass an existing tree to bind. Both paths end in bind, which
 * looks up every required id in a fixed order and builds the instance through the private
 * constructor. The first id that is not found stops the lookup and is reported by resource name in
 * a NullPointerException, so no partly filled binding is ever returned. getRoot hands back the
 * root ConstraintLayout, and every field is final and set once.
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
 * A binding has no state beyond these final references, so it stays tied to the one view tree it
 * was built from; bind a new tree to get a new binding.
 */
public final class ActivityMonitorMainBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives to that class; getRoot
   * returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRoundButton button1;

  @NonNull
  public final QMUIRoundButton button2;

  @NonNull
  public final QMUIRoundButton button3;

  @NonNull
  public final GSPView gspView;

  @NonNull
  public final QMUIRadiusImageView2 imageView1;

  @NonNull
  public final QMUIRadiusImageView2 imageView2;

  @NonNull
  public final QMUIRadiusImageView2 imageView3;

  @NonNull
  public final QMUIRadiusImageView2 imageView4;

  /**
   * Bound from R.id.main_tabLayout rather than an id matching the field name, so renaming that id
   * in the layout must be mirrored in bind.
   */
  @NonNull
  public final BottomNormalUserTabLayout tabLayout;

  @NonNull
  public final QMUIWindowInsetLayout2 windowInsetLayout1;

  @NonNull
  public final QMUIWindowInsetLayout2 windowInsetLayout2;

  /**
   * Bound from R.id.menu_state_2.
   */
  @NonNull
  public final QMUIWindowInsetLayout2 windowInsetLayout3;

  /**
   * Bound from R.id.menu_state_2_normal.
   */
  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final QMUIFrameLayout frameLayout1;

  /**
   * Bound from R.id.menu_state_2_state.
   */
  @NonNull
  public final QMUIFrameLayout frameLayout2;

  @NonNull
  public final QMUIFrameLayout frameLayout3;

  /**
   * Bound from R.id.menu_state_2_summary_state_2; the similarly named menu_state_2_summary_state
   * is looked up as constraintLayout4 and not kept.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final QMUIWindowInsetLayout2 windowInsetLayout4;

  @NonNull
  public final QMUIFrameLayout frameLayout4;

  /**
   * Bound from R.id.menu_state_detail_1.
   */
  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final QMUIWindowInsetLayout2 windowInsetLayout5;

  /**
   * Held as a plain reference; nothing in this class calls into the map view, so any lifecycle
   * forwarding is up to the code that owns the binding.
   */
  @NonNull
  public final MapView mapView;

  /**
   * Bound from R.id.monitor_slider.
   */
  @NonNull
  public final QMUISlider slider;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView17;

  /**
   * The constructor takes more views than it keeps: guideline, imageView6, imageView9,
   * constraintLayout4 and textView43 are required to exist during bind but are not stored. Removing
   * them from the layout still makes bind fail, so keep the layout and this list in step.
   */
  private ActivityMonitorMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton button1, @NonNull QMUIRoundButton button2,
      @NonNull QMUIRoundButton button3, @NonNull GSPView gspView, @NonNull Guideline guideline,
      @NonNull QMUIRadiusImageView2 imageView1, @NonNull QMUIRadiusImageView2 imageView2,
      @NonNull QMUIRadiusImageView2 imageView3, @NonNull ImageView imageView6,
      @NonNull QMUIRadiusImageView2 imageView4, @NonNull ImageView imageView9,
      @NonNull BottomNormalUserTabLayout tabLayout,
      @NonNull QMUIWindowInsetLayout2 windowInsetLayout1,
      @NonNull QMUIWindowInsetLayout2 windowInsetLayout2,
      @NonNull QMUIWindowInsetLayout2 windowInsetLayout3,
      @NonNull ConstraintLayout constraintLayout1, @NonNull QMUIFrameLayout frameLayout1,
      @NonNull QMUIFrameLayout frameLayout2, @NonNull QMUIFrameLayout frameLayout3,
      @NonNull ConstraintLayout constraintLayout4, @NonNull ConstraintLayout constraintLayout2,
      @NonNull QMUIWindowInsetLayout2 windowInsetLayout4,
      @NonNull QMUIFrameLayout frameLayout4, @NonNull ConstraintLayout constraintLayout3,
      @NonNull QMUIWindowInsetLayout2 windowInsetLayout5, @NonNull MapView mapView,
      @NonNull QMUISlider slider, @NonNull TextView textView40, @NonNull TextView textView41,
      @NonNull TextView textView43, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView textView17) {
    // Only the views that have fields are assigned here; the remaining constructor arguments are
    // not referenced after this point.
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.gspView = gspView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.tabLayout = tabLayout;
    this.windowInsetLayout1 = windowInsetLayout1;
    this.windowInsetLayout2 = windowInsetLayout2;
    this.windowInsetLayout3 = windowInsetLayout3;
    this.constraintLayout1 = constraintLayout1;
    this.frameLayout1 = frameLayout1;
    this.frameLayout2 = frameLayout2;
    this.frameLayout3 = frameLayout3;
    this.constraintLayout2 = constraintLayout2;
    this.windowInsetLayout4 = windowInsetLayout4;
    this.frameLayout4 = frameLayout4;
    this.constraintLayout3 = constraintLayout3;
    this.windowInsetLayout5 = windowInsetLayout5;
    this.mapView = mapView;
    this.slider = slider;
    this.textView40 = textView40;
    this.textView41 = textView41;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView17 = textView17;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object that was passed to bind, whether it came from inflate or from an existing
    // tree.
    return rootView;
  }

  @NonNull
  public static ActivityMonitorMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonitorMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so it can still supply layout params for the root,
    // while attaching stays under this method's control; inflate therefore returns the layout's
    // own root, not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_monitor_main, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that already contains these ids, not only one made by inflate. rootView must
   * be a ConstraintLayout: the cast happens only after all lookups pass, so a wrong root type
   * fails with ClassCastException rather than a missing-id error.
   */
  @NonNull
  public static ActivityMonitorMainBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's id,
    // skipping the return below. Lookups stop at the first miss, so if both button2 and textView17
    // are absent, only button2 is reported.
    missingId: {
      id = R.id.button1;
      QMUIRoundButton button1 = ViewBindings.findChildViewById(rootView, R.id.button1);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      QMUIRoundButton button2 = ViewBindings.findChildViewById(rootView, R.id.button2);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      QMUIRoundButton button3 = ViewBindings.findChildViewById(rootView, R.id.button3);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.gspView;
      GSPView gspView = ViewBindings.findChildViewById(rootView, R.id.gspView);
      if (gspView == null) {
        break missingId;
      }

      // findChildViewById is generic, so the expected class comes from the local variable's type;
      // if the layout uses a different class for this id, the failure is a ClassCastException at
      // this assignment, not a missing-id error.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView1;
      QMUIRadiusImageView2 imageView1 = ViewBindings.findChildViewById(rootView, R.id.imageView1);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      QMUIRadiusImageView2 imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      QMUIRadiusImageView2 imageView3 = ViewBindings.findChildViewById(rootView, R.id.imageView3);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, R.id.imageView6);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      QMUIRadiusImageView2 imageView4 = ViewBindings.findChildViewById(rootView, R.id.imageView4);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, R.id.imageView9);
      if (imageView9 == null) {
        break missingId;
      }

      // The id assigned on the line before each lookup is what an error message will name, so it
      // must be the same constant passed to findChildViewById.
      id = R.id.main_tabLayout;
      BottomNormalUserTabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.main_tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.windowInsetLayout1;
      QMUIWindowInsetLayout2 windowInsetLayout1 = ViewBindings.findChildViewById(rootView, R.id.windowInsetLayout1);
      if (windowInsetLayout1 == null) {
        break missingId;
      }

      id = R.id.windowInsetLayout2;
      QMUIWindowInsetLayout2 windowInsetLayout2 = ViewBindings.findChildViewById(rootView, R.id.windowInsetLayout2);
      if (windowInsetLayout2 == null) {
        break missingId;
      }

      id = R.id.menu_state_2;
      QMUIWindowInsetLayout2 windowInsetLayout3 = ViewBindings.findChildViewById(rootView, R.id.menu_state_2);
      if (windowInsetLayout3 == null) {
        break missingId;
      }

      id = R.id.menu_state_2_normal;
      ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(rootView, R.id.menu_state_2_normal);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = R.id.frameLayout1;
      QMUIFrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, R.id.frameLayout1);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.menu_state_2_state;
      QMUIFrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, R.id.menu_state_2_state);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.frameLayout3;
      QMUIFrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, R.id.frameLayout3);
      if (frameLayout3 == null) {
        break missingId;
      }

      // The result is stored in constraintLayout4, which is passed to the constructor ahead of
      // constraintLayout2 even though its number is higher.
      id = R.id.menu_state_2_summary_state;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, R.id.menu_state_2_summary_state);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.menu_state_2_summary_state_2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, R.id.menu_state_2_summary_state_2);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.windowInsetLayout4;
      QMUIWindowInsetLayout2 windowInsetLayout4 = ViewBindings.findChildViewById(rootView, R.id.windowInsetLayout4);
      if (windowInsetLayout4 == null) {
        break missingId;
      }

      id = R.id.frameLayout4;
      QMUIFrameLayout frameLayout4 = ViewBindings.findChildViewById(rootView, R.id.frameLayout4);
      if (frameLayout4 == null) {
        break missingId;
      }

      id = R.id.menu_state_detail_1;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, R.id.menu_state_detail_1);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.windowInsetLayout5;
      QMUIWindowInsetLayout2 windowInsetLayout5 = ViewBindings.findChildViewById(rootView, R.id.windowInsetLayout5);
      if (windowInsetLayout5 == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, R.id.mapView);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.monitor_slider;
      QMUISlider slider = ViewBindings.findChildViewById(rootView, R.id.monitor_slider);
      if (slider == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = ViewBindings.findChildViewById(rootView, R.id.textView40);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, R.id.textView41);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = ViewBindings.findChildViewById(rootView, R.id.textView43);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, R.id.textView6);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, R.id.textView7);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, R.id.textView8);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, R.id.textView9);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, R.id.textView17);
      if (textView17 == null) {
        break missingId;
      }

      // Many arguments share a type: five QMUIWindowInsetLayout2, four QMUIFrameLayout and several
      // ConstraintLayout and TextView. A swapped position therefore still compiles but binds the
      // wrong view to a field, so this order must match the constructor's parameter list exactly.
      return new ActivityMonitorMainBinding((ConstraintLayout) rootView, button1, button2, button3,
          gspView, guideline, imageView1, imageView2, imageView3, imageView6, imageView4,
          imageView9, tabLayout, windowInsetLayout1, windowInsetLayout2, windowInsetLayout3,
          constraintLayout1, frameLayout1, frameLayout2, frameLayout3, constraintLayout4,
          constraintLayout2, windowInsetLayout4, frameLayout4, constraintLayout3,
          windowInsetLayout5, mapView, slider, textView40, textView41, textView43, textView6,
          textView7, textView8, textView9, textView17);
    }
    // getResourceName returns the full package:type/entry name, for example one ending in
    // id/button2, so the message identifies the exact missing id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding is created, so callers either get a complete object or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
