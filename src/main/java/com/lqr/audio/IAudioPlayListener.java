/*
 * Receives the clip's Uri at start, at stop or error, and at natural end.
 */
package com.lqr.audio;

import android.net.Uri;

/**
 * 播放过程的回调
 */
public interface IAudioPlayListener {
    void onStart(Uri playUri);

    void onStop(Uri playUri);

    void onComplete(Uri playUri);
}
