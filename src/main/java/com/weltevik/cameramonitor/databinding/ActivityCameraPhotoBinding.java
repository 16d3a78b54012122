/*
 * Gives typed access to the views of the camera photo layout. The inflate methods inflate
 * activity_camera_photo without attaching it, optionally add it to a parent, and then call bind.
 * bind looks up fourteen required child views in a fixed order and throws a NullPointerException
 * naming the first missing ID. Twelve of those views plus the QMUIWindowInsetLayout root are kept
 * in final fields; the views from detail_layout and content_view are required but dropped after
 * construction. Several fields take their view from an ID with a different name, so check bind
 * before renaming either side.
 */
package com.weltevik.cameramonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullRefreshView;
import com.weltevik.cameramonitor.R;

/**
 * 使用ViewBinding完成UI样式建立
 *
 */
public final class ActivityCameraPhotoBinding implements ViewBinding {

    @NonNull
    public final QMUITopBarLayout topBar;
    @NonNull
    public final QMUIRadiusImageView2 photoView;
    @NonNull
    public final QMUIPullLayout pullLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Filled from filter_spinner.
     */
    @NonNull
    public final AppCompatSpinner filterSpinner;
    /**
     * Filled from sort_spinner, not from an ID named after filter values.
     */
    @NonNull
    public final AppCompatSpinner filterValueSpinner;
    /**
     * Filled from name_text.
     */
    @NonNull
    public final TextView locationText;
    /**
     * Filled from time_text.
     */
    @NonNull
    public final TextView imeiText;
    /**
     * Filled from size_text.
     */
    @NonNull
    public final TextView planBackTimeText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView datePickerButton;
    /**
     * Root of the inflated layout, cast in bind; a root of any other type makes bind throw
     * ClassCastException.
     */
    @NonNull
    private final QMUIWindowInsetLayout root;

    /**
     * listLayout and contentView are accepted only so bind can pass every view it checked; neither
     * is stored, so callers cannot reach them through this binding.
     */
    private ActivityCameraPhotoBinding(@NonNull QMUIWindowInsetLayout root, @NonNull QMUITopBarLayout topBar,
            @NonNull QMUIRadiusImageView2 photoView, @NonNull QMUIPullLayout pullLayout,
            @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout listLayout,
            @NonNull RecyclerView recyclerView, @NonNull QMUIPullRefreshView contentView,
            @NonNull AppCompatSpinner filterSpinner, @NonNull AppCompatSpinner filterValueSpinner,
            @NonNull TextView locationText, @NonNull TextView imeiText, @NonNull TextView planBackTimeText, @NonNull TextView dateText,
            @NonNull TextView datePickerButton) {
        this.root = root;
        this.topBar = topBar;
        this.photoView = photoView;
        this.pullLayout = pullLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.filterSpinner = filterSpinner;
        this.filterValueSpinner = filterValueSpinner;
        this.locationText = locationText;
        this.imeiText = imeiText;
        this.planBackTimeText = planBackTimeText;
        this.dateText = dateText;
        this.datePickerButton = datePickerButton;
    }

    @NonNull
    public static ActivityCameraPhotoBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a failed lookup it names exactly the view that
        // was not found.
        int id;
        missingId:
        {
            // Lookups run in this order; when two views are missing, only the earlier one is
            // reported.
            id = R.id.topbar;
            QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar != null) {
                id = R.id.photo_view;
                QMUIRadiusImageView2 photoView = ViewBindings.findChildViewById(rootView, id);
                if (photoView != null) {
                    id = R.id.pull_layout;
                    QMUIPullLayout pullLayout = ViewBindings.findChildViewById(rootView, id);
                    if (pullLayout != null) {
                        id = R.id.content_layout;
                        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                        if (contentLayout != null) {
                            // The detail_layout view becomes the local listLayout; it must exist
                            // even though no field keeps it.
                            id = R.id.detail_layout;
                            ConstraintLayout listLayout = ViewBindings.findChildViewById(rootView, id);
                            if (listLayout != null) {
                                id = R.id.recycler_view;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    id = R.id.content_view;
                                    // content_view is also required but unstored; a layout without
                                    // it makes bind throw even though no caller uses it.
                                    QMUIPullRefreshView contentView = ViewBindings.findChildViewById(rootView, id);
                                    if (contentView != null) {
                                        id = R.id.filter_spinner;
                                        AppCompatSpinner filterSpinner = ViewBindings.findChildViewById(rootView, id);
                                        if (filterSpinner != null) {
                                            id = R.id.sort_spinner;
                                            AppCompatSpinner filterValueSpinner = ViewBindings.findChildViewById(rootView, id);
                                            if (filterValueSpinner != null) {
                                                id = R.id.name_text;
                                                TextView locationText = ViewBindings.findChildViewById(rootView, id);
                                                if (locationText != null) {
                                                    id = R.id.time_text;
                                                    TextView imeiText = ViewBindings.findChildViewById(rootView, id);
                                                    if (imeiText != null) {
                                                        id = R.id.size_text;
                                                        TextView planBackTimeText = ViewBindings.findChildViewById(rootView, id);
                                                        if (planBackTimeText != null) {
                                                            id = R.id.date_text;
                                                            TextView dateText = ViewBindings.findChildViewById(rootView, id);
                                                            if (dateText != null) {
                                                                id = R.id.date_picker_button;
                                                                TextView datePickerButton = ViewBindings.findChildViewById(rootView, id);
                                                                if (datePickerButton != null) {
                                                                    // Every argument here passed its null check above,
                                                                    // so the cast of rootView is the only step that can
                                                                    // still fail.
                                                                    return new ActivityCameraPhotoBinding(
                                                                            (QMUIWindowInsetLayout) rootView, topBar, photoView,
                                                                            pullLayout, contentLayout, listLayout, recyclerView,
                                                                            contentView, filterSpinner, filterValueSpinner, locationText,
                                                                            imeiText, planBackTimeText, dateText, datePickerButton);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Example: if every view before sort_spinner
        // exists but sort_spinner does not, id is R.id.sort_spinner, and getResourceName turns it
        // into a package:type/entry string.
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name goes into the message, so the missing ID shows directly in the stack
        // trace.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityCameraPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent is used only for layout params; attaching is done separately so bind always
        // receives the inflated root.
        View root = inflater.inflate(R.layout.activity_camera_photo, parent, false);
        // A null parent with attachToParent set to true makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout getRoot() {
        // Returns the same view that bind received, which is the one the inflate methods created.
        return root;
    }
}
