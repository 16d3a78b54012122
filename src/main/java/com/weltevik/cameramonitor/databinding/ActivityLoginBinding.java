/*
 * Wraps the inflated login layout, whose root is a QMUIWindowInsetLayout2, and hands out typed
 * references to its views. Callers get an instance from inflate, which builds the view tree and
 * passes it to bind, or they call bind on a tree they already have. bind looks up each required id
 * in a fixed order and either builds the binding or throws an exception naming the first id it
 * could not find. The constructor only stores what bind found, so the public fields are set once
 * and stay fixed for the life of the binding.
 */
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
import com.weltevik.cameramonitor.R;

/**
 * bind requires 21 views and this class keeps 15 of them as fields, plus the root.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the view it is given to this type, so that view must be
   * the layout's top-level view.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final QMUIRoundButton primaryButton;

  /**
   * Holds the view found under R.id.title_view, not an id matching the field name, so a change to
   * either side has to keep the two in step.
   */
  @NonNull
  public final TextView sendCodeButton;

  @NonNull
  public final QMUIRoundButton secondaryButton;

  @NonNull
  public final QMUIRoundButton buttonLogin;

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

  /**
   * Holds the view found under R.id.label_view.
   */
  @NonNull
  public final TextView forgotPasswordView;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  /**
   * Receives every view bind found, in bind's lookup order, but stores only those with fields;
   * blurView, thirdFrame, fourthFrame, thirdText, fifthText and sixthText must exist in the layout
   * but are not kept. Arguments are positional, so two same-typed views swapped in the call would
   * still compile and bind the wrong widgets.
   */
  private ActivityLoginBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull RealtimeBlurView blurView, @NonNull QMUIRoundButton primaryButton,
      @NonNull TextView sendCodeButton, @NonNull QMUIRoundButton secondaryButton,
      @NonNull QMUIRoundButton buttonLogin, @NonNull EditText passwordInput,
      @NonNull EditText usernameInput, @NonNull ConstraintLayout contentLayout,
      @NonNull QMUIFrameLayout topFrame, @NonNull QMUIFrameLayout bottomFrame,
      @NonNull ConstraintLayout formLayout, @NonNull QMUIFrameLayout thirdFrame,
      @NonNull QMUIFrameLayout fourthFrame, @NonNull AppCompatSpinner spinner,
      @NonNull TextView hintView, @NonNull TextView thirdText, @NonNull TextView forgotPasswordView,
      @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull View firstView,
      @NonNull View secondView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.sendCodeButton = sendCodeButton;
    this.secondaryButton = secondaryButton;
    this.buttonLogin = buttonLogin;
    this.passwordInput = passwordInput;
    this.usernameInput = usernameInput;
    this.contentLayout = contentLayout;
    this.topFrame = topFrame;
    this.bottomFrame = bottomFrame;
    this.formLayout = formLayout;
    this.spinner = spinner;
    this.hintView = hintView;
    this.forgotPasswordView = forgotPasswordView;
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
    // Passes no parent, so the root gets no LayoutParams from a parent until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root; a non-null parent still supplies the
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top of an activity_login tree. A missing id ends in a
   * NullPointerException, and a root of any other type ends in a ClassCastException at the cast
   * below.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Every lookup leaves the block with the id of the first view that is missing.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that failed;
    // only reaching the return skips the error path.
    missingId: {
      // The view under R.id.btn_return is typed RealtimeBlurView; a view of another class under
      // this id fails with a ClassCastException on assignment.
      id = R.id.btn_return;
      RealtimeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.primary_button;
      QMUIRoundButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      QMUIRoundButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.button_login;
      QMUIRoundButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.username_input;
      EditText inputUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputUsername == null) {
        break missingId;
      }

      id = R.id.login_content_layout;
      ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.login_top_frame;
      QMUIFrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.bottom_frame;
      QMUIFrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.form_layout;
      ConstraintLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout3;
      QMUIFrameLayout thirdFrame = ViewBindings.findChildViewById(rootView, id);
      if (thirdFrame == null) {
        break missingId;
      }

      id = R.id.fourth_frame;
      QMUIFrameLayout fourthFrame = ViewBindings.findChildViewById(rootView, id);
      if (fourthFrame == null) {
        break missingId;
      }

      // Lookup order decides the error message: if both spinner and hint_view were absent, the
      // exception names spinner, because spinner is checked first.
      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.hint_view;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.login_third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.label_view;
      TextView forgotPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordView == null) {
        break missingId;
      }

      id = R.id.fifth_text;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.sixth_text;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.first_view;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.second_view;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      // Argument order matches both the constructor's parameter order and the lookup order above.
      return new ActivityLoginBinding((QMUIWindowInsetLayout2) rootView, blurView, firstButton,
          sendCodeButton, secondButton, buttonLogin, inputPassword, inputUsername, firstContainer,
          firstFrame, secondFrame, secondContainer, thirdFrame, fourthFrame, spinner, secondText,
          thirdText, forgotPasswordView, fifthText, sixthText, firstView, secondView);
    }
    // Reached only through a break, so id is the first missing id in lookup order. getResourceName
    // turns it into the full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
