/*
 * Custom view that draws a title and a percentage text on one line and a rounded bar below it,
 * with a thin vertical marker at the threshold. setParams stores the values and invalidates.
 * onMeasure sizes the height from the text metrics plus the gap and the bar, and onDraw lays out
 * both rows from the top padding down.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带标题的百分比进度条：第一行左边标题、右边“数值%”，第二行进度条。
 * 数值达到阈值时进度为蓝色，未达到为橙色；阈值位置画一条竖线。
 */
public class PercentageProgressBar extends View {

    private static final int COLOR_TRACK = 0xffeef1f6;
    private static final int COLOR_REACHED = 0xff0182ff;
    private static final int COLOR_UNREACHED = 0xffff926d;
    private static final int COLOR_THRESHOLD = 0xff616475;
    private static final int COLOR_TEXT = 0xff202428;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    private String title = "";
    private int threshold;
    private int value;

    public PercentageProgressBar(Context context) {
        this(context, null);
    }

    public PercentageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(COLOR_TEXT);
    }

    /**
     * @param title     标题
     * @param threshold 达标线（百分比）
     * @param value     当前值（百分比）
     */
    public void setParams(String title, int threshold, int value) {
        this.title = title == null ? "" : title;
        this.threshold = threshold;
        this.value = value;
        invalidate();
    }

    private float barHeight() {
        return 6 * density;
    }

    private float gap() {
        return 6 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Height is one text line (descent minus the negative ascent) plus a 6dp gap and a 6dp
        // bar, rounded up, plus vertical padding; width follows the parent's spec.
        int height = (int) Math.ceil(fm.descent - fm.ascent + gap() + barHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float width = right - left;
        if (width <= 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting it puts the top of the text at the top padding.
        float baseline = getPaddingTop() - fm.ascent;
        canvas.drawText(title, left, baseline, textPaint);
        String percent = value + "%";
        // Right-aligned by measuring the string, e.g. '75%' ends exactly at the right padding.
        canvas.drawText(percent, right - textPaint.measureText(percent), baseline, textPaint);

        float top = baseline + fm.descent + gap();
        float radius = barHeight() / 2;
        rect.set(left, top, right, top + barHeight());
        barPaint.setColor(COLOR_TRACK);
        canvas.drawRoundRect(rect, radius, radius, barPaint);

        // The fill is clamped to 0..100 while the color check below uses the raw value; e.g. value
        // 75 on a 200px track fills 150px.
        float ratio = Math.max(0, Math.min(100, value)) / 100f;
        // Zero or negative values draw no fill at all.
        if (ratio > 0) {
            rect.set(left, top, left + width * ratio, top + barHeight());
            barPaint.setColor(value >= threshold ? COLOR_REACHED : COLOR_UNREACHED);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }

        // The threshold is clamped the same way, so 120 puts the marker at the right end.
        float thresholdX = left + width * Math.max(0, Math.min(100, threshold)) / 100f;
        barPaint.setColor(COLOR_THRESHOLD);
        // The marker is 1dp wide and reaches 2dp above and below the bar.
        canvas.drawRect(thresholdX - density / 2, top - density * 2, thresholdX + density / 2, top + barHeight() + density * 2, barPaint);
    }
}
