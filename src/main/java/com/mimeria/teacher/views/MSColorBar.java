/*
 * Colour bar for the tab indicator whose setColor ignores the colour passed in and applies a fixed
 * drawable background to the bar view, so the bar's look comes from that resource.
 */
package com.mimeria.teacher.views;

import android.content.Context;

import com.mimeria.teacher.R;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class MSColorBar extends  ColorBar{

    public MSColorBar(Context context, int color, int height) {
        super(context, color, height);
    }

    public MSColorBar(Context context, int color, int height, ScrollBar.Gravity gravity) {
        super(context, color, height, gravity);
    }

    @Override
    public void setColor(int color) {
    view.setBackgroundResource(R.drawable.public_shape_51cbff_3);
    }
}
