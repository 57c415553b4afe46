/*
 * Month-grid cell renderer for the haibin CalendarView. The library calls its hooks with each
 * cell's top-left x and y. The hooks draw a filled circle for the selected day, an outline circle
 * for today, a small coloured dot for days with a scheme, and the day number. The circle radius is
 * set in onPreviewHook and reused by the circle hooks.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class TobMonthView extends MonthView {

    private Context  context;
    private int      mRadius;
    private Calendar selCalendar;
    private boolean  flag;

    public TobMonthView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onPreviewHook() {
        // Integer division happens first: a 100x80 cell gives 80/5 = 16, times 2 = 32 px, shared
        // by the selected and today circles.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onLoopStart(int x, int y) {
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
            boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        this.selCalendar = calendar;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y,
            boolean isSelected) {
        if (isSelected) {
            mSchemePaint.setColor(Color.WHITE);
        } else {
            mSchemePaint.setColor(calendar.getSchemeColor());
            // setColor also replaces the alpha, so the 0x99 alpha (about 60%) must be applied
            // after it.
            mSchemePaint.setAlpha(0x99);
        }
        // The dot sits 10dp above the cell's bottom edge with a 3dp radius, centred horizontally;
        // on a selected day it is white so it shows against the selection circle.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - dpi2px(context, 10), dpi2px(context, 3), mSchemePaint);
    }

    public int dpi2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
            boolean isSelected) {
        float  baselineY = mTextBaseLine + y;
        this.flag = isSelected;
        int cx = x + mItemWidth / 2;
        // Selection outranks everything else. Otherwise today's paint comes first, then in-month
        // or other-month paint, and in-month scheme days get the scheme paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onDrawToday(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
            boolean isSelected) {
        // Today gets its outline only while it is not selected, since the selection circle already
        // marks it.
        if (!isSelected) {
            if (calendar.isCurrentDay()) {
                canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mCurDayOutsidePaint);
            }
        }
    }
}
