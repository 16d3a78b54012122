/*
 * Draws per-month counts as a horizontal chart. Each key of the month map becomes one row labelled
 * with the key and "月", and the size of its list sets how far the row reaches across six vertical
 * grid lines. In bar mode every row is a gradient bar; with setDrawBar(false) each row gives one
 * point, and the points are joined by a CurveSegment-smoothed line over a gradient area, with a
 * dot on each point. setData fixes the rows and the rounded maximum, and onMeasure turns the row
 * count into the height through getRealHeight. onDraw reads the viewWidth and viewHeight set
 * there, so measuring must come before drawing.
 */
package com.weltevik.cameramonitor.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import chart.CurveSegment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.bean.CameraPhotoBean;

import java.util.ArrayList;
import java.util.List;

public class StatistcsChartView extends View {

    private int textSize;
    private int textColor;
    private int lineWidth;
    private int lineStrokeWidth;

    private int leftPadding;
    private int verticalInset;
    protected int barHeight;

    /**
     * Width of the sample label "10月". It is reserved left of the grid for the month labels and
     * again as a right margin.
     */
    private int labelWidth;

    private Paint textPaint;

    private Paint gridPaint;

    private Paint areaPaint;

    private Paint linePaint;

    private Paint dotStrokePaint;

    private Paint dotFillPaint;

    // Y轴柱状图间距
    private int rowSpacing;

    private int gridCount = 6;

    private int maxValue;

    private int viewWidth;

    private int itemCount;

    private int viewHeight;

    private int dotRadius;

    private String monthLabel = "10月";
    private int gridColor;

    private SparseArray<List<CameraPhotoBean.CameraPhoteDetailInfo>> dataMap = new SparseArray<>();

    /**
     * true draws bars; false draws the smoothed line with its area and dots.
     */
    private boolean drawBar = true;

    // value 和 实际宽度的换算比例
    private float valueScale = 0.0f;

    private int areaStartColor;
    private int areaEndColor;

    private int gradientStartColor;
    private int gradientEndColor;

    private int dotStrokeColor;

    public StatistcsChartView(Context context) {
        this(context, null);
    }

    public StatistcsChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatistcsChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 柱状图高度
        barHeight = QMUIDisplayHelper.dp2px(context, 16);
        // 内边距
        rowSpacing = QMUIDisplayHelper.dp2px(context, 28);
        // 初始化字体大小
        textSize = QMUIDisplayHelper.sp2px(context, 10);
        // 初始化字体颜色
        textColor = ContextCompat.getColor(context, R.color.chart_text);
        gridColor = ContextCompat.getColor(context, R.color.chart_grid);

        // 外边框的宽度
        lineWidth = QMUIDisplayHelper.dp2px(context, 1);
        lineStrokeWidth = QMUIDisplayHelper.dp2px(context, 2);
        // 左边填充的宽度
        leftPadding = QMUIDisplayHelper.dp2px(context, 14);

        dotRadius = QMUIDisplayHelper.dp2px(context, 4);
        // The top and bottom margin equals the dot radius plus its stroke width, so dots centred
        // on the outer edges of the first and last rows stay inside the view.
        verticalInset = dotRadius + lineWidth;

        areaStartColor = ContextCompat.getColor(context, R.color.chart_area_start);
        areaEndColor = ContextCompat.getColor(context, R.color.chart_area_end);

        gradientStartColor = ContextCompat.getColor(context, R.color.chart_line_start);
        gradientEndColor = ContextCompat.getColor(context, R.color.chart_line_end);
        dotStrokeColor = ContextCompat.getColor(context, R.color.chart_dot_stroke);

        // 设置抗锯齿
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        // 设置字体大小
        textPaint.setTextSize(textSize);

