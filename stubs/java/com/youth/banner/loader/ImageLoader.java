/*
 * Stand-in for Banner 1.4.x (com.youth.banner), which no registry serves: the app's hook that loads
 * one image path into one page. See com.youth.banner.Banner.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
