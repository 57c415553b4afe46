/*
 * Drives one IjkMediaPlayer at a time behind a SurfaceView with overlay bars. openVideo replaces
 * the player and prepares it asynchronously. start() plays at once when prepared; otherwise it
 * sets mPendingStart, which the prepared callback honors after applying the speed and any
 * mPendingSeek. Player callbacks are moved to the main thread and dropped when they come from a
 * player that has since been replaced. While playing, mProgressRunnable polls every 500 ms, and
 * mHideControlsRunnable hides the bars 5 s after the last interaction.
 */
package com.mimeria.teacher.views.ijkplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mimeria.teacher.R;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 基于 ijkplayer 的视频播放控件，链式配置：
 * init().alwaysFullScreen().enableOrientation().setVideoPath(url).enableSpeed(true)
 * .enableGestureListen(..).enableProgressListen(..).setTitle("").showMenu(..).start()。
 * 提供播放/暂停、进度条、倍速、全屏、手势（横向拖动调进度，左半边上下调亮度，右半边上下调音量）、
 * 重播和列表按钮（通过 setOnVideoOptionClickListener 交给页面处理）。
 * 打开进度监听时，每次进度更新以 getCurrentSeekValue() 回调 OnReportPressedListener。
 */
public class IjkPlayerView extends FrameLayout {

