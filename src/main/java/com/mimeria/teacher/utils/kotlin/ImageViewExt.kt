/*
 * Loads a drawable resource into this ImageView with Glide, center-cropping it before cutting
 * radius-pixel corners, so the corners are rounded on the cropped image.
 */
package com.mimeria.teacher.utils.kotlin

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * 加载图片资源并切 radius（px）圆角。
 */
fun ImageView.loadRoundCornerImage(context: Context, @DrawableRes res: Int, radius: Int) {
    Glide.with(context)
        .load(res)
        .transform(CenterCrop(), RoundedCorners(radius))
        .into(this)
}
