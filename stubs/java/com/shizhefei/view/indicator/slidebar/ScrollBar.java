/*
 * Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator), which no registry serves: the mark
 * drawn under (or over) the selected tab. See com.shizhefei.view.indicator.FixedIndicatorView.
 */
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    enum Gravity {
        TOP, BOTTOM
    }

    /** The view drawn as the bar, laid out at the size below. */
    View getSlideView();

    Gravity getGravity();

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);
}
