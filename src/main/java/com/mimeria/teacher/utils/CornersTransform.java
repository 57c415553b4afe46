/*
 * Same rounded-corner transformation as CornerTransform. As its own class, it gets its own cache
 * keys.
 */
package com.mimeria.teacher.utils;

import android.content.Context;

/**
 * 圆角变换，同 CornerTransform。
 */
public class CornersTransform extends CornerTransform {

    public CornersTransform(Context context, int radius) {
        super(context, radius);
    }
}
