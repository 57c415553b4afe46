/*
 * Stand-in for Banner 1.4.x (com.youth.banner), which no registry serves: the page animations the
 * app asks for. See Banner.
 */
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

public class Transformer {

    /** The pager's own slide, which needs no transformer. */
    public static final ViewPager.PageTransformer Default = null;
}
