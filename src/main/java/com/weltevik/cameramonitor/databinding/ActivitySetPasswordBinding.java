package com.weltevik.cameramonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Binds the set-password layout: bind() checks that every required child view exists and keeps
 * references to the ones callers use.
 */
public final class ActivitySetPasswordBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final QMUIFrameLayout btnReturn;

  @NonNull
  public final QMUIRoundButton btConfirm;

  @NonNull
  public final EditText etOldPassword;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final QMUIWindowInsetLayout2 layoutContent;

  /**
   * Every looked-up view is passed in, but only some are stored in fields; the rest are checked
   * for presence in bind() and then dropped.
   */
  private ActivitySetPasswordBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull QMUIFrameLayout btnReturn, @NonNull QMUIRoundButton btConfirm,
      @NonNull EditText etOldPassword, @NonNull EditText etNewPassword, @NonNull EditText etConfirmPassword,
      @NonNull QMUIWindowInsetLayout2 layoutContent, @NonNull ConstraintLayout constraintLayout,
      @NonNull QMUIFrameLayout frameLayout1, @NonNull QMUIFrameLayout frameLayout2,
      @NonNull QMUIFrameLayout frameLayout3, @NonNull TextView tvCountdown,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnReturn = btnReturn;
    this.btConfirm = btConfirm;
    this.etOldPassword = etOldPassword;
    this.etNewPassword = etNewPassword;
    this.etConfirmPassword = etConfirmPassword;
    this.tvCountdown = tvCountdown;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root's layout params come from parent without
    // adding it yet; adding happens below only if asked.
    View root = inflater.inflate(2131558437, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block on the first null, so only the first missing view is
    // reported even if several are absent.
    missingId: {
      QMUIFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, 2131361886);
      if (frameLayout == null) {
        id = 2131361886;
        break missingId;
      }

      QMUIRoundButton button = ViewBindings.findChildViewById(rootView, 2131361911);
      if (button == null) {
        id = 2131361911;
        break missingId;
      }

      EditText firstInput = ViewBindings.findChildViewById(rootView, 2131362006);
      if (firstInput == null) {
        id = 2131362006;
        break missingId;
      }

      EditText secondInput = ViewBindings.findChildViewById(rootView, 2131362007);
      if (secondInput == null) {
        id = 2131362007;
        break missingId;
      }

      EditText thirdInput = ViewBindings.findChildViewById(rootView, 2131362008);
      if (thirdInput == null) {
        id = 2131362008;
        break missingId;
      }

      QMUIWindowInsetLayout2 insetLayout = ViewBindings.findChildViewById(rootView, 2131362189);
      if (insetLayout == null) {
        id = 2131362189;
        break missingId;
      }

      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, 2131362228);
      if (constraintLayout == null) {
        id = 2131362228;
        break missingId;
      }

      QMUIFrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, 2131362257);
      if (frameLayout1 == null) {
        id = 2131362257;
        break missingId;
      }

      QMUIFrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, 2131362258);
      if (frameLayout2 == null) {
        id = 2131362258;
        break missingId;
      }

      QMUIFrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, 2131362259);
      if (frameLayout3 == null) {
        id = 2131362259;
        break missingId;
      }

      TextView textView = ViewBindings.findChildViewById(rootView, 2131362608);
      if (textView == null) {
        id = 2131362608;
        break missingId;
      }

      TextView textView1 = ViewBindings.findChildViewById(rootView, 2131362624);
      if (textView1 == null) {
        id = 2131362624;
        break missingId;
      }

      TextView textView2 = ViewBindings.findChildViewById(rootView, 2131362629);
      if (textView2 == null) {
        id = 2131362629;
        break missingId;
      }

      // The cast assumes the inflated root is a QMUIWindowInsetLayout2; a different root type
      // throws ClassCastException.
      return new ActivitySetPasswordBinding((QMUIWindowInsetLayout2) rootView, frameLayout, button,
          firstInput, secondInput, thirdInput, insetLayout, constraintLayout, frameLayout1,
          frameLayout2, frameLayout3, textView, textView1, textView2);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
