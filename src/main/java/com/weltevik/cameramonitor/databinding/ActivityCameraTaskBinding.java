/*
 * Gives typed access to the camera task layout: a top bar, a QMUIPullLayout and a RecyclerView.
 * The inflate methods create activity_camera_task and pass its root to bind. bind requires four
 * child views in order and throws a NullPointerException naming the first one missing. The
 * content_view lookup must succeed, but its view is not stored, so callers reach only three child
 * views plus the root.
 */
package com.weltevik.cameramonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullRefreshView;
import com.weltevik.cameramonitor.R;

/**
 * 使用ViewBinding完成UI样式建立
 *
 */
public final class ActivityCameraTaskBinding implements ViewBinding {

    @NonNull
    public final QMUITopBarLayout topBar;
    @NonNull
    public final QMUIPullLayout pullLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2 root;

    /**
     * contentView is taken only so that bind can demand it; the constructor drops it.
     */
    private ActivityCameraTaskBinding(@NonNull QMUIWindowInsetLayout2 root, @NonNull QMUITopBarLayout topBar,
            @NonNull QMUIPullLayout pullLayout, @NonNull RecyclerView recyclerView,
            @NonNull QMUIPullRefreshView contentView) {
        this.root = root;
        this.topBar = topBar;
        this.pullLayout = pullLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityCameraTaskBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is updated before each lookup so that, on failure, the code after the block
            // reports this exact view.
            id = R.id.topbar;
            QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar != null) {
                id = R.id.pull_layout;
                QMUIPullLayout pullLayout = ViewBindings.findChildViewById(rootView, id);
                if (pullLayout != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.content_view;
                        QMUIPullRefreshView contentView = ViewBindings.findChildViewById(rootView, id);
                        if (contentView != null) {
                            // A root that is not a QMUIWindowInsetLayout2 throws
                            // ClassCastException here.
                            return new ActivityCameraTaskBinding((QMUIWindowInsetLayout2) rootView, topBar, pullLayout,
                                    recyclerView, contentView);
                        }
                    }
                }
            }
        }
        // Example: with topbar, pull_layout and recycler_view present but content_view absent, id
        // holds R.id.content_view, and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityCameraTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflated with attachToRoot false so bind binds against the new view, not the parent.
        View root = inflater.inflate(R.layout.activity_camera_task, parent, false);
        if (attachToParent) {
            // attachToParent set to true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return root;
    }
}
