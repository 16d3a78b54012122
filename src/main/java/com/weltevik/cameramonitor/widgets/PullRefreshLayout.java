/*
 * Replaces the refresh indicator of the QMUI pull-to-refresh layout with a RefreshView tinted by
 * the refresh_progress color; the constructors only forward to the base class.
 */
package com.weltevik.cameramonitor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.weltevik.cameramonitor.R;

public class PullRefreshLayout extends QMUIPullRefreshLayout {

    public PullRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Overrides the base layout's factory for its indicator; each call builds a new view.
     */
    @Override
    protected View createRefreshView() {
        RefreshView mRefreshView = new RefreshView(getContext());
        mRefreshView.setColorSchemeResources(R.color.refresh_progress);
        return mRefreshView;
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
