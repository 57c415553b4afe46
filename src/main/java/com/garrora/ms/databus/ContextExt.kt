/*
 * Context extensions: screen size in pixels from the display metrics, dp-to-px that truncates
 * (10dp at density 2.75 is 27.5, returned as 27), and a short toast.
 */
package com.garrora.ms.databus

import android.content.Context
import android.util.TypedValue
import android.widget.Toast

/** 屏幕宽度（px） */
fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

/** 屏幕高度（px） */
fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels

/** dp 转 px */
fun Context.dp2px(dpValue: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, resources.displayMetrics).toInt()

/** 短提示 */
fun Context.toast(msg: String) {
    // Toast.makeText needs a thread with a Looper, normally the main thread, and throws when
    // called from a plain worker thread.
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
