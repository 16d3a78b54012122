/*
 * Gives typed access to the views of the activity_set_password layout. Either inflate overload
 * builds the layout and hands its root to bind. bind looks up thirteen IDs in a fixed order and
 * builds the binding only when all of them are found. Seven of those views become public final
 * fields alongside the root that getRoot returns, and the rest are only required to exist. The
 * first ID that cannot be found stops binding with a NullPointerException carrying that ID's
 * resource name.
 */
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
import com.weltevik.cameramonitor.R;

public final class ActivitySetPasswordBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the view it is given to QMUIWindowInsetLayout2, so
   * a root of any other type fails there.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final QMUIFrameLayout btnReturn;

  @NonNull
  public final QMUIRoundButton btConfirm;

  /**
   * Holds the EditText bound from R.id.et_old_password.
   */
  @NonNull
  public final EditText phoneInput;

  /**
   * Holds the EditText bound from R.id.et_new_password.
   */
  @NonNull
  public final EditText codeInput;

  /**
   * Holds the EditText bound from R.id.et_confirm_password.
   */
  @NonNull
  public final EditText newPasswordInput;

  @NonNull
  public final TextView tvCountdown;

  /**
   * Inner inset layout from R.id.set_password_layout_content; it is a separate view from rootView
   * even though both have the same type.
   */
  @NonNull
  public final QMUIWindowInsetLayout2 layoutContent;

  /**
   * Arguments arrive in the order bind passes them. Only the root and seven views are stored;
   * constraintLayout, the three frame layouts, textView1 and textView2 are dropped once bind has
   * confirmed they exist.
   */
  private ActivitySetPasswordBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull QMUIFrameLayout btnReturn, @NonNull QMUIRoundButton btConfirm,
      @NonNull EditText phoneInput, @NonNull EditText codeInput, @NonNull EditText newPasswordInput,
      @NonNull QMUIWindowInsetLayout2 layoutContent, @NonNull ConstraintLayout constraintLayout,
      @NonNull QMUIFrameLayout frameLayout1, @NonNull QMUIFrameLayout frameLayout2,
      @NonNull QMUIFrameLayout frameLayout3, @NonNull TextView tvCountdown,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnReturn = btnReturn;
    this.btConfirm = btConfirm;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.newPasswordInput = newPasswordInput;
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
    // Inflates without a parent, so nothing is attached and the root gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself, which bind
    // needs; a non-null parent still supplies layout params, and attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_set_password, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its ID and breaks out of this labeled block to the throw below,
    // skipping every later lookup, so only the first missing ID in this order is reported. For
    // example, with btn_return present and bt_confirm absent, id becomes R.id.bt_confirm and
    // nothing after it is searched.
    missingId: {
      QMUIFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.btn_return);
      if (frameLayout == null) {
        id = R.id.btn_return;
        break missingId;
      }

      QMUIRoundButton button = ViewBindings.findChildViewById(rootView, R.id.bt_confirm);
      if (button == null) {
        id = R.id.bt_confirm;
        break missingId;
      }

      EditText firstInput = ViewBindings.findChildViewById(rootView, R.id.et_old_password);
      if (firstInput == null) {
        id = R.id.et_old_password;
        break missingId;
      }

      EditText secondInput = ViewBindings.findChildViewById(rootView, R.id.et_new_password);
      if (secondInput == null) {
        id = R.id.et_new_password;
        break missingId;
      }

      EditText thirdInput = ViewBindings.findChildViewById(rootView, R.id.et_confirm_password);
      if (thirdInput == null) {
        id = R.id.et_confirm_password;
        break missingId;
      }

      QMUIWindowInsetLayout2 insetLayout = ViewBindings.findChildViewById(rootView, R.id.set_password_layout_content);
      if (insetLayout == null) {
        id = R.id.set_password_layout_content;
        break missingId;
      }

      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, R.id.set_password_constraint_layout);
      if (constraintLayout == null) {
        id = R.id.set_password_constraint_layout;
        break missingId;
      }

      QMUIFrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, R.id.frame_layout1);
      if (frameLayout1 == null) {
        id = R.id.frame_layout1;
        break missingId;
      }

      QMUIFrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, R.id.frame_layout2);
      if (frameLayout2 == null) {
        id = R.id.frame_layout2;
        break missingId;
      }

      QMUIFrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, R.id.frame_layout3);
      if (frameLayout3 == null) {
        id = R.id.frame_layout3;
        break missingId;
      }

      TextView textView = ViewBindings.findChildViewById(rootView, R.id.tv_countdown);
      if (textView == null) {
        id = R.id.tv_countdown;
        break missingId;
      }

      TextView textView1 = ViewBindings.findChildViewById(rootView, R.id.set_password_text_view1);
      if (textView1 == null) {
        id = R.id.set_password_text_view1;
        break missingId;
      }

      TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.fifth_text);
      if (textView2 == null) {
        id = R.id.fifth_text;
        break missingId;
      }

      return new ActivitySetPasswordBinding((QMUIWindowInsetLayout2) rootView, frameLayout, button,
          firstInput, secondInput, thirdInput, insetLayout, constraintLayout, frameLayout1,
          frameLayout2, frameLayout3, textView, textView1, textView2);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
