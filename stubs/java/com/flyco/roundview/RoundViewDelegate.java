/*
 * Stand-in for FlycoRoundView (com.flyco.roundview), which no registry serves. Holds a round view's
 * fill colour, stroke colour, stroke width and corner radius (both in dp) and, on every change, gives
 * the view a background that draws them. Left out: the styling attributes read from layouts, pressed
 * colours, per-corner radii and ripple.
 */
package com.flyco.roundview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {

    private final View view;
    private final float density;
    private int backgroundColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private int strokeWidth;
    private int cornerRadius;

    public RoundViewDelegate(View view, Context context) {
        this.view = view;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        applyBackground();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        applyBackground();
    }

    /** In dp. */
    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        applyBackground();
    }

    /** In dp. */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        applyBackground();
    }

    private void applyBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius * density);
        background.setStroke(Math.round(strokeWidth * density), strokeColor);
        view.setBackground(background);
    }
}
