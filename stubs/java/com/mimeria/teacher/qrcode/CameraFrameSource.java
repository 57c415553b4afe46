/*
 * Device stand-in for the camera: this machine has no camera, so this class stands where the
 * camera preview would hand the scanner its frames. A frame is a Bitmap given to {@link #offer};
 * while a scanner has started a source, each offered frame reaches it on the main thread.
 */
package com.mimeria.teacher.qrcode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class CameraFrameSource {

    public interface FrameCallback {
        void onFrame(Bitmap frame);
    }

    private static CameraFrameSource sStarted;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FrameCallback callback;

    public void start(FrameCallback callback) {
        this.callback = callback;
        sStarted = this;
    }

    public void stop() {
        callback = null;
        if (sStarted == this) {
            sStarted = null;
        }
    }

    /**
     * Hands one frame to the started source.
     *
     * @return false when no scanner is running
     */
    public static boolean offer(final Bitmap frame) {
        final CameraFrameSource source = sStarted;
        if (source == null) {
            return false;
        }
        source.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FrameCallback cb = source.callback;
                if (cb != null) {
                    cb.onFrame(frame);
                }
            }
        });
        return true;
    }
}
