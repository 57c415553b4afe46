/*
 * Glide CircleCrop whose constructor takes a Context and ignores it.
 */
package com.mimeria.teacher.utils;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * 头像用的圆形裁剪。
 */
public class GlideRoundTransform extends CircleCrop {

    public GlideRoundTransform(Context context) {
        super();
    }
}
