/*
 * Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator), which no registry serves: what
 * IndicatorViewPager needs of a tab row. See FixedIndicatorView.
 */
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    /** Rebuilds the tabs from the adapter, handing each old tab view back as convertView. */
    void notifyDataSetChanged();

    void setOnItemSelectListener(OnItemSelectedListener listener);

    View getItemView(int item);

    int getCurrentItem();

    void setCurrentItem(int item);

    /** Follows a page being dragged: offset 0..1 from tab position towards the next one. */
    void onPageScrolled(int position, float positionOffset);

    void setOnTransitionListener(OnTransitionListener listener);

    void setScrollBar(ScrollBar scrollBar);

    interface OnItemSelectedListener {
        /** A tab was clicked. */
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnTransitionListener {
        /** @param selectPercent 1 for the selected tab, 0 for the others, in between while scrolling */
        void onTransition(View view, int position, float selectPercent);
    }

    abstract class IndicatorAdapter {
        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }
}
