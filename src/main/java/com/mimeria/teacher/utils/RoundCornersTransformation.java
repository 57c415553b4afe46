/*
 * CornerTransform subclass whose constructor forwards only the context and radius.
 */
package com.mimeria.teacher.utils;

import android.content.Context;

/**
 * 圆角变换，同 CornerTransform；cornerType 目前只有 ALL（四角）。
 */
public class RoundCornersTransformation extends CornerTransform {

    public enum CornerType {
        ALL
    }

    public RoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        super(context, radius);
    }
}
