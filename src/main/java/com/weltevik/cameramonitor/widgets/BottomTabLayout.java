/*
 * Draws a white bottom-bar background with a raised hump in the centre. A rectangle runs from 23%
 * of the height down to the bottom, and a 60 dp wide hump is built from two cubic curves that rise
 * from the rectangle's top edge to the view's top at the centre. Both subpaths are filled by the
 * same paint, and the Path is rebuilt on every draw.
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

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class BottomTabLayout extends View {

    private Paint paint;
    private float topRatio = 0.23f;
    private float notchWidth; // 固定宽度

    public BottomTabLayout(@NonNull Context context) {
        super(context);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // The hump's width is fixed in dp and does not depend on the view's width.
        notchWidth = QMUIDisplayHelper.dp2px(context, 60); // 宽度为60dp
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        int startX = getWidth() / 2;
        // The top of the rectangle; for a height of 200 px, startY is 46.
        float startY = height * topRatio;

        // Calculate the left position of the notch
        float notchLeft = (width - notchWidth) / 2;

        // Calculate control points for the bezier curves
        float bezierControlX1 = notchLeft + notchWidth / 8;
        // The control x values sit one eighth of the hump width inside each end; in that example
        // they are 472.5 and 607.5, which keeps the sides steep and the top rounded.
        float bezierControlX2 = notchLeft + notchWidth - notchWidth / 8;
        float apexX = startX;
        float controlPointY = 0;

        Path path = new Path();

        // Draw the top part of the background
        path.moveTo(0, startY);
        path.lineTo(width, startY);

        // Draw the bottom part of the background
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();

        // Draw the bezier curve for the notch
        path.moveTo(notchLeft, startY);
        // The first curve climbs from the rectangle's top edge to the apex at y = 0, and the
        // second comes back down symmetrically; filling closes the hump along startY.
        path.cubicTo(
                bezierControlX1, startY,
                bezierControlX1, controlPointY,
                apexX, controlPointY);
        path.cubicTo(
                bezierControlX2, controlPointY,
                bezierControlX2, startY,
                notchLeft + notchWidth, startY);

        canvas.drawPath(path, paint);
    }

    public BottomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }
}
