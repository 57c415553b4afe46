/*
 * Scales ViewPager pages down toward their inner edges as they move away from the centre; the
 * alpha of the page is never changed.
 */
package com.mimeria.teacher.homework;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

public class PageAnimation implements ViewPager.PageTransformer {

    final float SCALE_MAX = 0.75f;
    final float ALPHA_MAX = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        float scale;
        if (position < 0) {
            // For a page on the left, position -1 gives 1 + 0.25 * -1 = 0.75; pivoting on the
            // right edge keeps its inner side against the centre.
            scale = (1 + (1 - SCALE_MAX) * position);
            ViewCompat.setPivotX(view, view.getWidth());
            ViewCompat.setPivotY(view, view.getHeight() / 2);
        } else {
            // For a page on the right, position 1 gives 0.75 and position 0.5 gives 0.875;
            // pivoting on the left edge keeps its inner side fixed.
            scale = (1 - (1 - SCALE_MAX) * position);
            ViewCompat.setPivotX(view, 0);
            ViewCompat.setPivotY(view, view.getHeight() / 2);
        }
        ViewCompat.setScaleX(view, scale);
        ViewCompat.setScaleY(view, scale);
    }
}
