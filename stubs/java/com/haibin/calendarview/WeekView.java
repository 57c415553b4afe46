/*
 * Stand-in for CalendarView (com.haibin.calendarview), which no registry serves: draws the week of
 * the selected day as one row of seven cells through the subclass's hooks, in the order MonthView
 * uses. x is the cell's left edge; the row starts at the top of the view.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    protected void onDrawToday(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        prepareDraw();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            boolean hasScheme = hasScheme(calendar);
            boolean isSelected = isSelected(calendar);
            boolean drawScheme = hasScheme;
            if (isSelected) {
                drawScheme = onDrawSelected(canvas, calendar, x, hasScheme) && hasScheme;
            }
            onDrawToday(canvas, calendar, x, hasScheme, isSelected);
            if (drawScheme) {
                onDrawScheme(canvas, calendar, x, isSelected);
            }
            onDrawText(canvas, calendar, x, hasScheme, isSelected);
        }
    }
}
