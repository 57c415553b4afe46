/*
 * Stand-in for Banner 1.4.x (com.youth.banner), which no registry serves. See com.youth.banner.Banner.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /** @param position the index of the clicked image in the list given to setImages */
    void OnBannerClick(int position);
}
