/*
 * Grid layout manager whose vertical scrolling can be turned off at runtime. setScrollEnabled sets
 * a flag that canScrollVertically combines with the parent's answer. Horizontal scrolling is not
 * affected.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class ScrollLinearLayoutManager extends GridLayoutManager {
    /**
     * True by default, so the manager scrolls like a plain GridLayoutManager until disabled.
     */
    private boolean isScrollEnabled = true;

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    public ScrollLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollLinearLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
    public ScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * When the flag is off this returns false for any orientation. When it is on, it returns the
     * parent's answer, which is false for a horizontal grid.
     */
    @Override
    public boolean canScrollVertically() {
        //是否可以滚动
        return isScrollEnabled && super.canScrollVertically();
    }
}
