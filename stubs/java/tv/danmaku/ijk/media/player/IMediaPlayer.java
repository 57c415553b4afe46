/*
 * Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry serves: the player
 * interface and its listeners. See IjkMediaPlayer.
 */
package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

import java.io.IOException;

public interface IMediaPlayer {

    /** onError what: an error the player cannot name. */
    int MEDIA_ERROR_UNKNOWN = 1;
    /** onError extra: the data source cannot be read. */
    int MEDIA_ERROR_IO = -1004;

    void setDisplay(SurfaceHolder holder);

    void setDataSource(String path) throws IOException;

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void seekTo(long msec);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        /** @return true when the error was handled */
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
