/*
 * Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator), which no registry serves. A row of
 * tabs made by the adapter, sharing the width equally; a click selects a tab and is reported to the
 * OnItemSelectedListener, the selected tab is marked selected, the OnTransitionListener gets each
 * tab's selection share (also while a page is dragged) and the ScrollBar is drawn under the
 * selected tab, sliding with the page. Left out: styling attributes, the other bar gravities.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection lives in currentItem, while scrollPosition and scrollOffset hold where a drag stands.
 * setCurrentItem goes through onPageScrolled with offset 0, so the selected flags, the transition
 * shares and the bar position are worked out in one place. notifyDataSetChanged hands each old tab
 * back by index as convertView, rebuilds the row and clamps currentItem into range: five tabs
 * shrinking to three move a selected index 4 to 2. dispatchDraw draws the bar after the tabs,
 * interpolating its left edge and width between the tab at scrollPosition and the next one.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;
    private int currentItem;
    private int scrollPosition;
    private float scrollOffset;
    /** Whether the tabs share out the row's width. */
    boolean split = true;
    /** A tab's width before the share: 0 gives equal tabs, WRAP_CONTENT adds the share to its own. */
    int splitWidth = 0;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = currentItem;
                    setCurrentItem(position);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(v, position, pre);
                    }
                }
            });
            addView(tab);
        }
        applySplit();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        setCurrentItem(currentItem);
    }

    void setSplit(boolean split) {
        this.split = split;
        applySplit();
    }

    private void applySplit() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            LayoutParams params = tab.getLayoutParams() instanceof LayoutParams
                    ? (LayoutParams) tab.getLayoutParams()
                    : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (split) {
                params.width = splitWidth;
                params.weight = 1;
            } else {
                params.weight = 0;
                if (params.width == 0) {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
            tab.setLayoutParams(params);
        }
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public View getItemView(int item) {
        return getChildAt(item);
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void setCurrentItem(int item) {
        currentItem = item;
        onPageScrolled(item, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == currentItem);
            if (onTransitionListener != null) {
                float percent = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
                onTransitionListener.onTransition(tab, i, percent);
            }
        }
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.onTransitionListener = listener;
        onPageScrolled(scrollPosition, scrollOffset);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View from = getChildAt(scrollPosition);
        if (scrollBar == null || from == null) {
            return;
        }
        View to = getChildAt(scrollPosition + 1) != null ? getChildAt(scrollPosition + 1) : from;
        float left = from.getLeft() + (to.getLeft() - from.getLeft()) * scrollOffset;
        int tabWidth = Math.round(from.getWidth() + (to.getWidth() - from.getWidth()) * scrollOffset);
        int width = scrollBar.getWidth(tabWidth);
        int height = scrollBar.getHeight(getHeight());
        View bar = scrollBar.getSlideView();
        bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, height);
        canvas.save();
        canvas.translate(left + (tabWidth - width) / 2f, scrollBar.getGravity() == ScrollBar.Gravity.TOP ? 0 : getHeight() - height);
        bar.draw(canvas);
        canvas.restore();
    }
}
