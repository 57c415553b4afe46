/*
 * Pull-to-refresh header that inflates a layout with a state label and a spinner and updates both
 * from the parent's state callbacks. onScroll fades the content in proportion to how far the
 * header is pulled, and onRefresh shows the spinner. The other state callbacks hide the spinner
 * again.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrora.ms.refresh.MsOverView;
import com.mimeria.teacher.R;

/**
 * MsRefreshLayout 的下拉刷新头：用文字显示下拉、松手、刷新中、刷新完成几种状态，刷新时转圈。
 */
public class MsLottieOverView extends MsOverView {

    private View mContent;
    private TextView mStateText;
    private ProgressBar mProgress;

    public MsLottieOverView(Context context) {
        super(context);
    }

    public MsLottieOverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsLottieOverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 由父类构造方法调用，此时本类的字段还未初始化，所以字段不能带初始值
     */
    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ms_lottie_over, this, true);
        mContent = findViewById(R.id.ms_over_content);
        mStateText = findViewById(R.id.ms_over_state);
        mProgress = findViewById(R.id.ms_over_progress);
        // The spinner stays hidden in every state except refreshing.
        mProgress.setVisibility(GONE);
    }

    /**
     * 头部露出的比例决定内容的透明度，完全露出时不透明
     */
    @Override
    public void onScroll(int scrollY, int pullRefreshHeight) {
        // A zero height would divide by zero, so the alpha is left unchanged.
        if (pullRefreshHeight <= 0) {
            return;
        }
        // Clamped to 0..1; e.g. scrollY 60 with pullRefreshHeight 120 gives alpha 0.5, and 240
        // gives 1.
        float ratio = Math.min(1f, Math.max(0f, scrollY / (float) pullRefreshHeight));
        // In the refresh state the content stays fully opaque, matching the alpha onRefresh sets.
        mContent.setAlpha(getState() == MsRefreshState.STATE_REFRESH ? 1f : ratio);
    }

    @Override
    public void onVisible() {
        mProgress.setVisibility(GONE);
        mStateText.setText(R.string.ms_over_pull);
    }

    @Override
    public void onOver() {
        mProgress.setVisibility(GONE);
        mStateText.setText(R.string.ms_over_release);
    }

    @Override
    public void onRefresh() {
        mContent.setAlpha(1f);
        mProgress.setVisibility(VISIBLE);
        mStateText.setText(R.string.ms_over_refreshing);
    }

    @Override
    public void onFinish() {
        mProgress.setVisibility(GONE);
        mStateText.setText(R.string.ms_over_finish);
    }
}