    /**
     * Seek bar range; a position maps to position * 1000 / duration, e.g. 30 s of 120 s gives 250.
     */
    private static final int SEEK_MAX = 1000;
    private static final long PROGRESS_INTERVAL = 500;
    private static final long HIDE_CONTROLS_DELAY = 5000;
    /**
     * Cycled by the speed button; used only while speed is enabled, otherwise playback runs at
     * 1.0.
     */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};

    private SurfaceView mSurfaceView;
    private View mLoading;
    private View mTopBar;
    private View mBottomBar;
    private TextView mTitle;
    private TextView mMenu;
    private TextView mPlay;
    private TextView mCurTime;
    private TextView mTotalTime;
    private SeekBar mSeekBar;
    private TextView mSpeed;
    private TextView mFullScreenButton;
    private View mReplay;
    private TextView mHint;

    /**
     * Null between releasePlayer and the next openVideo; position, duration and speed calls also
     * wait for mPrepared.
     */
    private IjkMediaPlayer mPlayer;
    private SurfaceHolder mSurfaceHolder;
    private String mVideoPath;
    private boolean mPrepared;
    /**
     * Set when start() runs before preparation; the prepared callback then starts playback, and
     * the play button already shows the pause label.
     */
    private boolean mPendingStart;
    /**
     * True after completion, so the next play press rewinds to 0.
     */
    private boolean mCompleted;
    /**
     * Seek requested before preparation and applied in the prepared callback; -1 means none.
     */
    private long mPendingSeek = -1;
    /**
     * Furthest position seen while updating progress, reset for each new video;
     * getCurrentSeekValue reads it.
     */
    private long mMaxPlayedPosition;
    private boolean mPlayedToEnd;

    private boolean mAlwaysFullScreen;
    private boolean mFullScreen;
    private boolean mOrientationEnabled;
    private boolean mSpeedEnabled;
    private int mSpeedIndex;
    private boolean mGestureEnabled = true;
    private boolean mTouchSeekEnabled = true;
    private boolean mProgressListen;
    /**
     * Mirrors the bars' visibility so a single tap can toggle it.
     */
    private boolean mControlsShown = true;

    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private OnBackPressedListener mOnBackPressedListener;
    private OnReportPressedListener mOnReportPressedListener;
    private OnClickListener mOnVideoOptionClickListener;

    private final AudioManager mAudioManager;
    private final GestureDetector mGestureDetector;
    /**
     * 当前手势：0 未定，1 调进度，2 调亮度，3 调音量
     */
    private int mGestureType;
    /**
     * Position chosen by the current horizontal drag, applied only when the finger lifts; -1 means
     * nothing chosen.
     */
    private long mGestureSeekTarget = -1;
    /**
     * Captured when a vertical gesture is classified, so each scroll event sets an absolute value
     * from the start plus the total drag rather than adding small steps.
     */
    private int mGestureStartVolume;
    private float mGestureStartBrightness;

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reschedules itself only while a prepared player exists; pause, release and
            // completion remove it.
            if (mPlayer != null && mPrepared) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final Runnable mHideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            // Paused playback keeps the bars visible.
            if (isPlaying()) {
                showControls(false);
            }
        }
    };

    public IjkPlayerView(Context context) {
        this(context, null);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.layout_ijk_player_view, this, true);
        setBackgroundColor(0xff000000);
        // Keeps the display on while this view is shown.
        setKeepScreenOn(true);
        bindViews();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector go on to deliver scroll and tap
                // events; each new touch also starts unclassified.
                mGestureType = 0;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                showControls(!mControlsShown);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Without the starting event there is no origin to measure the drag from.
                if (e1 == null) {
                    return false;
                }
                return onGestureScroll(e1, e2);
            }
        });
    }

    private void bindViews() {
        mSurfaceView = findViewById(R.id.ijk_surface);
        mLoading = findViewById(R.id.ijk_loading);
        mTopBar = findViewById(R.id.ijk_top_bar);
        mBottomBar = findViewById(R.id.ijk_bottom_bar);
        mTitle = findViewById(R.id.ijk_title);
        mMenu = findViewById(R.id.tv_menu);
        mPlay = findViewById(R.id.ijk_play);
        mCurTime = findViewById(R.id.ijk_cur_time);
        mTotalTime = findViewById(R.id.ijk_total_time);
        mSeekBar = findViewById(R.id.ijk_seek);
        mSpeed = findViewById(R.id.ijk_speed);
        mFullScreenButton = findViewById(R.id.ijk_fullscreen);
        mReplay = findViewById(R.id.ll_replay);
        mHint = findViewById(R.id.ijk_hint);
        mSeekBar.setMax(SEEK_MAX);

        // The surface and the player can appear in either order: this callback attaches an
        // existing player, and openVideo attaches a surface that already exists.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceHolder = holder;
                if (mPlayer != null) {
                    mPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceHolder = null;
                if (mPlayer != null) {
                    mPlayer.setDisplay(null);
                }
            }
        });

        findViewById(R.id.ijk_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBackPressedListener != null) {
                    // The listener gets the position in milliseconds; without a listener, the
                    // hosting activity's back handling runs.
                    mOnBackPressedListener.onVideoBackPressed((int) getCurrentPosition());
                } else {
                    Activity activity = findActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            }
        });
        mPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    // After completion, play restarts from the beginning.
                    if (mCompleted) {
                        seekTo(0);
                    }
                    start();
                }
            }
        });
        mSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 1.0, 1.25, 1.5, 2.0 and back to 1.0.
                mSpeedIndex = (mSpeedIndex + 1) % SPEEDS.length;
                applySpeed();
            }
        });
        mFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen(!mFullScreen);
            }
        });
        OnClickListener optionClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A page listener takes over both the list and replay buttons; the built-in
                // rewind-and-play runs only when none is set.
                if (mOnVideoOptionClickListener != null) {
                    mOnVideoOptionClickListener.onClick(v);
                } else if (v.getId() == R.id.ll_replay) {
                    showReplay(false);
                    seekTo(0);
                    start();
                }
            }
        };
        mMenu.setOnClickListener(optionClick);
        mReplay.setOnClickListener(optionClick);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only previews the time while dragging, e.g. duration 120000 and progress 250
                    // show 00:30; the seek itself happens when tracking stops.
                    mCurTime.setText(formatTime(getDuration() * progress / SEEK_MAX));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Keeps the bars up for the whole drag; stopping the drag schedules hiding again.
                removeCallbacks(mHideControlsRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(getDuration() * seekBar.getProgress() / SEEK_MAX);
                scheduleHideControls();
            }
        });
        // 进度条是否可拖动在 dispatchTouchEvent 之前判断
        mSeekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the seek bar never moves.
                return !mTouchSeekEnabled;
            }
        });
    }

    // ---------------- 链式配置 ----------------

    /**
     * 恢复默认配置：无倍速、手势和拖动进度可用、不监听进度、不显示列表按钮
     */
    public IjkPlayerView init() {
        // Full screen, orientation, title and the loaded video are left as they are.
        mSpeedEnabled = false;
        mSpeedIndex = 0;
        mGestureEnabled = true;
        mTouchSeekEnabled = true;
        mProgressListen = false;
        mSpeed.setVisibility(GONE);
        mMenu.setVisibility(GONE);
        mReplay.setVisibility(GONE);
        return this;
    }

    /**
     * 始终横屏全屏，不显示全屏切换按钮
     */
    public IjkPlayerView alwaysFullScreen() {
        mAlwaysFullScreen = true;
        mFullScreenButton.setVisibility(GONE);
        // Also locks the activity into landscape through applyOrientation.
        setFullScreen(true);
        return this;
    }

    /**
     * 跟随重力感应旋转（全屏时只在两个横屏方向之间旋转）
     */
    public IjkPlayerView enableOrientation() {
        mOrientationEnabled = true;
        applyOrientation();
        return this;
    }

    /**
     * 设置新的视频地址并开始准备，之后调用 start() 播放
     */
    public IjkPlayerView setVideoPath(String path) {
        mVideoPath = path;
        // An empty or null path leaves any current player untouched.
        openVideo();
        return this;
    }

    public IjkPlayerView enableSpeed(boolean enable) {
        mSpeedEnabled = enable;
        mSpeed.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            mSpeedIndex = 0;
        }
        // Updates the label now; the player's rate is set here only if prepared, otherwise in the
        // prepared callback.
        applySpeed();
        return this;
    }

    /**
     * 是否响应手势（亮度、音量、拖动进度）；关闭时同时禁止拖动进度条
     */
    public IjkPlayerView enableGestureListen(boolean enable) {
        mGestureEnabled = enable;
        // Disabling also stops seek bar drags and horizontal seeking.
        mTouchSeekEnabled = enable;
        return this;
    }

    /**
     * 是否在播放进度更新时回调 OnReportPressedListener
     */
    public IjkPlayerView enableProgressListen(boolean enable) {
        mProgressListen = enable;
        return this;
    }

    public IjkPlayerView setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public IjkPlayerView showMenu(boolean show) {
        mMenu.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * 已准备好则立即播放，否则准备完成后播放
     */
    public IjkPlayerView start() {
        showReplay(false);
        // After release() the player is gone, so playing again reopens mVideoPath from the start.
        if (mPlayer == null) {
            openVideo();
        }
        if (mPlayer != null && mPrepared) {
            mCompleted = false;
            mPlayer.start();
            mPendingStart = false;
            updatePlayButton();
            // Starts the polling loop that refreshes progress every 500 ms.
            post(mProgressRunnable);
            scheduleHideControls();
        } else {
            // Remembered for the prepared callback, which calls start() again.
            mPendingStart = true;
        }
        return this;
    }

    // ---------------- 页面调用 ----------------

    /**
     * 允许或禁止拖动进度（进度条和横向手势）
     */
    public void enableTouchSeek(boolean enable) {
        mTouchSeekEnabled = enable;
    }

    /**
     * 看过的最远位置占总时长的整数倍：看完前为 0，播放到结尾后为 1
     */
    public int getCurrentSeekValue() {
        long duration = getDuration();
        // Checked before the duration, so a finished video reports 1 even after its player is
        // released.
        if (mPlayedToEnd) {
            return 1;
        }
        if (duration <= 0) {
            return 0;
        }
        // Integer division: a furthest position of 59000 ms out of 60000 ms gives 0, and the
        // result reaches 1 only once the furthest position equals the duration.
        return (int) (mMaxPlayedPosition / duration);
    }

    /**
     * 音量键调节音量并显示提示
     *
     * @return 是否已处理
     */
    public boolean handleVolumeKey(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        if (mAudioManager != null) {
            // Flag 0 shows no system volume panel; the view's own hint is shown instead.
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
            showVolumeHint();
            hideHintLater();
        }
        // Returns true for both volume keys even when no AudioManager is available, so the key is
        // still consumed.
        return true;
    }

    /**
     * 弹出确认框前暂停
     */
    public void showPopWindowStopPlay() {
        pause();
    }

    /**
     * 确认框取消后继续播放
     */
    public void hidePopWindowStartPlay() {
        start();
    }

    public void showReplay(boolean show) {
        mReplay.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 非固定全屏且处于全屏时退出全屏并返回 true；否则返回 false 交给页面处理
     */
    public boolean onBackPressed() {
        // Fixed full screen never exits here, so the page handles back itself.
        if (mFullScreen && !mAlwaysFullScreen) {
            setFullScreen(false);
            return true;
        }
        return false;
    }

    /**
     * 释放播放器并关闭所在页面
     *
     * @param position 当前播放位置（毫秒）
     */
    public void doDestoryVideoView(int position) {
        // Releases the player before finishing the activity found through the context chain.
        release();
        Activity activity = findActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void onPause() {
        pause();
    }

    public void onDestroy() {
        release();
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        mOnBackPressedListener = listener;
    }

    public void setOnReportPressedListener(OnReportPressedListener listener) {
        mOnReportPressedListener = listener;
    }

    /**
     * 列表按钮（R.id.tv_menu）和重播（R.id.ll_replay）的点击交给页面处理
     */
    public void setOnVideoOptionClickListener(OnClickListener listener) {
        mOnVideoOptionClickListener = listener;
    }

    public interface OnBackPressedListener {
        void onVideoBackPressed(int position);
    }

    public interface OnReportPressedListener {
        void onReportPressed(int position);
    }

    // ---------------- 播放器 ----------------

    private void openVideo() {
        // Returns before releasing anything, so an empty path keeps the previous player.
        if (mVideoPath == null || mVideoPath.length() == 0) {
            return;
        }
        // The old player is released first, and its late callbacks then fail the mPlayer identity
        // check.
        releasePlayer();
        mPrepared = false;
        mCompleted = false;
        mMaxPlayedPosition = 0;
        mPlayedToEnd = false;
        mPendingSeek = -1;
        mLoading.setVisibility(VISIBLE);
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mCurTime.setText(formatTime(0));
        mTotalTime.setText(formatTime(0));

        // Captured as final so each callback can tell whether it still belongs to the current
        // player.
        final IjkMediaPlayer player = new IjkMediaPlayer();
        mPlayer = player;
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Player callbacks may arrive off the main thread, and these handlers touch views.
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayer != player) {
                            return;
                        }
                        mPrepared = true;
                        mLoading.setVisibility(GONE);
                        mTotalTime.setText(formatTime(getDuration()));
                        // A speed chosen before preparation can only be applied now.
                        applySpeed();
                        if (mPendingSeek >= 0) {
                            // Applied before any start, so playback begins at the requested
                            // position.
                            player.seekTo(mPendingSeek);
                            mPendingSeek = -1;
                        }
                        if (mPendingStart) {
                            // start() now finds mPrepared true and plays.
                            start();
                        } else {
                            updateProgress();
                        }
                    }
                });
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final IMediaPlayer mp) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayer != player) {
                            return;
                        }
                        mCompleted = true;
                        // Raising the furthest position to the duration makes the integer ratio in
                        // getCurrentSeekValue reach 1.
                        mMaxPlayedPosition = Math.max(mMaxPlayedPosition, getDuration());
                        mPlayedToEnd = true;
                        removeCallbacks(mProgressRunnable);
                        mSeekBar.setProgress(SEEK_MAX);
                        mCurTime.setText(formatTime(getDuration()));
                        updatePlayButton();
                        showControls(true);
                        // Completion reports even though playback has stopped, unlike
                        // updateProgress, which reports only while playing.
                        reportProgress();
                        if (mOnCompletionListener != null) {
                            mOnCompletionListener.onCompletion(mp);
                        }
                    }
                });
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(final IMediaPlayer mp, final int what, final int extra) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayer != player) {
                            return;
                        }
                        mLoading.setVisibility(GONE);
                        mPendingStart = false;
                        updatePlayButton();
                        if (mOnErrorListener != null) {
                            mOnErrorListener.onError(mp, what, extra);
                        }
                    }
                });
                // Returns true to mark the error as handled by this view.
                return true;
            }
        });
        if (mSurfaceHolder != null) {
            player.setDisplay(mSurfaceHolder);
        }
        // Exceptions from these calls are caught and reported straight to the page listener with
        // what 1 and extra 0.
        try {
            player.setDataSource(mVideoPath);
            player.prepareAsync();
        } catch (Exception e) {
            mLoading.setVisibility(GONE);
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(player, 1, 0);
            }
        }
        updatePlayButton();
    }

    private void runOnUi(Runnable runnable) {
        // Runs inline on the main thread; otherwise posts to this view's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    private void pause() {
        // Cleared so a preparation still in progress does not auto-play.
        mPendingStart = false;
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        removeCallbacks(mProgressRunnable);
        removeCallbacks(mHideControlsRunnable);
        updatePlayButton();
        // Shows the bars; the scheduled hide then does nothing because playback is paused.
        showControls(true);
    }

    private void seekTo(long position) {
        if (mPlayer != null && mPrepared) {
            mPlayer.seekTo(position);
            // Cleared so the next play press does not rewind again.
            mCompleted = false;
            updateProgress();
        } else {
            // Stored for the prepared callback; a later call overwrites an earlier one.
            mPendingSeek = position;
        }
    }

    private boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    private long getCurrentPosition() {
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    private long getDuration() {
        // Zero until prepared; callers treat zero as unknown and skip the ratio math.
        return mPlayer != null && mPrepared ? mPlayer.getDuration() : 0;
    }

    private void applySpeed() {
        float speed = mSpeedEnabled ? SPEEDS[mSpeedIndex] : 1.0f;
        // %s on a float prints e.g. '1.25X' or '1.0X'.
        mSpeed.setText(String.format(Locale.getDefault(), "%sX", speed));
        if (mPlayer != null && mPrepared) {
            mPlayer.setSpeed(speed);
        }
    }

    private void releasePlayer() {
        removeCallbacks(mProgressRunnable);
        if (mPlayer != null) {
            IjkMediaPlayer player = mPlayer;
            // mPlayer is cleared before release, so any callback arriving meanwhile fails the
            // identity check.
            mPlayer = null;
            player.release();
        }
        mPrepared = false;
    }

    private void release() {
        mPendingStart = false;
        releasePlayer();
        removeCallbacks(mHideControlsRunnable);
        updatePlayButton();
    }

    private void updateProgress() {
        long duration = getDuration();
        long position = getCurrentPosition();
        if (duration > 0) {
            // Computed in long arithmetic so position * 1000 cannot overflow an int; e.g. 45000 of
            // 90000 ms gives 500.
            mSeekBar.setProgress((int) (position * SEEK_MAX / duration));
        }
        mCurTime.setText(formatTime(position));
        // Seeking ahead raises it as well, because the next update reads the new position.
        mMaxPlayedPosition = Math.max(mMaxPlayedPosition, position);
        updatePlayButton();
        if (isPlaying()) {
            // Calls from seekTo or the prepared callback while paused do not report.
            reportProgress();
        }
    }

    private void reportProgress() {
        if (mProgressListen && mOnReportPressedListener != null) {
            mOnReportPressedListener.onReportPressed(getCurrentSeekValue());
        }
    }

    private void updatePlayButton() {
        // A pending start counts as playing, so the label flips as soon as play is pressed.
        mPlay.setText(isPlaying() || mPendingStart ? R.string.ijk_pause : R.string.ijk_play);
    }

    private static String formatTime(long millis) {
        // E.g. 125000 ms gives '02:05'; minutes are not wrapped into hours, so 3725000 ms gives
        // '62:05', and negatives show '00:00'.
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---------------- 控制栏、全屏、手势 ----------------

    private void showControls(boolean show) {
        mControlsShown = show;
        mTopBar.setVisibility(show ? VISIBLE : GONE);
        mBottomBar.setVisibility(show ? VISIBLE : GONE);
        // Every show restarts the 5 s hide timer.
        if (show) {
            scheduleHideControls();
        }
    }

    private void scheduleHideControls() {
        // Removing first makes repeated calls restart the timer instead of queuing several hides.
        removeCallbacks(mHideControlsRunnable);
        postDelayed(mHideControlsRunnable, HIDE_CONTROLS_DELAY);
    }

    private void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        // Only the window flag, button label and orientation change; this view's layout size is
        // left to the page.
        mFullScreenButton.setText(fullScreen ? R.string.ijk_exit_full_screen : R.string.ijk_full_screen);
        Activity activity = findActivity();
        if (activity != null) {
            if (fullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        applyOrientation();
    }

    private void applyOrientation() {
        Activity activity = findActivity();
        if (activity == null) {
            return;
        }
        int orientation;
        if (mFullScreen) {
            // Full screen: sensor landscape when rotation is enabled, fixed landscape otherwise;
            // not full screen: free sensor rotation or fixed portrait.
            orientation = mOrientationEnabled ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            orientation = mOrientationEnabled ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        activity.setRequestedOrientation(orientation);
    }

    private Activity findActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity is found; returns null for any other
        // context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector handles taps and scrolls; lift and cancel are handled here to commit or
        // discard the gesture.
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Only a lift commits a horizontal seek; a cancel discards it.
            if (mGestureType == 1 && mGestureSeekTarget >= 0 && action == MotionEvent.ACTION_UP) {
                seekTo(mGestureSeekTarget);
            }
            mGestureType = 0;
            mGestureSeekTarget = -1;
            // The hint disappears 1 s after the finger leaves.
            hideHintLater();
        }
        return handled || super.onTouchEvent(event);
    }

    private boolean onGestureScroll(MotionEvent e1, MotionEvent e2) {
        // With both switches off no scroll is handled; with only one off, the branches below check
        // their own switch.
        if (!mGestureEnabled && !mTouchSeekEnabled) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        // Positive when the finger moves up.
        float dy = e1.getY() - e2.getY();
        if (mGestureType == 0) {
            // Classified once, on the first scroll event of a gesture; a mostly horizontal drag
            // means seek.
            if (Math.abs(dx) > Math.abs(dy)) {
                mGestureType = 1;
            } else {
                // A vertical drag on the left half adjusts brightness, and on the right half
                // volume.
                mGestureType = e1.getX() < getWidth() / 2f ? 2 : 3;
                mGestureStartVolume = mAudioManager == null ? 0 : mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                Activity activity = findActivity();
                float brightness = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
                // A negative window brightness means no override is set, so 0.5 is used as the
                // starting point.
                mGestureStartBrightness = brightness < 0 ? 0.5f : brightness;
            }
        }
        if (mGestureType == 1) {
            long duration = getDuration();
            if (!mTouchSeekEnabled || duration <= 0) {
                return false;
            }
            // 横向划过整个控件宽度对应 100 秒
            long target = getCurrentPosition() + (long) (dx / getWidth() * 100000);
            // E.g. from 30 s, dragging half the width to the right targets 80 s, clamped to
            // 0..duration.
            mGestureSeekTarget = Math.max(0, Math.min(duration, target));
            showHint(formatTime(mGestureSeekTarget) + "/" + formatTime(duration));
            return true;
        }
        if (!mGestureEnabled) {
            return false;
        }
        // A swipe up over the full height is +1.0.
        float percent = dy / getHeight();
        if (mGestureType == 2) {
            Activity activity = findActivity();
            if (activity == null) {
                return false;
            }
            // E.g. start 0.5 and a swipe up a quarter of the height gives 0.75, shown as 75; the
            // 0.01 floor keeps it above zero.
            float brightness = Math.max(0.01f, Math.min(1f, mGestureStartBrightness + percent));
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = brightness;
            activity.getWindow().setAttributes(params);
            showHint(getResources().getString(R.string.ijk_brightness, (int) (brightness * 100)));
        } else if (mAudioManager != null) {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // E.g. max 15, start 7, swipe up half the height: 7 + 7 = 14, clamped to 0..max.
            int volume = Math.max(0, Math.min(max, mGestureStartVolume + (int) (percent * max)));
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            showVolumeHint();
        }
        return true;
    }

    private void showVolumeHint() {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Integer percent, e.g. 7 of 15 gives 46; a zero maximum shows 0.
        showHint(getResources().getString(R.string.ijk_volume, max == 0 ? 0 : volume * 100 / max));
    }

    private void showHint(String text) {
        // Cancelling the pending hide keeps the hint up while the gesture is still updating it.
        removeCallbacks(mHideHintRunnable);
        mHint.setText(text);
        mHint.setVisibility(VISIBLE);
    }

    private void hideHintLater() {
        removeCallbacks(mHideHintRunnable);
        postDelayed(mHideHintRunnable, 1000);
    }

    private final Runnable mHideHintRunnable = new Runnable() {
        @Override
        public void run() {
            mHint.setVisibility(GONE);
        }
    };
}
