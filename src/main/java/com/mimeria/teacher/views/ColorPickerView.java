/*
 * Draws a horizontal rounded gradient bar with a round thumb, and turns touches on the bar into a
 * chosen color. onSizeChanged lays out barRect and builds the gradient shader. onTouchEvent passes
 * the x of every down, move, up and cancel to pick, which clamps it into the bar, interpolates a
 * color with colorAt and redraws. The listener gets onStartTrackingTouch on down, onColorChanged
 * only when the interpolated color differs from the last one, and onStopTrackingTouch on up or
 * cancel. Touches are declined until layout has given the bar a positive width.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向颜色条：手指在条上按下、拖动、抬起时选取手指位置的颜色，并回调 OnColorPickerChangeListener。
 */
public class ColorPickerView extends View {

    /**
     * Gradient stops, evenly spaced along the bar. The shader (null positions) and colorAt both
     * assume equal spacing, so a change here affects both; 9 entries give 8 segments.
     */
    private static final int[] COLORS = {
            Color.BLACK, Color.RED, 0xffff9800, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE
    };

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    /**
     * Cached once to turn the dp sizes (2 stroke, 8 bar, 24 height) into pixels.
     */
    private final float density;

    /**
     * Thumb center in view pixels; -1 means nothing picked yet, and onDraw then places the thumb
     * at the bar's left end.
     */
    private float indicatorX = -1;
    /**
     * Matches the color at the left end, so an untouched thumb is filled with the color it sits
     * on.
     */
    private int currentColor = COLORS[0];
    private OnColorPickerChangeListener onColorPickerChangeListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(2 * density);
        indicatorPaint.setColor(0xff959fb8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height wraps a 24dp thumb plus vertical padding; width takes what the parent offers,
        // falling back to the suggested minimum.
        int height = (int) (24 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar is inset by half the view height on each side so the thumb circle stays inside
        // the view at both ends. Example: a 200x48 px view with no padding gives a bar from x=24
        // to x=176, 8dp tall and vertically centered.
        float radius = h / 2f;
        float barHeight = 8 * density;
        barRect.set(getPaddingLeft() + radius, (h - barHeight) / 2, w - getPaddingRight() - radius, (h + barHeight) / 2);
        // Gradient coordinates are absolute, so the shader must be rebuilt whenever barRect moves.
        barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = barRect.height() / 2;
        canvas.drawRoundRect(barRect, r, r, barPaint);
        float x = indicatorX < 0 ? barRect.left : indicatorX;
        // The stroke width is taken off the radius so the outline, which straddles the circle
        // edge, is not clipped at the top and bottom.
        float radius = getHeight() / 2f - indicatorPaint.getStrokeWidth();
        fillPaint.setColor(currentColor);
        // Fill is drawn before the outline so the outline sits on top.
        canvas.drawCircle(x, getHeight() / 2f, radius, fillPaint);
        canvas.drawCircle(x, getHeight() / 2f, radius, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // barRect.width() divides in pick, so touches before layout are not handled.
        if (barRect.width() <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the drag; released again on up or
                // cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onColorPickerChangeListener != null) {
                    onColorPickerChangeListener.onStartTrackingTouch(this);
                }
                pick(event.getX());
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel also picks at its last x, so the last finger position stays as the
                // choice.
                pick(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onColorPickerChangeListener != null) {
                    onColorPickerChangeListener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void pick(float x) {
        // Clamping keeps the fraction in 0..1 even when the finger leaves the bar. Example: bar
        // 24..176 and x=100 give fraction 76/152 = 0.5.
        indicatorX = Math.max(barRect.left, Math.min(barRect.right, x));
        int color = colorAt((indicatorX - barRect.left) / barRect.width());
        // Redraws even when the color is unchanged, because the thumb has still moved.
        invalidate();
        // Repeated equal colors during a drag do not reach the listener.
        if (color != currentColor) {
            currentColor = color;
            if (onColorPickerChangeListener != null) {
                onColorPickerChangeListener.onColorChanged(this, color);
            }
        }
    }

    /**
     * 按位置在相邻两个颜色之间线性插值
     */
    private static int colorAt(float fraction) {
        // Example: fraction 0.5 gives pos 4.0, i 4 and t 0, returning COLORS[4] exactly.
        float pos = fraction * (COLORS.length - 1);
        // At fraction 1 pos is 8; the min keeps i at 7 with t 1, so COLORS[8] comes back without
        // indexing past the end.
        int i = Math.min((int) pos, COLORS.length - 2);
        float t = pos - i;
        int c0 = COLORS[i];
        int c1 = COLORS[i + 1];
        // Each channel is blended on its own, rounded, and the result is built opaque, ignoring
        // the stops' alpha.
        return Color.rgb(
                Math.round(Color.red(c0) + (Color.red(c1) - Color.red(c0)) * t),
                Math.round(Color.green(c0) + (Color.green(c1) - Color.green(c0)) * t),
                Math.round(Color.blue(c0) + (Color.blue(c1) - Color.blue(c0)) * t));
    }

    /**
     * May be null; every call site checks before calling.
     */
    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.onColorPickerChangeListener = listener;
    }

    /**
     * Called from onTouchEvent: start on down, then onColorChanged zero or more times, then stop
     * on up or cancel.
     */
    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }
}
