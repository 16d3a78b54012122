package com.weltevik.cameramonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mmin18.widget.RealtimeBlurView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Binds the login layout: every view listed in bind() must exist in the inflated tree, otherwise
 * bind() throws rather than returning a partial binding.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final QMUIRoundButton primaryButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final QMUIRoundButton secondaryButton;

  @NonNull
  public final QMUIRoundButton tertiaryButton;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText usernameInput;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final QMUIFrameLayout topFrame;

  @NonNull
  public final QMUIFrameLayout bottomFrame;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  /**
   * Some looked-up views (blurView, thirdText, fifthText, sixthText) are taken here but not
   * stored, so their presence is checked by bind() while callers cannot reach them through this
   * class.
   */
  private ActivityLoginBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull RealtimeBlurView blurView, @NonNull QMUIRoundButton primaryButton,
      @NonNull TextView titleView, @NonNull QMUIRoundButton secondaryButton,
      @NonNull QMUIRoundButton tertiaryButton, @NonNull EditText passwordInput,
      @NonNull EditText usernameInput, @NonNull ConstraintLayout contentLayout,
      @NonNull QMUIFrameLayout topFrame, @NonNull QMUIFrameLayout bottomFrame,
      @NonNull ConstraintLayout formLayout, @NonNull QMUIFrameLayout thirdFrame,
      @NonNull QMUIFrameLayout fourthFrame, @NonNull AppCompatSpinner spinner,
      @NonNull TextView hintView, @NonNull TextView thirdText, @NonNull TextView labelView,
      @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull View firstView,
      @NonNull View secondView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.titleView = titleView;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.passwordInput = passwordInput;
    this.usernameInput = usernameInput;
    this.contentLayout = contentLayout;
    this.topFrame = topFrame;
    this.bottomFrame = bottomFrame;
    this.formLayout = formLayout;
    this.spinner = spinner;
    this.hintView = hintView;
    this.labelView = labelView;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the root is returned unattached and binding
    // still runs against it; attaching is done separately below.
    View root = inflater.inflate(2131558433, parent, false);
    // Passing true with a null parent fails here with a NullPointerException, because the parent
    // is only nullable when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Every lookup leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in a fixed order and stop at the first null, so the reported id is always the
    // earliest missing view in this sequence, not a full list.
    missingId: {
      id = 2131361886;
      RealtimeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = 2131361898;
      QMUIRoundButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131361900;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131361901;
      QMUIRoundButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131361906;
      QMUIRoundButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131362010;
      EditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = 2131362011;
      EditText inputUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputUsername == null) {
        break missingId;
      }

      id = 2131362209;
      ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = 2131362210;
      QMUIFrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = 2131362223;
      QMUIFrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = 2131362227;
      ConstraintLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = 2131362259;
      QMUIFrameLayout thirdFrame = ViewBindings.findChildViewById(rootView, id);
      if (thirdFrame == null) {
        break missingId;
      }

      id = 2131362260;
      QMUIFrameLayout fourthFrame = ViewBindings.findChildViewById(rootView, id);
      if (fourthFrame == null) {
        break missingId;
      }

      id = 2131362467;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = 2131362607;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131362627;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131362628;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131362629;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131362642;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = 2131362684;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = 2131362685;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what lets every field be marked
      // NonNull.
      return new ActivityLoginBinding((QMUIWindowInsetLayout2) rootView, blurView, firstButton,
          firstText, secondButton, thirdButton, inputPassword, inputUsername, firstContainer,
          firstFrame, secondFrame, secondContainer, thirdFrame, fourthFrame, spinner, secondText,
          thirdText, fourthText, fifthText, sixthText, firstView, secondView);
    }
    // Converting the id to its resource name makes the error readable; if the id has no name in
    // the resources, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a missing view surfaces at bind time rather than as a
    // later null dereference on a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
