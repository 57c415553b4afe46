/*
 * Implements IAudioRecordListener with an empty body for every one of its nine callbacks, so an
 * instance reacts to no start, level, finish or tip-view event.
 */
package com.lqr.audio;

import android.net.Uri;

public class AudioRecordListenerImpl implements IAudioRecordListener {
    @Override
    public void onStartRecord() {

    }

    @Override
    public void onAudioDBChanged(int db) {

    }

    @Override
    public void onFinish(Uri audioPath, int mTime) {

    }

    @Override
    public void initTipView() {

    }

    @Override
    public void setRecordingTipView() {

    }

    @Override
    public void setAudioShortTipView() {

    }

    @Override
    public void setTimeoutTipView(int counter) {

    }

    @Override
    public void setCancelTipView() {

    }

    @Override
    public void destroyTipView() {

    }
}
