/*
 * Stand-in for CalendarView's CalendarLayout (com.haibin.calendarview), which no registry serves: a
 * vertical layout holding a CalendarView above other content; shrink() turns the calendar into the
 * week of its selected day. Left out: dragging to expand or shrink, expand().
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    private boolean expand = true;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Whether the calendar shows the whole month. */
    public boolean isExpand() {
        return expand;
    }

    public void shrink() {
        expand = false;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                ((CalendarView) getChildAt(i)).setWeekMode(true);
            }
        }
    }
}
