/*
 * mTick runs on the main looper every TICK_MS while recording and reads the same unlocked fields
 * as the public methods, whose isRecording and isWillCancel flags steer it. startRecord creates a
 * timestamped file and starts the MediaRecorder. stopRecord, the tick's timeout, destroyRecord or
 * destroyHandler then end the session, and stopRecorder is the one place that stops and releases
 * the recorder and cancels the tick. Only finishRecord reports a result: either onFinish with the
 * file, or the too-short tip.
 */
package com.lqr.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 单例的录音管理：按住录音、上滑取消、最长时长倒计时，录音保存为 amr 文件。
 * 回调交给最近一次设置的 IAudioRecordListener（可按 tag 注册，destroyHandler(tag) 时移除）。
 */
public class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    /** 音量回调的间隔 */
    private static final int TICK_MS = 150;
    /** 少于该时长的录音视为太短 */
    private static final int MIN_DURATION_MS = 1000;
    /** 剩余多少秒开始倒计时提示 */
    private static final int COUNTDOWN_SECONDS = 10;

    private static volatile AudioRecordManager instance;

    /**
     * The application context keeps the singleton from holding on to an Activity.
     */
    private final Context mContext;
    /**
     * Ticks are posted to the main thread, so listener calls made from mTick happen there.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Tag-registered listeners, kept so destroyHandler(tag) can tell whether the active mListener
     * belongs to that tag.
     */
    private final Map<String, IAudioRecordListener> mListeners = new HashMap<>();
    private IAudioRecordListener mListener;

    /**
     * Seconds; used both for the countdown and to cap the reported duration.
     */
    private int mMaxVoiceDuration = 60;
    private String mAudioSavePath;

    private MediaRecorder mMediaRecorder;
    private File mAudioFile;
    /**
     * elapsedRealtime, so changes to the wall clock do not affect durations.
     */
    private long mStartTime;
    private boolean isRecording;
    /**
     * True while the finger is outside; stopRecord then discards instead of finishing.
     */
    private boolean isWillCancel;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // A tick can still run after the recording ends; it stops here without reposting.
            if (!isRecording) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - mStartTime;
            // With a 60 s maximum and 52,300 ms elapsed, 52,300 / 1000 = 52 and remain = 8, so the
            // countdown tip shows 8. remain reaches 0 once 60,000 ms have passed.
            int remain = mMaxVoiceDuration - (int) (elapsed / 1000);
            // On timeout the result is reported first and the tip view is removed afterwards. With
            // setMaxVoiceDuration(0), the first tick at about 150 ms finishes, shows the too-short
            // tip and removes it at once.
            if (remain <= 0) {
                // 到达最长时长，自动结束
                finishRecord();
                if (mListener != null) {
                    mListener.destroyTipView();
                }
                return;
            }
            if (mListener != null) {
                // The countdown is suppressed while the cancel tip is shown, so it does not
                // replace it.
                if (remain <= COUNTDOWN_SECONDS && !isWillCancel) {
                    mListener.setTimeoutTipView(remain);
                }
                mListener.onAudioDBChanged(currentDB());
            }
            // Reposted only from this point, so a tick that finished or found recording stopped
            // ends the loop.
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    private AudioRecordManager(Context context) {
        // Falls back to the given context when no application context is available.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AudioRecordManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioRecordManager.class) {
                if (instance == null) {
                    // Only the first caller's context is kept; later calls ignore theirs.
                    instance = new AudioRecordManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param maxVoiceDuration 最长录音时长（秒）
     */
    public void setMaxVoiceDuration(int maxVoiceDuration) {
        mMaxVoiceDuration = maxVoiceDuration;
    }

    public void setAudioSavePath(String path) {
        mAudioSavePath = path;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        mListener = listener;
    }

    /**
     * Registering a tag again replaces its entry, and the new listener also becomes the active
     * one.
     */
    public void setAudioRecordListener(String tag, IAudioRecordListener listener) {
        mListeners.put(tag, listener);
        mListener = listener;
    }

    public void startRecord() {
        // A second start while recording is ignored; the current file and recorder stay.
        if (isRecording) {
            return;
        }
        // With no save path, recordings go to the app cache directory.
        File dir = mAudioSavePath != null ? new File(mAudioSavePath) : mContext.getCacheDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named by the current epoch millisecond, with an .amr extension that matches the AMR_NB
        // format set below.
        mAudioFile = new File(dir, System.currentTimeMillis() + ".amr");
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mAudioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "startRecord", e);
            recorder.release();
            mAudioFile.delete();
            return;
        }
        // State is set only after start succeeded, so the tick and stop paths never see a recorder
        // that failed to start.
        mMediaRecorder = recorder;
        mStartTime = SystemClock.elapsedRealtime();
        isRecording = true;
        isWillCancel = false;
        if (mListener != null) {
            mListener.initTipView();
            mListener.setRecordingTipView();
            mListener.onStartRecord();
        }
        // The first tick comes TICK_MS (150 ms) after the start.
        mHandler.postDelayed(mTick, TICK_MS);
    }

    /**
     * 松手：处于取消态时丢弃录音，否则结束录音并回调 onFinish（太短时提示并丢弃）
     */
    public void stopRecord() {
        if (!isRecording) {
            return;
        }
        // Neither branch removes the tip view; destroyRecord or the timeout path does that.
        if (isWillCancel) {
            stopRecorder();
            deleteAudioFile();
        } else {
            finishRecord();
        }
    }

    /**
     * 结束本次录音的提示；仍在录音时丢弃录音
     */
    public void destroyRecord() {
        // A recording still running here is discarded, not reported.
        if (isRecording) {
            stopRecorder();
            deleteAudioFile();
        }
        isWillCancel = false;
        if (mListener != null) {
            mListener.destroyTipView();
        }
    }

    /** 手指移出：松开即取消 */
    public void willCancelRecord() {
        // Only the first move out switches the tip; repeated calls do nothing.
        if (isRecording && !isWillCancel) {
            isWillCancel = true;
            if (mListener != null) {
                mListener.setCancelTipView();
            }
        }
    }

    /** 手指移回：继续录音 */
    public void continueRecord() {
        if (isRecording && isWillCancel) {
            isWillCancel = false;
            if (mListener != null) {
                mListener.setRecordingTipView();
            }
        }
    }

    /** 删除最近一次的录音文件 */
    public void deleteAudioFile() {
        // Only the latest file is tracked; a file already given to onFinish remains until this
        // runs.
        if (mAudioFile != null && mAudioFile.exists()) {
            mAudioFile.delete();
        }
    }

    /** 是否正在录音 */
    public boolean isPlay() {
        return isRecording;
    }

    /**
     * 移除 tag 下注册的回调；它正在使用时丢弃当前的录音
     */
    public void destroyHandler(String tag) {
        IAudioRecordListener listener = mListeners.remove(tag);
        // A tag whose listener is not the active one just loses its map entry, and any recording
        // continues.
        if (listener != null && listener == mListener) {
            destroyHandler();
        }
    }

    /**
     * 丢弃当前的录音并移除当前的回调
     */
    public void destroyHandler() {
        // Also clears the active listener, so later callbacks reach nobody until a new one is set.
        if (isRecording) {
            stopRecorder();
            deleteAudioFile();
        }
        isWillCancel = false;
        mHandler.removeCallbacks(mTick);
        mListener = null;
    }

    private void finishRecord() {
        // Elapsed time is measured before stopping, so the time spent stopping the recorder is not
        // counted.
        long elapsed = SystemClock.elapsedRealtime() - mStartTime;
        stopRecorder();
        // Without a listener the file is kept and nothing is reported or deleted.
        if (mListener == null) {
            return;
        }
        // For example, 800 ms shows the too-short tip and deletes the file.
        if (elapsed < MIN_DURATION_MS) {
            mListener.setAudioShortTipView();
            deleteAudioFile();
        } else {
            // The duration is rounded to whole seconds and capped at the maximum. 2,600 ms gives
            // 3. A timeout tick at 60,500 ms rounds to 61, which is capped to 60.
            int duration = (int) Math.min(mMaxVoiceDuration, Math.round(elapsed / 1000.0));
            mListener.onFinish(Uri.fromFile(mAudioFile), duration);
        }
    }

    private void stopRecorder() {
        // Cleared first, so a tick that is already queued returns without reposting.
        isRecording = false;
        mHandler.removeCallbacks(mTick);
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // 录音数据不足时 stop 会抛出
                Log.w(TAG, "stop", e);
            }
            // Released even when stop threw, and set to null so later calls skip it.
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /** 当前音量（分贝，0~90） */
    private int currentDB() {
        int amplitude = mMediaRecorder != null ? mMediaRecorder.getMaxAmplitude() : 0;
        // getMaxAmplitude gives the peak since the previous call, in 0..32767, and 20 * log10
        // turns it into dB. 100 gives 40 and 32767 gives 90, while 0 and 1 give 0.
        return amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0;
    }
}
