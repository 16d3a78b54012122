/*
 * Implements ViewBinding around one QMUIWindowInsetLayout2 root field, which getRoot returns;
 * unlike the other bindings here, it offers no bind or inflate factory.
 */
package com.weltevik.cameramonitor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

/**
 * 使用ViewBinding完成UI样式建立
 *
 */
public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2 root;

    @Override
    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return root;
    }
}