        // 获取字体大小
        Rect rect = new Rect();
        textPaint.getTextBounds(monthLabel, 0, monthLabel.length(), rect);
        this.labelWidth = rect.width();

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(lineWidth);
        gridPaint.setColor(gridColor);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(Color.YELLOW);

        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);

        dotStrokePaint = new Paint();
        dotStrokePaint.setAntiAlias(true);
        dotStrokePaint.setStrokeWidth(lineWidth);
        dotStrokePaint.setColor(dotStrokeColor);
        dotStrokePaint.setStyle(Paint.Style.STROKE);

        dotFillPaint = new Paint();
        dotFillPaint.setAntiAlias(true);
        dotFillPaint.setStrokeWidth(dotRadius);
        dotFillPaint.setColor(Color.WHITE);
        dotFillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Also stores the result in viewHeight, which onDraw uses for the grid lines. Example with 3
     * rows: 16dp + 2 × (16dp + 28dp) + 2 × 5dp = 114dp. Zero rows give a height of 0.
     */
    public int getRealHeight() {
        if (itemCount != 0) {
            viewHeight = barHeight + (itemCount - 1) * (barHeight + rowSpacing) + 2 * verticalInset;
        } else {
            viewHeight = 0;
        }
        return viewHeight;
    }

    /**
     * Its shader is replaced for every bar drawn.
     */
    private Paint barPaint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int startX = labelWidth + leftPadding;
        // Uses the same spacing as StatistcsChartTextView, so the axis numbers there line up with
        // these lines.
        int gridWidth = (viewWidth - startX - labelWidth) / (gridCount - 1);

        // 绘制竖线
        for (int i = 0; i < gridCount; i++) {
            float xPos = gridWidth * i + startX;
            canvas.drawLine(xPos, verticalInset + 0, xPos, viewHeight - verticalInset, gridPaint);
        }

        List<PointF> pointList = new ArrayList<>();

        // Pixels per counted item: the span from the left of the grid to the right margin maps to
        // maxValue. Example: a 900px span with maxValue 30 gives 30px per item, so a list of 12
        // reaches 360px.
        valueScale = (viewWidth - startX - labelWidth) * 1.0f / maxValue;
        // l is the row index used for the row's top offset; it advances together with i.
        for (int i = 0, length = dataMap.size(), l = 0; i < length; i++) {
            int monthValue = dataMap.keyAt(i);
            int size = dataMap.get(monthValue) != null ? dataMap.get(monthValue).size() : 0;
            float percent = valueScale * size;
            float top = verticalInset + (barHeight + rowSpacing) * l;
            if (drawBar) {
                RectF rectF = new RectF();
                rectF.left = startX + lineWidth / 2f;
                rectF.right = startX + lineWidth / 2f + percent;
                rectF.top = top;
                rectF.bottom = top + barHeight;
                // The gradient spans only this bar, so every bar runs through the full
                // start-to-end colors whatever its length.
                LinearGradient gradient = new LinearGradient(rectF.left, 0, rectF.right, 0, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                barPaint.setShader(gradient);
                canvas.drawRect(rectF, barPaint);
            } else {
                PointF pointf = new PointF();
                pointf.x = startX + lineWidth / 2 + percent;
                // The first point sits on its row's top edge, the last on its row's bottom edge,
                // and the others on the row's middle. This lets the curve cover the whole band
                // from the top inset to the bottom inset. With a single row, the point takes the
                // top edge.
                if (l == 0) {
                    pointf.y = top;
                } else if (l == (dataMap.size() - 1)) {
                    pointf.y = top + barHeight;
                } else {
                    pointf.y = top + barHeight / 2f;
                }
                pointList.add(pointf);
            }

            float x = 0;
            // ascent is negative and descent positive, so half their summed magnitude moves the
            // baseline far enough for the text to centre on the row's middle.
            float fontTotalHeight = Math.abs(textPaint.ascent() + textPaint.descent());
            float fontHeight = fontTotalHeight / 2;
            float y = top + barHeight / 2f + fontHeight;
            // Labels start at x 0, inside the labelWidth reserved before startX.
            canvas.drawText(monthValue + "月", x, y, textPaint);
            l++;
        }

        // 计算平滑曲线的控制点
        List<CurveSegment> segments = CurveSegment.computeSegments(pointList, startX + gridWidth * (gridCount - 1) * 1.0f, startX * 1.0f);

        if (!drawBar) {
            // Line mode with no rows draws only the grid and nothing more.
            if (pointList.size() == 0) {
                return;
            }

            float areaLeft = startX + lineWidth / 2;
            float areaTop = pointList.get(0).y;

            float areaBottom = pointList.get(pointList.size() - 1).y;
            float areaFirstLeft = pointList.get(0).x;
            float areaFirstY = pointList.get(0).y;
            float areaLastX = pointList.get(pointList.size() - 1).x;
            float areaLastY = pointList.get(pointList.size() - 1).y;
            // Largest point x, so the area gradient runs from the grid's left edge to the
            // rightmost point.
            float areaRight = 0;
            for (int i = 0; i < pointList.size(); i++) {
                if (pointList.get(i).x > areaRight) {
                    areaRight = pointList.get(i).x;
                }
            }

            LinearGradient gradient = new LinearGradient(areaLeft, areaTop, areaRight, areaTop, areaStartColor, areaEndColor, Shader.TileMode.CLAMP);
            areaPaint.setShader(gradient);

            // The line gradient follows the straight direction from the first point to the last.
            LinearGradient linGradient = new LinearGradient(areaFirstLeft, areaFirstY, areaLastX, areaLastY, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
            linePaint.setShader(linGradient);

            Path path = new Path();
            Path linePath = new Path();
            // The area outline starts on the left edge at the first point's height and runs to the
            // first point. It follows the same cubic curves as the line, then returns to the left
            // edge at the last point's height and closes, filling the region between the grid's
            // left edge and the curve.
            path.moveTo(areaLeft, areaTop);
            for (int i = 0, length = segments.size(); i < length; i++) {

                if (i == 0) {
                    path.lineTo(pointList.get(i).x, pointList.get(i).y);
                    linePath.moveTo(pointList.get(i).x, pointList.get(i).y);
                }

                path.cubicTo(segments.get(i).controlPoint1().x, segments.get(i).controlPoint1().y, segments.get(i).controlPoint2().x, segments.get(i).controlPoint2().y, pointList.get(i + 1).x, pointList.get(i + 1).y);
                linePath.cubicTo(segments.get(i).controlPoint1().x, segments.get(i).controlPoint1().y, segments.get(i).controlPoint2().x, segments.get(i).controlPoint2().y, pointList.get(i + 1).x, pointList.get(i + 1).y);
                // The area is closed only after the final segment. If there are no segments, the
                // loop never runs, neither path gets a drawn segment, and just the dots appear.
                if (i == (segments.size() - 1)) {
                    path.lineTo(areaLeft, areaBottom);
                    path.close();
                }
            }
            canvas.drawPath(path, areaPaint);

            canvas.drawPath(linePath, linePaint);

            for (int i = 0; i < pointList.size(); i++) {
                float cx = pointList.get(i).x;
                float cy = pointList.get(i).y;
                // Fill before stroke, so the white disc covers the line end and the ring is drawn
                // over it.
                canvas.drawCircle(cx, cy, dotRadius, dotFillPaint);
                canvas.drawCircle(cx, cy, dotRadius, dotStrokePaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored; height comes only from the row count.
        int realHeight = getRealHeight();

        setMeasuredDimension(viewWidth, realHeight);
    }

    /**
     * Uses the same scaling as StatistcsChartTextView.setData: the largest list size, at least 10,
     * rounded up to a multiple of ten (23 becomes 30). A null map clears the rows but keeps the
     * old maxValue and itemCount. This setter requests no layout or redraw.
     */
    public void setData(SparseArray<List<CameraPhotoBean.CameraPhoteDetailInfo>> monthMap) {

        dataMap.clear();
        if (monthMap != null) {

            int max = 10;
            for (int i = 0, length = monthMap.size(); i < length; i++) {
                int monthValue = monthMap.keyAt(i);
                List<CameraPhotoBean.CameraPhoteDetailInfo> list = monthMap.valueAt(i);
                dataMap.put(monthValue, list);
                int size = monthMap.valueAt(i) != null ? monthMap.valueAt(i).size() : 0;
                if (size > max) {
                    max = size;
                }
            }

            while (true) {
                if (max % 10 == 0) {
                    break;
                }
                max = max + 1;
            }

            maxValue = max;
            this.itemCount = dataMap.size();
        }
    }

    /**
     * Takes effect on the next onDraw.
     */
    public void setDrawBar(boolean drawBar) {
        this.drawBar = drawBar;
    }
}
