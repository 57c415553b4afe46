/*
 * Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator), which no registry serves: a bar
 * drawn with a drawable at the drawable's own size, centred along the bottom of the tab (a drawable
 * with no size of its own spans the tab and is 2dp high).
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

public class DrawableBar implements ScrollBar {

    private final View view;
    private final Drawable drawable;
    private final int defaultHeight;

    public DrawableBar(Context context, int drawableId) {
        drawable = ContextCompat.getDrawable(context, drawableId);
        view = new View(context);
        view.setBackground(drawable);
        defaultHeight = Math.round(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getHeight(int tabHeight) {
        return drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : defaultHeight;
    }

    @Override
    public int getWidth(int tabWidth) {
        return drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : tabWidth;
    }
}
