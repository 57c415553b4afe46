/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves. See PhotoView.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * A tap on the shown image.
     *
     * @param x where the tap fell across the image, from 0 (left edge) to 1 (right edge)
     * @param y where the tap fell down the image, from 0 (top edge) to 1 (bottom edge)
     */
    void onPhotoTap(ImageView view, float x, float y);
}
