/*
 * Stand-in for CalendarView (com.haibin.calendarview), which no registry serves. Shows a bar of
 * weekdays (Sunday first) over the month shown, or, once its CalendarLayout shrinks it, over the
 * week of the selected day. Today is selected at start and reported to the OnDateSelectedListener
 * once it is set (posted, after the caller's set-up); a tapped day is selected and reported with
 * isClick true. scrollToPre/Next move a month (a week when shrunk) and scrollToCurrent goes back to
 * today, selecting today in today's month and else the first day (the same weekday when shrunk),
 * reporting a month change first when there is one. Days in the scheme list are marked in their
 * scheme colour. The day cells are drawn by the MonthView and WeekView subclasses named by the
 * layout attributes month_view and week_view (full class names, read by name); without them a
 * plain circle-and-dot look is used. Left out: swiping between months, the other attributes,
 * lunar dates, ranges and multiple selection.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Keeps the shown year and month, the selected day and the marked days, and after each change
 * refresh() rebuilds the day lists of both the month and the week view; cell() fixes each day's
 * today, shown-month and scheme-colour flags when it is built, which is why setSchemeDate rebuilds
 * the selected day as well.
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final MonthView monthView;
    private final WeekView weekView;
    private final Calendar today = Calendar.of(java.util.Calendar.getInstance());
    private final List<Calendar> schemes = new ArrayList<>();
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private boolean weekMode;
    private OnDateSelectedListener onDateSelectedListener;
    private OnMonthChangeListener onMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (String weekday : WEEKDAYS) {
            TextView name = new TextView(context);
            name.setText(weekday);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.parseColor("#8E9DAE"));
            name.setPadding(0, padding, 0, padding);
            weekBar.addView(name, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String monthClass = attribute(attrs, "month_view");
        String weekClass = attribute(attrs, "week_view");
        monthView = monthClass != null ? (MonthView) create(context, monthClass) : new DefaultMonthView(context);
        weekView = weekClass != null ? (WeekView) create(context, weekClass) : new DefaultWeekView(context);
        monthView.mCalendarView = this;
        weekView.mCalendarView = this;
        addView(monthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(weekView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        selected = cell(today.toDate());
        refresh();
    }

    private static String attribute(AttributeSet attrs, String name) {
        // Matches an attribute by its bare name in any namespace, whereas the library reads
        // month_view and week_view as its own declared styleable attributes.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    private static View create(Context context, String className) {
        try {
            return (View) Class.forName(className, true, context.getClassLoader())
                    .getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    Calendar getSelectedCalendar() {
        return selected;
    }

    boolean isScheme(Calendar day) {
        for (Calendar scheme : schemes) {
            if (day.isSameDay(scheme)) {
                return true;
            }
        }
        return false;
    }

    /** Marks these days, replacing the previous marks. */
    public void setSchemeDate(List<Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.addAll(schemeDates);
        }
        selected = cell(selected.toDate());
        refresh();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (onDateSelectedListener != null) {
                        onDateSelectedListener.onDateSelected(selected, false);
                    }
                }
            });
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    public void scrollToCurrent() {
        select(today.toDate(), false);
    }

    public void scrollToPre() {
        move(-1);
    }

    public void scrollToNext() {
        move(1);
    }

    private void move(int step) {
        java.util.Calendar date;
        if (weekMode) {
            date = selected.toDate();
            date.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
        } else {
            date = new GregorianCalendar(shownYear, shownMonth - 1 + step, 1);
            if (date.get(java.util.Calendar.YEAR) == today.getYear() && date.get(java.util.Calendar.MONTH) + 1 == today.getMonth()) {
                date = today.toDate();
            }
        }
        select(date, false);
    }

    void onDayClick(Calendar day) {
        select(day.toDate(), true);
    }

    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        refresh();
    }

    private void select(java.util.Calendar date, boolean isClick) {
        int year = date.get(java.util.Calendar.YEAR);
        int month = date.get(java.util.Calendar.MONTH) + 1;
        boolean monthChanged = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        selected = cell(date);
        refresh();
        if (monthChanged && onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(selected, isClick);
        }
    }

    private Calendar cell(java.util.Calendar date) {
        Calendar day = Calendar.of(date);
        day.setCurrentDay(day.isSameDay(today));
        day.setCurrentMonth(day.getYear() == shownYear && day.getMonth() == shownMonth);
        for (Calendar scheme : schemes) {
            if (day.isSameDay(scheme)) {
                day.setSchemeColor(scheme.getSchemeColor());
            }
        }
        return day;
    }

    private List<Calendar> days(java.util.Calendar start, int count) {
        List<Calendar> days = new ArrayList<>();
        java.util.Calendar date = (java.util.Calendar) start.clone();
        date.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - date.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < count; i++) {
            days.add(cell(date));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private void refresh() {
        java.util.Calendar first = new GregorianCalendar(shownYear, shownMonth - 1, 1);
        int leading = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int rows = (leading + first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7;
        monthView.setItems(days(first, rows * 7));
        weekView.setItems(days(selected.toDate(), 7));
        monthView.setVisibility(weekMode ? GONE : VISIBLE);
        weekView.setVisibility(weekMode ? VISIBLE : GONE);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        /** @param month 1 for January */
        void onMonthChange(int year, int month);
    }

    /** The look used when the layout names no month_view: a circle for the selected day, a dot for a marked one. */
    private static class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
            mSchemePaint.setColor(isSelected ? Color.WHITE : calendar.getSchemeColor());
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            Paint paint = isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                    : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, paint);
        }
    }

    /** The week look used when the layout names no week_view, as DefaultMonthView. */
    private static class DefaultWeekView extends WeekView {
        DefaultWeekView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected) {
            mSchemePaint.setColor(isSelected ? Color.WHITE : calendar.getSchemeColor());
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight * 0.85f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            Paint paint = isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine, paint);
        }
    }
}
