/*
 * A TextSwitcher that cycles a list of single-line texts upward on a timer. setList copies the
 * texts and shows the first one without animation. startAutoScroll posts a runnable on the main
 * looper; each run advances the index, switches the text with the in and out slide animations, and
 * reposts itself. stopAutoScroll, or a list of one item or none, ends the loop. Each of the
 * switcher's text views reports clicks to the listener.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动的单行文字轮播：每条停留 textStillTime 毫秒，再用 animTime 毫秒从下往上换到下一条。
 * 点击当前文字回调 OnTextClickedListener。
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * The list holds a copy, so later changes to the caller's list have no effect.
     */
    private final List<String> mList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mIndex = 0;
    private long mTextStillTime = 3000;
    private long mAnimTime = 300;
    /**
     * This is checked by the runnable, so a run that was already queued still stops after
     * stopAutoScroll.
     */
    private boolean mScrolling;
    private OnTextClickedListener mOnTextClickedListener;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // With zero or one item the runnable returns without reposting, so after setList with
            // more items, startAutoScroll must be called again.
            if (!mScrolling || mList.size() <= 1) {
                return;
            }
            // The index wraps around; with 3 items it goes 1, 2, 0, 1 and so on.
            mIndex = (mIndex + 1) % mList.size();
            setText(mList.get(mIndex));
            // Each repeat waits for the still time plus the animation time. With the defaults, the
            // first switch comes 3000 ms after start and then one every 3300 ms.
            mHandler.postDelayed(this, mTextStillTime + mAnimTime);
        }
    };

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory must be set before any text is shown; TextSwitcher calls makeView for both
        // of its child views.
        setFactory(this);
        updateAnimation();
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(0xff202428);
        textView.setTextSize(14);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Each of the two views has its own listener, which passes the view that was clicked,
        // whichever one is showing.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTextClickedListener != null) {
                    mOnTextClickedListener.onClicked((TextView) v);
                }
            }
        });
        return textView;
    }

    private void updateAnimation() {
        // The incoming text slides from one own height below into place, while the outgoing text
        // slides from its place to one height above.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(mAnimTime);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(mAnimTime);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 替换轮播内容并从第一条开始显示
     */
    public void setList(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mIndex = 0;
        // setCurrentText switches without animation, so a new list appears at once; an empty list
        // shows empty text.
        setCurrentText(mList.isEmpty() ? "" : mList.get(0));
    }

    public void setTextStillTime(long time) {
        mTextStillTime = time;
    }

    public void setAnimTime(long time) {
        mAnimTime = time;
        // The animations are rebuilt because their duration is fixed when they are created. The
        // still time needs no rebuild, because it is read on each post.
        updateAnimation();
    }

    public void startAutoScroll() {
        mScrolling = true;
        // Pending runs are removed first, so repeated starts never run two loops at once.
        mHandler.removeCallbacks(mScrollRunnable);
        mHandler.postDelayed(mScrollRunnable, mTextStillTime);
    }

    public void stopAutoScroll() {
        mScrolling = false;
        mHandler.removeCallbacks(mScrollRunnable);
    }

    public void setOnTextClickedListener(OnTextClickedListener listener) {
        mOnTextClickedListener = listener;
    }

    public interface OnTextClickedListener {
        void onClicked(TextView textView);
    }
}
