/*
 * Stand-in for CalendarView (com.haibin.calendarview), which no registry serves: what MonthView and
 * WeekView share, i.e. the cell size, the text baseline within a cell, the paints that subclasses
 * draw with, the days shown (seven per row, Sunday first) and the tap on a day.
 */
package com.haibin.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of the day number, measured from the top of a cell. */
    protected float mTextBaseLine;

    protected Paint mCurMonthTextPaint = textPaint(Color.parseColor("#333333"));
    protected Paint mOtherMonthTextPaint = textPaint(Color.parseColor("#CCCCCC"));
    protected Paint mSchemeTextPaint = textPaint(Color.parseColor("#333333"));
    protected Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected Paint mCurDayTextPaint = textPaint(Color.parseColor("#0182FF"));
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayOutsidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The days shown, row by row. */
    List<Calendar> mItems = new ArrayList<>();
    CalendarView mCalendarView;
    private float downX;
    private float downY;

    public BaseView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = (int) (50 * density);
        mSchemePaint.setColor(Color.parseColor("#0182FF"));
        mSelectedPaint.setColor(Color.parseColor("#0182FF"));
        mCurDayOutsidePaint.setColor(Color.parseColor("#0182FF"));
        mCurDayOutsidePaint.setStyle(Paint.Style.STROKE);
        mCurDayOutsidePaint.setStrokeWidth(density);
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(15 * getContext().getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    /** Runs before the cells are drawn, once the cell size is known. */
    protected void onPreviewHook() {
    }

    void setItems(List<Calendar> items) {
        mItems = items;
        requestLayout();
        invalidate();
    }

    boolean hasScheme(Calendar calendar) {
        return mCalendarView != null && mCalendarView.isScheme(calendar);
    }

    boolean isSelected(Calendar calendar) {
        return mCalendarView != null && calendar.isSameDay(mCalendarView.getSelectedCalendar());
    }

    /** Sets the cell size and baseline from the view's width and calls onPreviewHook. */
    void prepareDraw() {
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = Math.max(1, (mItems.size() + 6) / 7);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows * mItemHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop && mItemWidth > 0) {
                int column = Math.min(6, (int) (event.getX() / mItemWidth));
                int index = (int) (event.getY() / mItemHeight) * 7 + column;
                if (index >= 0 && index < mItems.size() && mCalendarView != null) {
                    mCalendarView.onDayClick(mItems.get(index));
                }
            }
        }
        return true;
    }
}
