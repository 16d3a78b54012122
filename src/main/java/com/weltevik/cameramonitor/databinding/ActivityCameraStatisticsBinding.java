/*
 * Gives typed access to the views of the camera statistics layout, including this project's own
 * chart and EmptyLayout widget classes. inflate creates activity_camera_statistics detached,
 * optionally adds it to the given parent, and hands it to bind. bind walks sixteen required
 * lookups in a fixed order. It stops at the first null and throws a NullPointerException with that
 * view's resource name. The root must be a QMUIWindowInsetLayout2, or the cast in bind fails with
 * ClassCastException.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.widgets.EmptyLayout;
import com.weltevik.cameramonitor.widgets.StatistcsChartTextView;
import com.weltevik.cameramonitor.widgets.StatistcsChartView;

/**
 * 使用ViewBinding完成UI样式建立
 *
 */
public final class ActivityCameraStatisticsBinding implements ViewBinding {

    /**
     * Filled from chart_textview.
     */
    @NonNull
    public final StatistcsChartTextView chartTextView;
    /**
     * Filled from chartview.
     */
    @NonNull
    public final StatistcsChartView chartView;
    @NonNull
    public final QMUITopBarLayout topBar;
    @NonNull
    public final QMUIRadiusImageView2 photoView;
    /**
     * Filled from statistics_layout, while content_layout, which fills contentLayout in the photo
     * binding, only feeds the unstored summaryLayout here.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Filled from empty_layout.
     */
    @NonNull
    public final EmptyLayout emptyLayout;
    /**
     * Filled from scroll_view.
     */
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Filled from filter_spinner.
     */
    @NonNull
    public final AppCompatSpinner filterSpinner;
    /**
     * Filled from sort_spinner.
     */
    @NonNull
    public final AppCompatSpinner filterValueSpinner;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView imeiText;
    @NonNull
    public final TextView datePickerButton;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final TextView averageText;
    /**
     * The bound root, cast to QMUIWindowInsetLayout2 in bind.
     */
    @NonNull
    private final QMUIWindowInsetLayout2 root;

    /**
     * summaryLayout and detailLayout are required by bind but not kept as fields.
     */
    private ActivityCameraStatisticsBinding(@NonNull QMUIWindowInsetLayout2 root,
            @NonNull StatistcsChartTextView chartTextView, @NonNull StatistcsChartView chartView,
            @NonNull QMUITopBarLayout topBar, @NonNull QMUIRadiusImageView2 photoView, @NonNull ConstraintLayout contentLayout,
            @NonNull EmptyLayout emptyLayout, @NonNull ConstraintLayout summaryLayout,
            @NonNull ConstraintLayout detailLayout, @NonNull NestedScrollView scrollView,
            @NonNull AppCompatSpinner filterSpinner, @NonNull AppCompatSpinner filterValueSpinner,
            @NonNull TextView dateText, @NonNull TextView imeiText, @NonNull TextView datePickerButton,
            @NonNull TextView totalText, @NonNull TextView averageText) {
        this.root = root;
        this.chartTextView = chartTextView;
        this.chartView = chartView;
        this.topBar = topBar;
        this.photoView = photoView;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.scrollView = scrollView;
        this.filterSpinner = filterSpinner;
        this.filterValueSpinner = filterValueSpinner;
        this.dateText = dateText;
        this.imeiText = imeiText;
        this.datePickerButton = datePickerButton;
        this.totalText = totalText;
        this.averageText = averageText;
    }

    /**
     * Binds fourteen stored views and two required-but-unstored ones; any null lookup ends in
     * the exception below.
     */
    @NonNull
    public static ActivityCameraStatisticsBinding bind(@NonNull View rootView) {
        // id always names the lookup in progress, so the code after the block can report whichever
        // view was missing.
        int id;
        missingId:
        {
            // Lookups run in this order; when several views are missing, only the earliest one is
            // reported.
            id = R.id.chart_textview;
            StatistcsChartTextView chartTextView = ViewBindings.findChildViewById(rootView, id);
            if (chartTextView != null) {
                id = R.id.chartview;
                StatistcsChartView chartView = ViewBindings.findChildViewById(rootView, id);
                if (chartView != null) {
                    id = R.id.topbar;
                    QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
                    if (topBar != null) {
                        id = R.id.photo_view;
                        QMUIRadiusImageView2 photoView = ViewBindings.findChildViewById(rootView, id);
                        if (photoView != null) {
                            id = R.id.statistics_layout;
                            // The view from statistics_layout becomes contentLayout, so a layout
                            // must provide statistics_layout, not only content_layout, for that
                            // field to bind.
                            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                            if (contentLayout != null) {
                                id = R.id.empty_layout;
                                EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
                                if (emptyLayout != null) {
                                    // A layout reusing this binding must still provide
                                    // content_layout and detail_layout, or bind throws even though
                                    // no field exposes them.
                                    id = R.id.content_layout;
                                    ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (summaryLayout != null) {
                                        id = R.id.detail_layout;
                                        ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (detailLayout != null) {
                                            id = R.id.scroll_view;
                                            // The lookup succeeds for any view with this ID; the
                                            // generic assignment casts it to NestedScrollView, so
                                            // a view of another type fails here.
                                            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                            if (scrollView != null) {
                                                id = R.id.filter_spinner;
                                                AppCompatSpinner filterSpinner = ViewBindings.findChildViewById(rootView, id);
                                                if (filterSpinner != null) {
                                                    id = R.id.sort_spinner;
                                                    AppCompatSpinner filterValueSpinner = ViewBindings.findChildViewById(rootView, id);
                                                    if (filterValueSpinner != null) {
                                                        // The five text fields are filled from IDs with
                                                        // other names: dateText from name_text, imeiText
                                                        // from time_text, datePickerButton from size_text,
                                                        // totalText from date_text, averageText from
                                                        // count_text.
                                                        id = R.id.name_text;
                                                        TextView dateText = ViewBindings.findChildViewById(rootView, id);
                                                        if (dateText != null) {
                                                            id = R.id.time_text;
                                                            TextView imeiText = ViewBindings.findChildViewById(rootView, id);
                                                            if (imeiText != null) {
                                                                id = R.id.size_text;
                                                                TextView datePickerButton = ViewBindings.findChildViewById(rootView, id);
                                                                if (datePickerButton != null) {
                                                                    id = R.id.date_text;
                                                                    TextView totalText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (totalText != null) {
                                                                        id = R.id.count_text;
                                                                        TextView averageText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (averageText != null) {
                                                                            // The cast is the last step that can fail; a root of
                                                                            // another class throws ClassCastException here, not
                                                                            // the NullPointerException below.
                                                                            return new ActivityCameraStatisticsBinding(
                                                                                    (QMUIWindowInsetLayout2) rootView, chartTextView, chartView,
                                                                                    topBar, photoView, contentLayout, emptyLayout, summaryLayout,
                                                                                    detailLayout, scrollView, filterSpinner, filterValueSpinner,
                                                                                    dateText, imeiText, datePickerButton, totalText, averageText);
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
            }
        }
        // Example: if chart_textview and chartview exist but topbar does not, control arrives here
        // with id equal to R.id.topbar, and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException rather than a null return, so no binding with a missing view ever
        // reaches callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityCameraStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the caller must add getRoot to a view
        // tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraStatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so root is the inflated layout's top view, which bind casts;
        // inflating with true would return the parent instead.
        View root = inflater.inflate(R.layout.activity_camera_statistics, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        // Returns the same instance that the inflate methods created or that bind received.
        return root;
    }
}
