/*
 * Callbacks for a screenshot job: start, success with bitmap and path, or failure.
 */
package com.mimeria.teacher.utils.screenshot;

import android.graphics.Bitmap;

public interface ScreenshotListener {
    void onPreStart();

    void onSuccess(Bitmap bitmap, boolean isRecycle, String path);

    void onFail(int code, String msg);
}
