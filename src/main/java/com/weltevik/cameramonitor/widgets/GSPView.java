/*
 * Draws a signal-style indicator of four bars of rising height. setGPSLevel sets how many bars,
 * counted from the left, use the active colour; the rest use the inactive one. Bar rectangles are
 * computed on the first draw from the view size and cached in bars.
 */
package com.weltevik.cameramonitor.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.weltevik.cameramonitor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * GSP视图
 */
public class GSPView extends View {
    private List<RectF> bars;
    private int activeColor;
    private int inactiveColor;
    /**
     * Compared with each bar's index: 0 or less leaves every bar inactive, and 4 or more makes
     * every bar active.
     */
    private int level;
    private int barGap;
    private Paint activePaint;
    private Paint inactivePaint;
    public GSPView(@NonNull Context context) {
        this(context,null);
    }

    private void initPaints(Context context){
        barGap = QMUIDisplayHelper.dp2px(context, 4);
        activeColor = ContextCompat.getColor(context, R.color.gps_bar_active);
        inactiveColor = ContextCompat.getColor(context, R.color.gps_bar_inactive);
        activePaint = new Paint();
        activePaint.setAntiAlias(true);
        activePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        activePaint.setColor(activeColor);
        inactivePaint = new Paint();
        inactivePaint.setAntiAlias(true);
        inactivePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        inactivePaint.setColor(inactiveColor);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Geometry is computed only while bars is null, so it follows the size at the first draw.
        if (bars == null){
            bars = new ArrayList<>(4);
            int width = getWidth();
            int height = getHeight();
            // Each bar is a quarter of the height taller than the one before: bar i's top is
            // height − (i + 1)·height/4, and all bars share the bottom edge.
            int gap = height / 4;
            // The width minus four gaps is split into five slots. Left is slot·(i + 1) + gap·i and
            // right is (i + 1)·(slot + gap). For example, 100 px with an 8 px gap gives a slot of
            // 13, so bar 0 spans 13 to 21.
            width = (width - barGap * 4) / 5;
            for (int i = 0; i < 4; i++){
                RectF rect = new RectF();
                rect.left = (width * (i + 1)) + (barGap * i);
                rect.top = getHeight() - ((i + 1) * gap);
                rect.right = ((i + 1) * (width + barGap));
                rect.bottom = height;
                bars.add(rect);
            }
        }
        // The corner radius is half the dp gap, 2 dp.
        int cornerRadius = barGap / 2;
        for (int i = 0; i < bars.size(); i++){
            RectF rect = bars.get(i);
            Paint p;
            if (i < level){
                p = activePaint;
            }else {
                p = inactivePaint;
            }
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, p);
        }
    }

    public GSPView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GSPView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * invalidate only redraws with the cached rectangles; the new level picks the paint for each
     * bar.
     */
    public void setGPSLevel(int level){
        this.level = level;
        invalidate();
    }
}
