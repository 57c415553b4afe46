/*
 * Plays one audio URL at a time through a single shared IjkMediaPlayer, telling the caller's
 * OnAudioPlayListener about completion and errors. play tears down any earlier player, prepares
 * the new one asynchronously and starts it once prepared; stop halts playback but keeps the
 * player, while release frees it and clears the field.
 */
package com.mimeria.teacher.audio;

import com.mimeria.log.DLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AudioPlayHelper {

    private IjkMediaPlayer ijkMediaPlayer;

    private AudioPlayHelper() {

    }

    public static AudioPlayHelper getInstance() {
        return SingletonHolder.sInstance;
    }

    public void play(final String url, final OnAudioPlayListener listener) {
        DLog.e("tag", "url === " + url);
        // A second play while one is running stops and frees the old player first, so only one
        // sound plays at a time.
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.stop();
            ijkMediaPlayer.release();
            ijkMediaPlayer = null;
        }

        ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);

        try {
            ijkMediaPlayer.setDataSource(url);
            ijkMediaPlayer._prepareAsync();
            ijkMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    ijkMediaPlayer.start();
                }
            });
            ijkMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    listener.onCompletion(url);
                }
            });
            ijkMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    // After an error the player is freed, so stop and release do nothing until
                    // play is called again.
                    listener.onError(url);
                    release();
                    return false;
                }
            });
        } catch (Exception e) {
            // Failures while setting up, such as a bad data source, reach the listener
            // synchronously from inside play with the same url.
            listener.onError(url);
            release();
        }
    }

    public void stop() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.stop();
        }
    }

    public void release() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.reset();
            ijkMediaPlayer.release();
            ijkMediaPlayer = null;
        }
    }

    /**
     * Holder class creates the instance on the first getInstance call through class loading, with
     * no explicit locking.
     */
    private static class SingletonHolder {
        private static AudioPlayHelper sInstance = new AudioPlayHelper();
    }
}
