/*
 * Glide transformation that centre-crops the bitmap to the requested size and then rounds its
 * corners with the inherited radius.
 */
package com.mimeria.teacher.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 先居中裁剪到目标尺寸，再切 radius（px）圆角。
 */
public class GlideRoundCenterCrop extends CornerTransform {

    public GlideRoundCenterCrop(int radius) {
        // Passes a null context; only the radius from the parent is used in transform.
        super(null, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The crop comes first so the corners are cut on the final outWidth by outHeight bitmap;
        // rounding first would let the crop trim the rounded corners away.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }
}
