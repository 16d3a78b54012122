package com.weltevik.cameramonitor.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.widget.QMUISlider;
import com.weltevik.cameramonitor.R;

/**
 * The two- and three-argument constructors, the ones a layout inflates through, apply the 10-tick
 * setup and the colour; the one-argument constructor keeps the parent's plain setup.
 */
public class MapGridLineSlider extends QMUISlider {
    public MapGridLineSlider(@NonNull Context context) {
        super(context,null);
    }

    public MapGridLineSlider(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapGridLineSlider(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSlider(context);
    }

    private void initSlider(Context context) {
        setTickCount(10);
        setRecordProgressColor(ContextCompat.getColor(context, R.color.slider_record_progress));
    }
}
