/*
 * Week-row version of the month renderer for the same calendar library. It draws the same
 * selection circle, today outline, scheme dot and day number. Its hooks receive only x, so every
 * vertical position is measured from the top of the single row. The radius is again derived from
 * the cell size in onPreviewHook.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class TobWeekView extends WeekView {
    private Context context;
    private int mRadius;

    public TobWeekView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onPreviewHook() {
        // Same formula as the month view: a 90x60 cell gives 60/5 = 12, times 2 = 24 px.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // No y offset is used because the row starts at 0, so the centre is half the item height.
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected) {
        if(isSelected){
            mSchemePaint.setColor(Color.WHITE);
        }else{
            mSchemePaint.setColor(calendar.getSchemeColor());
            // Alpha must follow setColor, which overwrites it.
            mSchemePaint.setAlpha(0x99);
        }
        // The dot sits 10dp above the row's bottom with a 3dp radius.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - dpi2px(context, 10), dpi2px(context, 3), mSchemePaint);
    }

    public int dpi2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // 10dp at density 2.0 gives 20 + 0.5 = 20.5, truncated to 20 px.
        return (int) (dpValue * scale + 0.5f);
    }
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The baseline needs no offset because there is only one row.
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        if (isSelected) {

            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // Scheme days use the scheme paint whether or not they fall in the current month.
            // Other days use the current-month paint either way, so no other-month paint appears
            // in this view.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint:
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
        }
    }

    @Override
    protected void onDrawToday(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The outline is drawn only when today is not selected, leaving the selection circle to
        // mark it.
        if (!isSelected){
            if(calendar.isCurrentDay()){
                canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mCurDayOutsidePaint);
            }
        }
    }
}
