package com.weltevik.cameramonitor.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.widget.QMUISlider;

/**
 * Every constructor leads to the three-argument one, which applies the 10-tick setup and the
 * colour.
 */
public class MapGridLineSlider extends QMUISlider {
    public MapGridLineSlider(@NonNull Context context) {
        this(context, null);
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
        setRecordProgressColor(ContextCompat.getColor(context, 2131099822));
    }
}
