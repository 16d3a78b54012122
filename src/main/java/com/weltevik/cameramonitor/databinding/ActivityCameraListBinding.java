/*
 * Gives typed references to the views of the camera list layout. Callers usually go through an
 * inflate method, which inflates activity_camera_list and hands the new root to bind; bind can
 * also be called directly on a view inflated elsewhere. bind looks up ten required child views in
 * a fixed order. It stops at the first one that is missing and reports its resource name in a
 * NullPointerException. Seven of the found views plus the root end up in final fields; the rest
 * are only checked for presence.
 */
package com.weltevik.cameramonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullRefreshView;
import com.weltevik.cameramonitor.R;

/**
 * 使用ViewBinding完成UI样式建立
 *
 */
public final class ActivityCameraListBinding implements ViewBinding {

    @NonNull
    public final EditText searchInput;
    @NonNull
    public final QMUITopBarLayout topBar;
    @NonNull
    public final QMUIPullLayout pullLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Filled from the list_filter_spinner view, passed to the constructor as spinner.
     */
    @NonNull
    public final AppCompatSpinner spinner;
    /**
     * Filled from list_count_text.
     */
    @NonNull
    public final TextView countText;
    /**
     * Filled from device_group_search_btn, which reaches the constructor under the parameter name
     * actionSearch.
     */
    @NonNull
    public final ImageView deviceGroupSearchBtn;
    /**
     * The bound root itself; bind casts the root view to ConstraintLayout, so a layout whose root
     * is another type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Only the views kept as fields survive construction (actionSearch as deviceGroupSearchBtn);
     * searchLayout, listLayout and contentView are checked for presence in bind but then dropped.
     */
    private ActivityCameraListBinding(@NonNull ConstraintLayout root, @NonNull EditText searchInput,
            @NonNull QMUITopBarLayout topBar, @NonNull ImageView actionSearch, @NonNull QMUIPullLayout pullLayout,
            @NonNull ConstraintLayout searchLayout, @NonNull ConstraintLayout listLayout, @NonNull RecyclerView recyclerView,
            @NonNull QMUIPullRefreshView contentView, @NonNull AppCompatSpinner spinner,
            @NonNull TextView countText) {
        this.root = root;
        this.searchInput = searchInput;
        this.topBar = topBar;
        this.pullLayout = pullLayout;
        this.recyclerView = recyclerView;
        this.spinner = spinner;
        this.countText = countText;
        this.deviceGroupSearchBtn = actionSearch;
    }

    @NonNull
    public static ActivityCameraListBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup being tried, so when a lookup returns null and control drops
        // out of the nested ifs, id still names the view that was missing.
        int id;
        missingId:
        {
            id = R.id.search_input;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when no view carries the ID.
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput != null) {
                id = R.id.topbar;
                QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
                if (topBar != null) {
                    id = R.id.device_group_search_btn;
                    ImageView actionSearch = ViewBindings.findChildViewById(rootView, id);
                    if (actionSearch != null) {
                        id = R.id.pull_layout;
                        QMUIPullLayout pullLayout = ViewBindings.findChildViewById(rootView, id);
                        if (pullLayout != null) {
                            id = R.id.search_layout;
                            ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
                            if (searchLayout != null) {
                                id = R.id.list_layout;
                                ConstraintLayout listLayout = ViewBindings.findChildViewById(rootView, id);
                                if (listLayout != null) {
                                    id = R.id.recycler_view;
                                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                    if (recyclerView != null) {
                                        id = R.id.content_view;
                                        QMUIPullRefreshView contentView = ViewBindings.findChildViewById(rootView, id);
                                        if (contentView != null) {
                                            id = R.id.list_filter_spinner;
                                            AppCompatSpinner filterSpinner = ViewBindings.findChildViewById(rootView, id);
                                            if (filterSpinner != null) {
                                                id = R.id.list_count_text;
                                                TextView countText = ViewBindings.findChildViewById(rootView, id);
                                                if (countText != null) {
                                                    // Every argument is non-null here because each
                                                    // lookup passed its check; only the cast of rootView
                                                    // can still fail.
                                                    return new ActivityCameraListBinding((ConstraintLayout) rootView, searchInput,
                                                            topBar, actionSearch, pullLayout, searchLayout, listLayout,
                                                            recyclerView, contentView, filterSpinner, countText);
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
        // Example: if every view up to recycler_view is found but content_view is not, id is
        // R.id.content_view here, and getResourceName yields its full name in package:type/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a layout without any required view fails at bind time, with the
        // view's name in the message, and no binding with null fields is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityCameraListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attachment, so inflation builds no layout params for the
        // root from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflates with attachToRoot set to false so the returned view is the layout's own root,
        // which bind needs; passing true would return the parent instead.
        View root = inflater.inflate(R.layout.activity_camera_list, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
