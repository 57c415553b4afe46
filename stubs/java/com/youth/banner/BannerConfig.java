/*
 * Stand-in for Banner 1.4.x (com.youth.banner), which no registry serves: the style and gravity
 * values the app passes (it also passes them as the literals 1 and 6). See Banner.
 */
package com.youth.banner;

public class BannerConfig {

    /** Banner style: a row of dots, one per image, the current one filled. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred along the bottom. */
    public static final int CENTER = 6;
}
