/*
 * A Glide transformation that rounds all four corners by a fixed pixel radius. equals, hashCode
 * and the disk key all combine the concrete class and the radius. Glide can therefore reuse cached
 * results for the same transformation and keep results from different radii or subclasses apart.
 */
package com.mimeria.teacher.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：四角按 radius（px）切圆。同类的 CornersTransform、RoundCornersTransformation、
 * GlideRoundCenterCrop 都基于它。
 */
public class CornerTransform extends BitmapTransformation {

    /**
     * Radius in pixels, applied as is with no density scaling.
     */
    protected final int radius;

    public CornerTransform(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Rounds the bitmap at its own size. outWidth and outHeight are not used.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Compares by exact class, so a subclass with the same radius is not equal to this class.
        // Their memory-cache entries stay separate.
        return o != null && o.getClass() == getClass() && ((CornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk-cache key is the class name followed by the radius as 4 big-endian bytes.
        // Anything that changes the output must also be added here, or stale cached images would
        // be served.
        messageDigest.update(getClass().getName().getBytes(StandardCharsets.UTF_8));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
