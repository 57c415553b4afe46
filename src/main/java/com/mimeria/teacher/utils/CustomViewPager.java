/*
 * Extends ViewPager with a switch that turns off user swiping, starting turned off because
 * noScroll is true until setNoScroll(false) is called. While swiping is off, the pager neither
 * handles nor intercepts touches, so child views still receive them. setCurrentItem and scrollTo
 * only delegate, so pages can still change from code.
 */
package com.mimeria.teacher.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean noScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        }
        //禁止滑动时不处理触屏事件
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //禁止滑动时不拦截，事件交给子控件处理
        return !noScroll && super.onInterceptTouchEvent(ev);
    }


    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

}
