/*
 * A horizontal bar for a recorded voice comment. It shows the length in seconds, sizes a line
 * image by that length through CommontUtil.changLength, and shows a play or playing label. Tapping
 * while idle asks the owner, via onDownloadAudio, to get the audio; the owner then calls
 * onPlayAudio with a path or URL. Playback goes through the shared AudioPlayManager instance,
 * whose start, stop and complete callbacks drive the playing flag. Tapping while playing,
 * deleting, and hide() each stop playback.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.IAudioPlayListener;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.CommontUtil;

import java.io.File;

/**
 * 批改用的语音评语条：显示时长，条的长度随时长变化。点击条时先回调 onDownloadAudio 取得音频，
 * 再由调用方通过 onPlayAudio 播放；播放中再点击则停止。点“删除”回调 onDeleteAudio。
 */
public class CorrectHomeworkVoiceWidget extends LinearLayout {

    private ImageView voiceLine;
    private TextView voiceState;
    private TextView voiceLength;
    /**
     * Written only through setPlaying from the player callbacks; it decides whether a tap stops
     * playback or requests audio.
     */
    private boolean playing;
    private OnVoiceListener onVoiceListener;

    public CorrectHomeworkVoiceWidget(Context context) {
        this(context, null);
    }

    public CorrectHomeworkVoiceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_correct_homework_voice, this, true);
        voiceLine = findViewById(R.id.voice_line);
        voiceState = findViewById(R.id.voice_state);
        voiceLength = findViewById(R.id.voice_length);
        findViewById(R.id.voice_play_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While playing, a tap only stops playback; the resulting onStop callback then
                // clears the flag.
                if (playing) {
                    AudioPlayManager.getInstance().stopPlay();
                } else if (onVoiceListener != null) {
                    onVoiceListener.onDownloadAudio();
                }
            }
        });
        findViewById(R.id.voice_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback stops before the owner is told of the delete, so the removed comment
                // does not keep sounding.
                if (playing) {
                    AudioPlayManager.getInstance().stopPlay();
                }
                if (onVoiceListener != null) {
                    onVoiceListener.onDeleteAudio();
                }
            }
        });
    }

    /**
     * @param duration 时长（秒）
     */
    public void setVoiceLength(int duration) {
        // Example: 15 shows as 15 followed by a double quote, the seconds mark.
        voiceLength.setText(duration + "\"");
        CommontUtil.changLength(getContext(), voiceLine, duration);
    }

    public void resetVoiceTime() {
        // Shows 0 and sizes the line for zero seconds.
        setVoiceLength(0);
    }

    /**
     * 停止播放并隐藏
     */
    public void hide() {
        if (playing) {
            AudioPlayManager.getInstance().stopPlay();
        }
        // GONE rather than INVISIBLE, so the bar gives up its layout space.
        setVisibility(GONE);
    }

    /**
     * 播放本地文件路径或网络地址
     */
    public void onPlayAudio(String path) {
        // Null or empty paths are ignored and the state is left as is.
        if (path == null || path.length() == 0) {
            return;
        }
        // A leading slash is read as an absolute local file path and wrapped as a file URI;
        // anything else is parsed as a URI such as a web address.
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        // Stops whatever the shared player is playing first, so only one clip plays at a time.
        AudioPlayManager.getInstance().stopPlay();
        AudioPlayManager.getInstance().startPlay(getContext(), uri, new IAudioPlayListener() {
            @Override
            public void onStart(Uri playUri) {
                setPlaying(true);
            }

            @Override
            public void onStop(Uri playUri) {
                setPlaying(false);
            }

            @Override
            public void onComplete(Uri playUri) {
                setPlaying(false);
            }
        });
    }

    private void setPlaying(final boolean isPlaying) {
        // Posting makes the flag and the label change together on the view's thread, whichever
        // thread the player calls back on.
        post(new Runnable() {
            @Override
            public void run() {
                playing = isPlaying;
                voiceState.setText(isPlaying ? R.string.voice_widget_playing : R.string.voice_widget_play);
            }
        });
    }

    public void setOnVoiceListener(OnVoiceListener listener) {
        this.onVoiceListener = listener;
    }

    /**
     * Both callbacks run on the click thread; onDownloadAudio is expected to end in a call to
     * onPlayAudio.
     */
    public interface OnVoiceListener {
        void onDownloadAudio();

        void onDeleteAudio();
    }
}
