/*
 * Gives typed access to the views of the activity_setting layout. Either inflate overload builds
 * the layout and passes its root to bind. bind searches twenty-six IDs in a fixed order and
 * constructs the binding only if every one resolves. Fourteen of those views are kept as public
 * final fields next to the root from getRoot. The four image views, the second inset layout, two
 * constraint layouts and five plain text views are only checked for presence. The first ID that
 * does not resolve ends binding with a NullPointerException naming it.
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

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.weltevik.cameramonitor.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Layout root handed out by getRoot; bind casts the given view to QMUIWindowInsetLayout2 before
   * it reaches this field.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final QMUIRoundButton btLogout;

  @NonNull
  public final ConstraintLayout itemSettingClearCache;

  /**
   * Row bound from R.id.item_nic_name.
   */
  @NonNull
  public final ConstraintLayout itemMobile;

  /**
   * Row bound from R.id.item_user_photo.
   */
  @NonNull
  public final ConstraintLayout itemUsername;

  @NonNull
  public final ConstraintLayout itemSettingCheckUpdate;

  /**
   * Bound from R.id.btn_delete_management_info; it is typed as a ConstraintLayout, not as a button
   * widget.
   */
  @NonNull
  public final ConstraintLayout btnDeleteManagementInfo;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Text bound from R.id.label_text1.
   */
  @NonNull
  public final TextView tvCacheSize;

  /**
   * Text bound from R.id.label_text2.
   */
  @NonNull
  public final TextView tvMobile;

  /**
   * Text bound from R.id.label_text3.
   */
  @NonNull
  public final TextView tvUsername;

  /**
   * Text bound from R.id.label_text4.
   */
  @NonNull
  public final TextView tvVersion;

  /**
   * Text bound from R.id.label_text5.
   */
  @NonNull
  public final TextView tvSelectedOption;

  /**
   * Text bound from R.id.label_text6.
   */
  @NonNull
  public final TextView tvRoleName;

  /**
   * Bound from R.id.setting_layout_content, not from R.id.content_inset_layout. Both are
   * QMUIWindowInsetLayout2, so only the argument position in bind decides which one is stored
   * here.
   */
  @NonNull
  public final QMUIWindowInsetLayout2 layoutContent;

  /**
   * Matches arguments purely by position, and many neighbouring parameters share a type.
   * Reordering this list or the call in bind would still compile but would store the wrong views.
   * Parameters without a field (the image views, contentInsetLayout, constraintLayout,
   * constraintLayout1 and the textView parameters) are dropped after bind has confirmed they
   * exist.
   */
  private ActivitySettingBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull QMUIRoundButton btLogout, @NonNull QMUITopBarLayout topBar,
      @NonNull ImageView imageView, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull QMUIWindowInsetLayout2 contentInsetLayout,
      @NonNull ConstraintLayout itemSettingClearCache, @NonNull ConstraintLayout itemMobile,
      @NonNull ConstraintLayout itemUsername, @NonNull ConstraintLayout constraintLayout,
      @NonNull QMUIWindowInsetLayout2 layoutContent, @NonNull ConstraintLayout itemSettingCheckUpdate,
      @NonNull ConstraintLayout btnDeleteManagementInfo, @NonNull ConstraintLayout constraintLayout1,
      @NonNull TextView tvCacheSize, @NonNull TextView textView, @NonNull TextView textView1,
      @NonNull TextView tvMobile, @NonNull TextView textView2, @NonNull TextView tvUsername,
      @NonNull TextView textView3, @NonNull TextView tvVersion, @NonNull TextView textView4,
      @NonNull TextView tvSelectedOption, @NonNull TextView tvRoleName) {
    this.rootView = rootView;
    this.btLogout = btLogout;
    this.itemSettingClearCache = itemSettingClearCache;
    this.itemMobile = itemMobile;
    this.itemUsername = itemUsername;
    this.itemSettingCheckUpdate = itemSettingCheckUpdate;
    this.btnDeleteManagementInfo = btnDeleteManagementInfo;
    this.topBar = topBar;
    this.tvCacheSize = tvCacheSize;
    this.tvMobile = tvMobile;
    this.tvUsername = tvUsername;
    this.tvVersion = tvVersion;
    this.tvSelectedOption = tvSelectedOption;
    this.tvRoleName = tvRoleName;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root for bind; a non-null parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null on this path, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom, and each miss sets id and breaks to the throw after this block,
    // so only the first missing view is named. For example, if every view except label_text6
    // exists, twenty-five lookups succeed, id becomes R.id.label_text6 and the return is skipped.
    missingId: {
      QMUIRoundButton button = ViewBindings.findChildViewById(rootView, R.id.bt_logout);
      if (button == null) {
        id = R.id.bt_logout;
        break missingId;
      }

      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, R.id.top_bar);
      if (topBar == null) {
        id = R.id.top_bar;
        break missingId;
      }

      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.setting_image_view);
      if (imageView == null) {
        id = R.id.setting_image_view;
        break missingId;
      }

      ImageView imageView1 = ViewBindings.findChildViewById(rootView, R.id.image_view1);
      if (imageView1 == null) {
        id = R.id.image_view1;
        break missingId;
      }

      ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.image_view2);
      if (imageView2 == null) {
        id = R.id.image_view2;
        break missingId;
      }

      ImageView imageView3 = ViewBindings.findChildViewById(rootView, R.id.image_view3);
      if (imageView3 == null) {
        id = R.id.image_view3;
        break missingId;
      }

      // A second inset layout besides setting_layout_content; it is checked for presence and then
      // discarded.
      QMUIWindowInsetLayout2 contentInsetLayout =
          ViewBindings.findChildViewById(rootView, R.id.content_inset_layout);
      if (contentInsetLayout == null) {
        id = R.id.content_inset_layout;
        break missingId;
      }

      ConstraintLayout itemLayout1 = ViewBindings.findChildViewById(rootView, R.id.item_setting_clear_cache);
      if (itemLayout1 == null) {
        id = R.id.item_setting_clear_cache;
        break missingId;
      }

      ConstraintLayout itemLayout2 = ViewBindings.findChildViewById(rootView, R.id.item_nic_name);
      if (itemLayout2 == null) {
        id = R.id.item_nic_name;
        break missingId;
      }

      ConstraintLayout itemLayout3 = ViewBindings.findChildViewById(rootView, R.id.item_user_photo);
      if (itemLayout3 == null) {
        id = R.id.item_user_photo;
        break missingId;
      }

      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, R.id.setting_constraint_layout);
      if (constraintLayout == null) {
        id = R.id.setting_constraint_layout;
        break missingId;
      }

      QMUIWindowInsetLayout2 insetLayout = ViewBindings.findChildViewById(rootView, R.id.setting_layout_content);
      if (insetLayout == null) {
        id = R.id.setting_layout_content;
        break missingId;
      }

      ConstraintLayout itemLayout4 = ViewBindings.findChildViewById(rootView, R.id.item_setting_check_update);
      if (itemLayout4 == null) {
        id = R.id.item_setting_check_update;
        break missingId;
      }

      ConstraintLayout itemLayout5 = ViewBindings.findChildViewById(rootView, R.id.btn_delete_management_info);
      if (itemLayout5 == null) {
        id = R.id.btn_delete_management_info;
        break missingId;
      }

      ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(rootView, R.id.constraint_layout1);
      if (constraintLayout1 == null) {
        id = R.id.constraint_layout1;
        break missingId;
      }

      // From here on, label_text IDs alternate with text_view IDs. The six label_text views become
      // the tv fields, while the text_view ones are required but not kept.
      TextView labelText1 = ViewBindings.findChildViewById(rootView, R.id.label_text1);
      if (labelText1 == null) {
        id = R.id.label_text1;
        break missingId;
      }

      TextView textView = ViewBindings.findChildViewById(rootView, R.id.text_view);
      if (textView == null) {
        id = R.id.text_view;
        break missingId;
      }

      TextView textView1 = ViewBindings.findChildViewById(rootView, R.id.setting_text_view1);
      if (textView1 == null) {
        id = R.id.setting_text_view1;
        break missingId;
      }

      TextView labelText2 = ViewBindings.findChildViewById(rootView, R.id.label_text2);
      if (labelText2 == null) {
        id = R.id.label_text2;
        break missingId;
      }

      TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.text_view2);
      if (textView2 == null) {
        id = R.id.text_view2;
        break missingId;
      }

      TextView labelText3 = ViewBindings.findChildViewById(rootView, R.id.label_text3);
      if (labelText3 == null) {
        id = R.id.label_text3;
        break missingId;
      }

      TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.text_view3);
      if (textView3 == null) {
        id = R.id.text_view3;
        break missingId;
      }

      TextView labelText4 = ViewBindings.findChildViewById(rootView, R.id.label_text4);
      if (labelText4 == null) {
        id = R.id.label_text4;
        break missingId;
      }

      TextView textView4 = ViewBindings.findChildViewById(rootView, R.id.text_view4);
      if (textView4 == null) {
        id = R.id.text_view4;
        break missingId;
      }

      TextView labelText5 = ViewBindings.findChildViewById(rootView, R.id.label_text5);
      if (labelText5 == null) {
        id = R.id.label_text5;
        break missingId;
      }

      TextView labelText6 = ViewBindings.findChildViewById(rootView, R.id.label_text6);
      if (labelText6 == null) {
        id = R.id.label_text6;
        break missingId;
      }

      // Argument order must follow the constructor's parameter list exactly. The cast throws
      // ClassCastException if the root is not a QMUIWindowInsetLayout2.
      return new ActivitySettingBinding((QMUIWindowInsetLayout2) rootView, button, topBar,
          imageView, imageView1, imageView2, imageView3, contentInsetLayout, itemLayout1,
          itemLayout2, itemLayout3, constraintLayout, insetLayout, itemLayout4, itemLayout5,
          constraintLayout1, labelText1, textView, textView1, labelText2, textView2, labelText3,
          textView3, labelText4, textView4, labelText5, labelText6);
    }
    // Reached only after a break; the numeric id is turned into its resource name so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
