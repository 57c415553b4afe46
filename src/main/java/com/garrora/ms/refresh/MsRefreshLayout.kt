/*
 * A pull-to-refresh container that keeps the header at child index 0 and the content at index 1,
 * and moves both together with offsetTopAndBottom. Vertical scrolls from a GestureDetector are
 * damped and passed to moveDown, which updates both the layout state and the header state. On
 * release, recover hands the remaining distance to AutoScroller, which replays it as small
 * moveDown steps, and refreshFinished later posts AnimPlay to scroll the header away. The gesture
 * path and the scroller share mLastY, so touches are ignored while the scroller runs.
 */
package com.garrora.ms.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.Scroller
import com.garrora.ms.refresh.MsOverView.MsRefreshState
import com.garrora.ms.refresh.MsRefresh.MsRefreshListener
import com.garrora.ms.refresh.utils.MsScrollUtil

open class MsRefreshLayout : FrameLayout, MsRefresh {
    /**
     * Scroller自动恢复
     */
    private var mAutoScroller: AutoScroller? = null
    /**
     * MS自定义的手势识别器
     */
    private var mGestureDetector: GestureDetector? = null
    /**
     * 上次滑动的Y偏移
     */
    private var mLastY: Int = 0
    // 刷新状态
    private var mState: MsRefreshState? = null
    // 刷新回调
    private var mMsRefreshListener: MsRefreshListener? = null
    // 当前Over
    private var mMsOverView: MsOverView? = null
    // 刷新时是否可以滑动
    private var disableRefreshScroll: Boolean = false
    // 自带刷新结束后回弹动作
    private var finishAnimRunnable: AnimPlay? = null

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        init()
    }

    constructor(context: Context?) : super(context!!) {
        init()
    }

    protected fun getMMsOverView(): MsOverView? {
        return mMsOverView
    }

    protected fun setMMsOverView(mMsOverView: MsOverView?) {
        this.mMsOverView = mMsOverView
    }

    private fun init() {
        mGestureDetector = GestureDetector(context, msGestureDetectorListener)
        mAutoScroller = AutoScroller()
        finishAnimRunnable = AnimPlay()
    }

    override fun setDisableRefreshScroll(disableRefreshScroll: Boolean) {
        this.disableRefreshScroll = disableRefreshScroll
    }

    /**
     * The listener and the header are notified first, and AnimPlay then runs after
     * playAnimMilliSecondTime. Removing any pending copy first means repeated calls leave a single
     * delayed return.
     */
    override fun refreshFinished(playAnimMilliSecondTime: Long) {
        getChildAt(0)
        if (mMsRefreshListener != null) {
            mMsRefreshListener!!.refreshFinished()
        }
        mMsOverView!!.onFinish()
            if (finishAnimRunnable == null) {
            finishAnimRunnable = AnimPlay()
        }
        removeCallbacks(finishAnimRunnable)
        postDelayed(finishAnimRunnable, playAnimMilliSecondTime)

    }

    override fun setRefreshListener(msRefreshListener: MsRefreshListener?) {
        this.mMsRefreshListener = msRefreshListener
    }

    /**
     * The new header is inserted at index 0, so getChildAt(0) in the other methods finds it, and
     * the content moves to index 1.
     */
    override fun setRefreshOverView(msOverView: MsOverView?) {
        if (mMsOverView != null) {
            this.removeView(mMsOverView)
        }
        this.mMsOverView = msOverView
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        this.addView(mMsOverView, 0, lp)
    }

    /**
     * Returning false while AutoScroller runs drops the event, so input is ignored until the
     * scroller reports that it has finished.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //自动恢复期间表示操作无效
        if (!mAutoScroller!!.isFinished) {
            return false
        }
        val child = getChildAt(0)
        //抬起时
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL || ev.action == 65280) {//触发回滚
            // Releasing while the header still shows, outside a refresh, starts the return and
            // skips the children. Otherwise mLastY is cleared so the next drag starts without a
            // leftover delta.
            if (child.bottom > 0 && mState != MsRefreshState.STATE_REFRESH) {
                //回滚
                recover(child.bottom)
                return false
            } else {
                mLastY = 0
            }
        }
        //是否手势识别器在起作用
        val consume = mGestureDetector!!.onTouchEvent(ev)
        /*
         * 只用初始状态的头部可以监听触摸事件
         * 如果已经发生移动偏移量则把MotionEvent改成Cancel
         * 如果是手势识别器起作用，如果头部没有被放下就执行super.dispatchTouchEvent，避免事件断裂 (如果要禁止头部下拉，可以使用)
         */
        if (consume || mState != MsRefreshState.STATE_INIT && mState != MsRefreshState.STATE_REFRESH) {
            // When the detector moved the views, or a pull is in progress, and the header shows,
            // the children receive a cancel event so they drop any press or scroll they started.
            if (child.bottom != 0) {
                ev.action = MotionEvent.ACTION_CANCEL
                return super.dispatchTouchEvent(ev)
            }
        }
        return if (!consume) {
            super.dispatchTouchEvent(ev)
        } else {
            true
        }

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

        val iActual = getChildAt(0) ?: return
        val child = getChildAt(1) ?: return

        // The content's current top is kept as the base, so offsets from moveDown survive a
        // relayout. Only during a refresh is the header pinned to its own height.
        val lastBottom = child.top
        //静止下拉之后则改变位置
        //都被计算出来
        if (mState == MsRefreshState.STATE_REFRESH) {
            iActual.layout(0, mMsOverView!!.height - iActual.measuredHeight, iActual.measuredWidth, mMsOverView!!.height)
            child.layout(0, mMsOverView!!.height, child.measuredWidth, mMsOverView!!.height + child.measuredHeight)
        } else {
            iActual.layout(0, lastBottom - iActual.measuredHeight, iActual.measuredWidth, lastBottom)
            child.layout(0, lastBottom, child.measuredWidth, lastBottom + child.measuredHeight)
        }


        val childCount = childCount
        for (i in 2 until childCount) {
            getChildAt(i).layout(0, 0, right - left, bottom - top)
        }
    }

    /**
     * 回弹：有监听且超过头部高度时只回弹到头部高度
     */
    private fun recover(dis: Int) {
        // Example: with a listener and a 200 px header pulled to 350, the state becomes
        // STATE_OVER_RELEASE and only 150 is scrolled back, so moveDown lands on 200 and
        // refreshes. Without a listener the whole 350 is returned.
        if (mMsRefreshListener != null && dis > mMsOverView!!.height) {
            mState = MsRefreshState.STATE_OVER_RELEASE
            mAutoScroller!!.recover(dis - mMsOverView!!.height)
        } else {
            mAutoScroller!!.recover(dis)
        }
    }

    /**
     * Shifts the header and content by offsetY, where positive is down, and returns false only
     * when a refresh is running and the move would pass the header height. The header's onVisible
     * and onOver fire only for drags, where nonAuto is true.
     */
    internal fun moveDown(offsetY: Int, nonAuto: Boolean): Boolean {

        val iActual = getChildAt(0)
        val child = getChildAt(1)
        val top = child.top + offsetY

        // Overshooting the top snaps both views back to zero instead of letting them go negative.
        if (top <= 0) {//滚回顶部
            val backY = -child.top
            iActual.offsetTopAndBottom(backY)
            child.offsetTopAndBottom(backY)
            if (mState != MsRefreshState.STATE_REFRESH) {
                mState = MsRefreshState.STATE_INIT
            }
        } else if (mState == MsRefreshState.STATE_REFRESH
                && top > mMsOverView!!.height) {
            return false
        } else {
            if (top <= mMsOverView!!.height) {
                if (mMsOverView!!.getState() != MsRefreshState.STATE_VISIBLE && nonAuto) {
                    mMsOverView!!.onVisible()
                    mMsOverView!!.setState(MsRefreshState.STATE_VISIBLE)
                    mState = MsRefreshState.STATE_VISIBLE
                }
                iActual.offsetTopAndBottom(offsetY)
                child.offsetTopAndBottom(offsetY)
                // This equality is how a release past the header height becomes a refresh once
                // AutoScroller reaches exactly that height.
                if (top == mMsOverView!!.height && mState == MsRefreshState.STATE_OVER_RELEASE) {
                    refresh()
                }
            } else {
                if (mMsOverView!!.getState() != MsRefreshState.STATE_OVER && nonAuto) {
                    mMsOverView!!.onOver()
                    mMsOverView!!.setState(MsRefreshState.STATE_OVER)
                }
                iActual.offsetTopAndBottom(offsetY)
                child.offsetTopAndBottom(offsetY)
            }
        }
        if (mMsOverView != null) {
            mMsOverView!!.onScroll(iActual.bottom, mMsOverView!!.height)
        }
        return true
    }

    /**
     * The layout and the header enter STATE_REFRESH before the listener's onRefresh runs, so the
     * listener already sees the refreshing state.
     */
    private fun refresh() {
        if (mMsRefreshListener != null) {
            mState = MsRefreshState.STATE_REFRESH
            mMsOverView!!.setState(MsRefreshState.STATE_REFRESH)
            mMsOverView!!.onRefresh()
            mMsRefreshListener!!.onRefresh()
        }
    }

    private val msGestureDetectorListener = object : MsGestureDetectorListener() {
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, disX: Float, disY: Float): Boolean {
            // Mostly horizontal scrolls are left to the children.
            if (Math.abs(disX) > Math.abs(disY)) {
                return false
            } else if (mMsRefreshListener != null && !mMsRefreshListener!!.enableRefresh()) {
                return false
            } else if (disableRefreshScroll && mState == MsRefreshState.STATE_REFRESH) {
                return true
            }
            val iActual = getChildAt(0)
            val target = MsScrollUtil.findScrollableChild(this@MsRefreshLayout)
            if (!MsScrollUtil.childScrolled(target) && isEnabled) {
                if (mState == MsRefreshState.STATE_REFRESH && iActual.bottom > mMsOverView!!.height) {
                    return false
                } else if (iActual.bottom <= 0 && disY > 0) {
                    return false
                } else if (mState == MsRefreshState.STATE_OVER_RELEASE) {
                    return false
                } else {
                    /**
                     * 这里添加一个衰减系数 ,头部高度越高，加载时所需的回弹力越大
                     */
                    val heightDampVal: Int
                    // The previous event's distance is applied, divided by minDamp while the
                    // scrollable child's top is below the header height and by maxDamp beyond it.
                    // For example, with mLastY 30 and a damp of 2, the views move 15.
                    if (target.top < mMsOverView!!.height) {
                        heightDampVal = (mLastY / mMsOverView!!.minDamp).toInt()
                    } else {
                        heightDampVal = (mLastY / mMsOverView!!.maxDamp).toInt()
                    }
                    val consume = moveDown(heightDampVal, true)
                    mLastY = (-disY).toInt()
                    return consume
                }// 这里因为adapterView获取到的top与head底部之间有一段距离top多于0有另一种情况 ,当snapView的高度小于adapterView的高度时adapterView获取的top比较小，这里忽略的
            }
            return false
        }
    }

    /**
     * Posted by refreshFinished, this resets the header state and scrolls back whatever height
     * still shows. STATE_OVER_RELEASE is kept, and every other state becomes STATE_INIT.
     */
    private inner class AnimPlay : Runnable {

        override fun run() {
            val iActual = getChildAt(0)
            mMsOverView!!.setState(MsRefreshState.STATE_INIT)
            val snapH = iActual.bottom
            if (snapH > 0) {
                recover(snapH)
            }
            mState = if (mState == MsRefreshState.STATE_OVER_RELEASE) MsRefreshState.STATE_OVER_RELEASE else MsRefreshState.STATE_INIT
        }
    }

    private inner class AutoScroller : Runnable {

        private val mScroller: Scroller

        internal var isFinished = true

        init {

            this.mScroller = Scroller(context, LinearInterpolator())
        }

        /**
         * Each frame moves by the previous minus the current scroller position, which is a
         * negative offset, and reposts itself until the scroll ends.
         */
        override fun run() {
            if (mScroller.computeScrollOffset()) {//正在滚动
                moveDown(mLastY - mScroller.currY, false)
                mLastY = mScroller.currY
                post(this)
            } else {
                removeCallbacks(this)
                isFinished = true
            }
        }

        /**
         * A linear 300 ms scroll from 0 to dis. mLastY is reset because run uses it as the
         * previous position. A distance that is not positive leaves isFinished unchanged.
         */
        fun recover(dis: Int) {
            if (dis <= 0)
                return
            removeCallbacks(this)
            mLastY = 0
            isFinished = false//标志不再完成
            mScroller.startScroll(0, 0, 0, dis, 300)
            post(this)
        }
    }

    companion object {
        private val TAG = "MsRefreshLayout"
    }
}
