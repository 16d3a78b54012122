/*
 * Wraps the views of the activity_user_info layout in typed fields so callers skip repeated
 * lookups. The inflate overloads inflate the layout and pass the tree to bind. bind looks up every
 * required child by ID and fails on the first absent one. Only after all lookups succeed does it
 * call the private constructor. getRoot returns the inflated root.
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

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.weltevik.cameramonitor.R;

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot; bind casts the incoming view to
   * this type before storing it.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final QMUIRoundButton button;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView sendCodeButton;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final EditText newValueInput;

  @NonNull
  public final TextView mobileText;

  @NonNull
  public final TextView newValueLabel;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Arguments arrive in the order bind passes them, so XML IDs map to fields by position:
   * first_editText becomes codeInput, second_editText newValueInput, first_text sendCodeButton,
   * second_text mobileText, third_text newValueLabel and fourth_text usernameText. Reordering
   * arguments here or in bind swaps same-typed fields without a compile error.
   */
  private ActivityUserInfoBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull QMUIRoundButton button, @NonNull EditText codeInput,
      @NonNull EditText newValueInput, @NonNull QMUITopBarLayout topBar,
      @NonNull ConstraintLayout contentLayout, @NonNull QMUIRelativeLayout firstRelativeLayout,
      @NonNull QMUIRelativeLayout secondRelativeLayout, @NonNull ConstraintLayout thirdLayout,
      @NonNull ConstraintLayout fourthLayout, @NonNull TextView sendCodeButton,
      @NonNull TextView mobileText, @NonNull TextView newValueLabel, @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.button = button;
    this.codeInput = codeInput;
    this.newValueInput = newValueInput;
    this.topBar = topBar;
    this.contentLayout = contentLayout;
    this.sendCodeButton = sendCodeButton;
    this.mobileText = mobileText;
    this.newValueLabel = newValueLabel;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent with attachToRoot false so the root still receives LayoutParams
   * generated by parent, then attaches it here only on request; with attachToParent true, parent
   * must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, so after a break it still names the view that was not found.
    int id;
    // Each lookup breaks out of this labeled block on its first null result; the checks run in a
    // fixed order, so a layout missing both button and topBar reports only button.
    missingId: {
      id = R.id.button;
      QMUIRoundButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.first_editText;
      EditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.second_editText;
      EditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.first_relativeLayout;
      QMUIRelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = R.id.second_relativeLayout;
      QMUIRelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = R.id.third_layout;
      ConstraintLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.fourth_layout;
      ConstraintLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if the
      // root is not a QMUIWindowInsetLayout2.
      return new ActivityUserInfoBinding((QMUIWindowInsetLayout2) rootView, button, firstEditText,
          secondEditText, topBar, contentLayout, firstRelativeLayout, secondRelativeLayout,
          thirdLayout, fourthLayout, firstText, secondText, thirdText, fourthText);
    }
    // Converts the failing ID to its qualified resource name, for example
    // com.weltevik.cameramonitor:id/topBar, so the exception message points at the missing XML
    // element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
