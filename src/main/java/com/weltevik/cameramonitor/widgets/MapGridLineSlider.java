package com.weltevik.cameramonitor.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.widget.QMUISlider;

/**
 * Only the three-argument constructor applies the 10-tick setup and the colour; the other two
 * constructors skip it.
 */
public class MapGridLineSlider extends QMUISlider {
    public MapGridLineSlider(@NonNull Context context) {
        super(context,null);
    }

    public MapGridLineSlider(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs,0);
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
