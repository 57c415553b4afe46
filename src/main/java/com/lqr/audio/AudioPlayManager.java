/*
 * Playback state is the trio mMediaPlayer, mPlayListener and mPlayingUri, all guarded by the
 * instance lock. Each MediaPlayer callback compares its player with mMediaPlayer, so events from a
 * player that was already stopped or replaced are ignored. startPlay prepares asynchronously and
 * reports onStart only once preparation is done. Completion, errors and stopPlay all end in reset,
 * which releases the player. The onStop and onComplete callbacks from stopPlay and completion are
 * made after their own synchronized block is left.
 */
package com.lqr.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

/**
 * 单例的语音播放：同一时刻只播放一段，开始新的播放前先停止上一段并回调 onStop。
 */
public class AudioPlayManager {
    private static final String TAG = "AudioPlayManager";

    private static volatile AudioPlayManager instance;

    private MediaPlayer mMediaPlayer;
    private IAudioPlayListener mPlayListener;
    private Uri mPlayingUri;

    public static AudioPlayManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayManager.class) {
                if (instance == null) {
                    instance = new AudioPlayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null input returns without stopping what is already playing.
     */
    public synchronized void startPlay(Context context, final Uri audioUri, IAudioPlayListener playListener) {
        if (context == null || audioUri == null) {
            return;
        }
        // The old clip is stopped first. Because this method holds the instance lock, the old
        // listener's onStop runs while that lock is still held.
        stopPlay();
        mPlayListener = playListener;
        mPlayingUri = audioUri;
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA).build());
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    synchronized (AudioPlayManager.this) {
                        // Preparation can finish after a stop or a newer startPlay. By then this
                        // player has been released and replaced, so nothing starts.
                        if (mp != mMediaPlayer) {
                            return;
                        }
                        mp.start();
                        if (mPlayListener != null) {
                            mPlayListener.onStart(audioUri);
                        }
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    IAudioPlayListener listener;
                    synchronized (AudioPlayManager.this) {
                        if (mp != mMediaPlayer) {
                            return;
                        }
                        // The listener is read before reset clears it, then called outside the
                        // lock, so it may start another clip.
                        listener = mPlayListener;
                        reset();
                    }
                    if (listener != null) {
                        listener.onComplete(audioUri);
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // An error ends playback through stopPlay, so the listener gets onStop, not
                    // onComplete. Returning true marks the error as handled, which keeps
                    // MediaPlayer from also calling onCompletion.
                    Log.e(TAG, "onError what=" + what + " extra=" + extra);
                    stopPlay();
                    return true;
                }
            });
            // The application context keeps the player from holding on to an Activity.
            player.setDataSource(context.getApplicationContext(), audioUri);
            // This returns at once; onPrepared starts playback later.
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "startPlay " + audioUri, e);
            stopPlay();
        }
    }

    /**
     * 停止当前的播放（若有），回调 onStop
     */
    public void stopPlay() {
        IAudioPlayListener listener;
        Uri uri;
        synchronized (this) {
            // When nothing is playing, there is no state to clear and no onStop.
            if (mMediaPlayer == null) {
                return;
            }
            listener = mPlayListener;
            uri = mPlayingUri;
            reset();
        }
        if (listener != null) {
            listener.onStop(uri);
        }
    }

    /**
     * Callers hold the instance lock. The fields are cleared before the player is released, so the
     * state never points at a released player.
     */
    private void reset() {
        MediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        mPlayListener = null;
        mPlayingUri = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // 尚未准备好时 stop 会抛出
            }
            // release frees the native player, which cannot be used again.
            player.release();
        }
    }
}
