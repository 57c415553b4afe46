/*
 * Stand-in for circleprogress's DonutProgress (com.github.lzyzsd.circleprogress), which no registry
 * serves. Draws a grey ring, a blue arc for the progress (0-100, clockwise from the top) and, in
 * the middle, the text set or else the percentage. Left out: the styling attributes, animation.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private String text;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        textPaint.setColor(Color.parseColor("#202428"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param percent the percentage as text, e.g. "35" or "35.5"; an empty value is ignored
     */
    public void setDonut_progress(String percent) {
        if (TextUtils.isEmpty(percent)) {
            return;
        }
        progress = Math.max(0, Math.min(100, Float.parseFloat(percent.trim())));
        invalidate();
    }

    /** Shown in the middle instead of the percentage; null shows the percentage again. */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        ringPaint.setColor(Color.parseColor("#E5E9F0"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#0182FF"));
        canvas.drawArc(oval, -90, progress * 3.6f, false, ringPaint);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text != null ? text : Math.round(progress) + "%", getWidth() / 2f, baseline, textPaint);
    }
}
