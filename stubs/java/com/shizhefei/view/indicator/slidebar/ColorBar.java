/*
 * Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator), which no registry serves: a bar of
 * one colour, as wide as the tab and height pixels high. The colour is set through setColor, also
 * from the constructor, so a subclass may draw the bar its own way.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

public class ColorBar implements ScrollBar {

    protected View view;
    private final int height;
    private final Gravity gravity;

    public ColorBar(Context context, int color, int height) {
        this(context, color, height, Gravity.BOTTOM);
    }

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        this.view = new View(context);
        this.height = height;
        this.gravity = gravity;
        setColor(color);
    }

    public void setColor(int color) {
        view.setBackgroundColor(color);
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }
}
