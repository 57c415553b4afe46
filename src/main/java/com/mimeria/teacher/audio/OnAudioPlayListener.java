/*
 * Callbacks for an audio play request, each given the URL concerned so one listener can serve
 * several plays.
 */
package com.mimeria.teacher.audio;

public interface OnAudioPlayListener {

    void onCompletion(String url);

    void onError(String url);

    void onStart(String url);
}
