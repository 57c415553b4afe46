/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), which no registry serves.
 * The player is a native decoder and renderer, so this is a plain stand-in that decodes and draws
 * nothing: it takes the data source, opens it (a local file, or an HTTP(S) address asked on a
 * background thread), and reports on the creating thread's looper (the main one when it has none)
 * that it is prepared and, once started, as there is no media to play, that it completed; a source
 * that cannot be opened (no such file, an HTTP error or no answer) is reported to the error listener
 * instead, as the real player does. Options, speed, the display and seeking are accepted and do
 * nothing; duration and position are 0.
 */
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, ERROR, END }

    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private State state = State.IDLE;
    private String dataSource;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    public void setOption(int category, String name, long value) {
    }

    public void setSpeed(float speed) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setDataSource(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("empty data source");
        }
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        state = State.INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        _prepareAsync();
    }

    public void _prepareAsync() {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = State.PREPARING;
        final Uri uri = Uri.parse(dataSource);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            final String address = dataSource;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    opened(reachable(address));
                }
            }, "ijk-stand-in-open").start();
        } else {
            String path = uri.getScheme() == null ? dataSource : "file".equals(uri.getScheme()) ? uri.getPath() : null;
            opened(path == null || new File(path).isFile());
        }
    }

    private static boolean reachable(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                return connection.getResponseCode() < 400;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** Reports on the player's looper whether the source could be opened. */
    private void opened(final boolean ok) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.PREPARING) {
                    return;
                }
                if (!ok) {
                    state = State.ERROR;
                    if (onErrorListener == null || !onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO)) {
                        completed();
                    }
                    return;
                }
                state = State.PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        if (state != State.PREPARED && state != State.PAUSED && state != State.COMPLETED) {
            return;
        }
        state = State.STARTED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.STARTED) {
                    return;
                }
                state = State.COMPLETED;
                completed();
            }
        });
    }

    private void completed() {
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    @Override
    public void pause() {
        if (state == State.STARTED) {
            state = State.PAUSED;
        }
    }

    @Override
    public void stop() {
        if (state != State.END) {
            state = State.STOPPED;
        }
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        dataSource = null;
        state = State.IDLE;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = State.END;
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
    }

    @Override
    public boolean isPlaying() {
        return state == State.STARTED;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void seekTo(long msec) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
