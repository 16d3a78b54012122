/*
 * Draws a horizontal bar chart: vertical grid lines with a text label under each, and one yellow
 * bar per row with a month label to its left. onMeasure fixes the height at 30 rows of bar plus
 * spacing and takes the width from the spec. onDraw uses those measured values together with the
 * dp and sp sizes converted once in initPaints. Both label strings are fixed field values, and the
 * view has no setters.
 */
package com.weltevik.cameramonitor.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.weltevik.cameramonitor.R;

public class BarChart extends View {

    private Paint maxLabelPaint;
    private Paint monthLabelPaint;
    private Paint gridPaint;
    private Paint barPaint;
    /**
     * Drawn to the left of every bar; its text width also sets where the grid starts.
     */
    private String monthLabel = "10月";
    /**
     * Its text width is kept free at the right edge, and it is drawn under each grid line.
     */
    private String maxLabel = "300";
    private int dayCount;
    private int strokeWidth;
    private int rowCount;
    private int columnCount;

    /**
     * viewWidth and totalHeight are set in onMeasure and read in onDraw, so drawing depends on a
     * prior measure pass.
     */
    private int viewWidth;
    private int barHeight;
    private int totalHeight;
    private int barSpacing;
    private int textColor;
    private int textSize;
    private int labelOffset;
    private int labelBottomPadding;

    public BarChart(Context context){
        this(context, null);
    }

    /**
     * Sizes are converted to pixels once here; on a 3.0-density screen, barHeight is 48 px and
     * barSpacing is 84 px, so each row takes 132 px.
     */
    private void initPaints(Context context){
        barHeight = QMUIDisplayHelper.dp2px(context, 16);
        barSpacing = QMUIDisplayHelper.dp2px(context, 28);
        textSize = QMUIDisplayHelper.sp2px(context, 10);
        textColor = ContextCompat.getColor(context, R.color.chart_text);
        strokeWidth = QMUIDisplayHelper.dp2px(context, 2);
        labelOffset = QMUIDisplayHelper.dp2px(context, 14);
        labelBottomPadding = QMUIDisplayHelper.dp2px(context, 9);
        maxLabelPaint = new Paint();
        maxLabelPaint.setAntiAlias(true);
        maxLabelPaint.setColor(textColor);
        maxLabelPaint.setTextSize(textSize);
        monthLabelPaint = new Paint();
        monthLabelPaint.setAntiAlias(true);
        monthLabelPaint.setColor(textColor);
        monthLabelPaint.setTextSize(textSize);
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setColor(Color.parseColor("#F1F1F1"));
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(Color.YELLOW);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 计算最大标签的长度并留出空间
        Rect maxRect = new Rect();
        maxLabelPaint.getTextBounds(maxLabel, 0, maxLabel.length(), maxRect);
        int maxLabelWidth = maxRect.width();
        // 计算月份标签的长度以及高度并留出空间
        Rect monthRect = new Rect();
        monthLabelPaint.getTextBounds(monthLabel, 0, monthLabel.length(), monthRect);
        int monthLabelWidth = monthRect.width();
        int monthLabelHeight = monthRect.height();
        // The grid begins after the month label plus 14 dp, and its lines stop above a bottom band
        // of label height plus 9 dp. The width left after the right label is split into
        // columnCount − 1 gaps with integer division. For example, 1080 px wide, gridStartX 100
        // and a label 40 px wide give 940 / 6 = 156 px per column.
        int gridStartX = monthLabelWidth + labelOffset;
        int gridHeight = totalHeight - (monthLabelHeight + labelBottomPadding);
        // 计算网格列间距
        int columnSpacing = (viewWidth - gridStartX - maxLabelWidth) / (columnCount - 1);
        // 绘制网格
        for (int i = 0; i < columnCount; i++) {
            float x = gridStartX + i * columnSpacing;
            canvas.drawLine(x, 0, x, gridHeight, gridPaint);
            // The baseline sits at totalHeight minus the descent, so descenders stay inside the
            // view; each label starts strokeWidth left of its line.
            canvas.drawText(maxLabel, x - strokeWidth, totalHeight - monthLabelPaint.descent(), monthLabelPaint);
        }
        // 绘制条形
        int rowHeight = barSpacing + barHeight;
        for (int i = 0; i < rowCount; i++) {
            RectF rect = new RectF();
            // Starting half the stroke width (integer division) past the line's centre puts the
            // bar at the first grid line's right edge.
            rect.left = gridStartX + strokeWidth / 2;
            // The right edge grows by 10 px per row: row 0 ends 10 px past gridStartX and row 29
            // ends 300 px past it.
            rect.right = gridStartX + (i + 1) * 10;
            // Rows stack from the top; row 2, for example, starts at 2 × (barSpacing + barHeight).
            rect.top = i * rowHeight;
            rect.bottom = rect.top + barHeight;

            canvas.drawRect(rect, barPaint);

            // 绘制月份标签
            float textHeight = Math.abs(monthLabelPaint.ascent() + monthLabelPaint.descent()) / 2;
            float textY = rect.top + barHeight / 2.0F + textHeight;
            canvas.drawText(monthLabel, 0, textY, monthLabelPaint);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured height ignores heightMeasureSpec and is set by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // There are always 30 rows. For example, with 28 dp spacing and 16 dp bar height, the
        // height is 30 × 44 dp = 1320 dp, so the last bar starting at 29 × 44 dp fits.
        rowCount = 30;
        totalHeight = rowCount * (barSpacing + barHeight);
        columnCount = dayCount >= 7 ? 7 : dayCount;
        columnCount = 7;  // 固定为7
        setMeasuredDimension(viewWidth, totalHeight);
    }

    public BarChart(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so initPaints runs for code-built and inflated views alike.
     */
    public BarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }
}
