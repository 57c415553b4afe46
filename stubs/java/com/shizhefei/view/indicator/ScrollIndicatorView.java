/*
 * Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator), which no registry serves. A tab
 * row (a FixedIndicatorView) that scrolls sideways when the tabs are wider than the view and brings
 * the selected tab to the middle; with split auto on, tabs that fit share out the spare width.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final FixedIndicatorView tabs;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new FixedIndicatorView(context);
        tabs.splitWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setSplitAuto(true);
    }

    public void setSplitAuto(boolean splitAuto) {
        setFillViewport(splitAuto);
        tabs.setSplit(splitAuto);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        tabs.setAdapter(adapter);
    }

    @Override
    public void notifyDataSetChanged() {
        tabs.notifyDataSetChanged();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        tabs.setOnItemSelectListener(listener);
    }

    @Override
    public View getItemView(int item) {
        return tabs.getItemView(item);
    }

    @Override
    public int getCurrentItem() {
        return tabs.getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item) {
        tabs.setCurrentItem(item);
        View tab = tabs.getItemView(item);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        tabs.onPageScrolled(position, positionOffset);
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        tabs.setOnTransitionListener(listener);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        tabs.setScrollBar(scrollBar);
    }
}
