package com.lqr.audio;

import android.net.Uri;

/**
 * 录音过程的回调：提示视图的显示与切换、音量变化和录音结果。
 */
public interface IAudioRecordListener {

    /** 创建录音提示视图 */
    void initTipView();

    /** 提示：正在录音 */
    void setRecordingTipView();

    /** 提示：录音时间太短 */
    void setAudioShortTipView();

    /** 提示：距离最长录音时间还剩 counter 秒 */
    void setTimeoutTipView(int counter);

    /** 提示：松开手指取消录音 */
    void setCancelTipView();

    /** 销毁提示视图 */
    void destroyTipView();

    /** 开始录音 */
    void onStartRecord();

    /**
     * 录音完成
     *
     * @param audioPath 录音文件
     * @param duration  录音时长（秒）
     */
    void onFinish(Uri audioPath, int duration);

    /** 音量变化 */
    void onAudioDBChanged(int db);
}
