/*
 * Stand-in for CalendarView (com.haibin.calendarview), which no registry serves: draws the month
 * shown as rows of seven day cells through the subclass's hooks. Per cell: onLoopStart, then
 * onDrawSelected for the selected day (true lets its scheme be drawn too), onDrawToday,
 * onDrawScheme for a marked day, and onDrawText. x and y are the cell's top left corner.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    protected void onLoopStart(int x, int y) {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    protected void onDrawToday(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        prepareDraw();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = hasScheme(calendar);
            boolean isSelected = isSelected(calendar);
            onLoopStart(x, y);
            boolean drawScheme = hasScheme;
            if (isSelected) {
                drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme) && hasScheme;
            }
            onDrawToday(canvas, calendar, x, y, hasScheme, isSelected);
            if (drawScheme) {
                onDrawScheme(canvas, calendar, x, y, isSelected);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }
}
