/*
 * Draws a white arch as a bottom-bar background: a quadratic curve from 14% of the width on the
 * bottom edge, up toward the middle, down to the mirrored point, then closed along the bottom. One
 * Path is reused and reset on each draw.
 */
package com.weltevik.cameramonitor.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BottomNormalUserTabLayout extends View {

    private Paint paint;
    private Path path;
    /**
     * A fraction of the width; for a 1000 px view the arch runs from x = 140 to x = 860.
     */
    private float curveRatio = 0.14f; // 从左侧14%处开始弯曲

    public BottomNormalUserTabLayout(@NonNull Context context) {
        super(context);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float curveStartX = width * curveRatio;
        int curveBottom = height;
        int curveMiddle = getWidth() / 2;

        path.reset(); // Reset the path to start fresh

        // Draw the path for the background with a curved notch
        path.moveTo(curveStartX, curveBottom); // 从左侧的弯曲开始点开始
        // The control point sits at y = −height, above the view. A quadratic curve's midpoint is
        // 0.25·h + 0.5·(−h) + 0.25·h = 0, so the apex touches the top edge at the centre.
        path.quadTo(curveMiddle, -curveBottom, width - curveStartX, curveBottom); // 弯曲部分

        // Closing adds the straight bottom edge between the two ends of the curve.
        path.close(); // Close the path to fill the rest

        canvas.drawPath(path, paint);
    }

    public BottomNormalUserTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }
}
