/*
 * Draws one row of axis numbers for the statistics chart: six values from zero up to a rounded
 * maximum, spaced to line up with the vertical grid lines of StatistcsChartView, which reserves
 * the same label width and left padding. setData derives that maximum from the longest list in the
 * month map. onMeasure fixes the height to one line of text, and onDraw lays the numbers out
 * across the measured width. setData itself triggers no relayout or redraw.
 */
package com.weltevik.cameramonitor.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.bean.CameraPhotoBean;

import java.util.List;

public class StatistcsChartTextView extends View {

    private int textSize;
    private int textColor;
    private int lineWidth;
    private int leftPadding;
    private int bottomPadding;
    /**
     * textHeight is the height of the digits "300" and sets the view's height; textWidth is the
     * width of "10月" and is kept as an empty margin on both sides of the axis.
     */
    private int textHeight;
    private int textWidth;

    private Paint textPaint;

    private String maxLabel = "300";
    private String monthLabel = "10月";

    private int maxValue;

    private int gridCount = 6;

    private int viewWidth;

    private SparseArray<List<CameraPhotoBean.CameraPhoteDetailInfo>> dataMap = new SparseArray<>();

    public StatistcsChartTextView(Context context) {
        this(context, null);
    }

    public StatistcsChartTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatistcsChartTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 内边距
        int inset = QMUIDisplayHelper.dp2px(context, 28);
        // 初始化字体大小
        textSize = QMUIDisplayHelper.sp2px(context, 10);
        // 初始化字体颜色
        textColor = ContextCompat.getColor(context, R.color.chart_text);
        // 外边框的宽度
        lineWidth = QMUIDisplayHelper.dp2px(context, 1);
        // 左边填充的宽度
        leftPadding = QMUIDisplayHelper.dp2px(context, 14);
        // 底端填充的宽度
        bottomPadding = QMUIDisplayHelper.dp2px(context, 1);

        // 设置抗锯齿
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        // 设置字体大小
        textPaint.setTextSize(textSize);

        // 获取字体大小
        Rect rect = new Rect();
        textPaint.getTextBounds(maxLabel, 0, maxLabel.length(), rect);
        textHeight = rect.height();

        Rect rect2 = new Rect();
        textPaint.getTextBounds(monthLabel, 0, monthLabel.length(), rect2);
        textWidth = rect2.width();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int startX = textWidth + leftPadding;
        // Example: viewWidth 1000, textWidth 30 and leftPadding 42 give startX 72 and gridWidth
        // (1000 - 72 - 30) / 5 = 179 after integer division.
        int gridWidth = (viewWidth - startX - textWidth) / (gridCount - 1);

        int height = getHeight();

        for (int i = 0; i < gridCount; i++) {
            int x = gridWidth * i + startX;
            float xPos = x - lineWidth;
            float yPos = height - bottomPadding;
            // maxValue is a multiple of ten, so dividing by five is exact: with maxValue 30 the
            // labels are 0, 6, 12, 18, 24, 30. Each is drawn with its baseline bottomPadding above
            // the bottom and shifted left by lineWidth.
            canvas.drawText(String.valueOf((maxValue / (gridCount - 1)) * i), xPos, yPos, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored; the view is one text line tall plus padding above and below.
        setMeasuredDimension(viewWidth, textHeight + 2 * bottomPadding);
    }

    public void setData(SparseArray<List<CameraPhotoBean.CameraPhoteDetailInfo>> monthMap) {

        dataMap.clear();
        // A null map still clears dataMap but leaves the previous maxValue.
        if (monthMap != null) {

            // Starting at ten gives an empty or sparse month map a scale of at least 0 to 10.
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

            // Round up to the next multiple of ten: 23 becomes 30, while 30 stays 30.
            while (true) {
                if (max % 10 == 0) {
                    break;
                }
                max = max + 1;
            }
            maxValue = max;
        }
    }
}
