/*
 * Abstract pull-to-refresh header: a FrameLayout whose subclasses build their content in init()
 * and react through onScroll, onVisible, onOver, onRefresh and onFinish. The current
 * MsRefreshState and the two damping divisors are held here for the owning layout to read and
 * change. Every constructor chains to the three-argument one, which calls init().
 */
package com.garrora.ms.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 下拉刷新的头部视图：MsRefreshLayout 把它放在第 0 个子视图，并在拖动、释放、刷新和结束时回调。
 */
public abstract class MsOverView extends FrameLayout {

    /**
     * 刷新头的状态
     */
    public enum MsRefreshState {
        /** 初始态 */
        STATE_INIT,
        /** 头部可见，未超过头部高度 */
        STATE_VISIBLE,
        /** 超过头部高度 */
        STATE_OVER,
        /** 超过头部高度后松手，正在回弹 */
        STATE_OVER_RELEASE,
        /** 刷新中 */
        STATE_REFRESH
    }

    /**
     * Starts at STATE_INIT. Only setState changes it; nothing checks which transitions are
     * allowed, and no callback fires.
     */
    protected MsRefreshState mState = MsRefreshState.STATE_INIT;

    /**
     * 头部未完全露出时的阻尼（拖动距离的除数）
     */
    public float minDamp = 1.6f;

    /**
     * 头部完全露出后的阻尼（拖动距离的除数）
     */
    public float maxDamp = 2.2f;

    public MsOverView(Context context) {
        this(context, null);
    }

    public MsOverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsOverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init() runs inside the superclass constructor, before a subclass's own field
        // initializers, so fields assigned in their declarations still hold defaults when init()
        // reads them.
        init();
    }

    /**
     * 初始化头部的内容
     */
    public abstract void init();

    /**
     * @param scrollY             头部底部当前的位置
     * @param pullRefreshHeight   头部高度
     */
    public abstract void onScroll(int scrollY, int pullRefreshHeight);

    /**
     * 头部开始露出
     */
    public abstract void onVisible();

    /**
     * 超过头部高度，松手即刷新
     */
    public abstract void onOver();

    /**
     * 开始刷新
     */
    public abstract void onRefresh();

    /**
     * 刷新完成
     */
    public abstract void onFinish();

    public MsRefreshState getState() {
        return mState;
    }

    public void setState(MsRefreshState state) {
        mState = state;
    }
}
