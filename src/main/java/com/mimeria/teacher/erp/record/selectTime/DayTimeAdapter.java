/*
 * Binds one month's day cells and turns taps into a date range kept in SelectDateActivity's static
 * startDay and stopDay. Binding paints a cell blue with a label when it matches either static.
 * Each tap rewrites one of the two statics and posts UpdataCalendar so every month's adapter is
 * redrawn against the new values.
 */
package com.mimeria.teacher.erp.record.selectTime;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.DayTimeEntity;
import com.mimeria.teacher.entity.model.erp.UpdataCalendar;
import com.mimeria.teacher.erp.record.SelectDateActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 一个月的日期格子。第一次点击选开始日期，第二次点击选结束日期（早于开始日期时改为新的开始日期）；
 * 每次点击都发 UpdataCalendar，SelectDateActivity 据此刷新各月，有了结束日期就返回结果。
 * day 为 0 的是月初补位的空格。
 */
public class DayTimeAdapter extends RecyclerView.Adapter<DayTimeViewHolder> {

    private ArrayList<DayTimeEntity> days;
    private Context context;

    public DayTimeAdapter(ArrayList<DayTimeEntity> days, Context context) {
        this.days = days;
        this.context = context;
    }

    @Override
    public DayTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_date_day, parent, false);
        return new DayTimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DayTimeViewHolder holder, int position) {
        final DayTimeEntity day = days.get(position);
        // Padding cells must clear their text, background and listener because holders are
        // recycled. Without this, a blank cell could keep a previous day's label or click handler.
        if (day.getDay() == 0) {
            holder.select_txt_day.setText("");
            holder.selected_flag.setText("");
            holder.select_ly_day.setBackgroundColor(Color.TRANSPARENT);
            holder.select_ly_day.setOnClickListener(null);
            return;
        }
        holder.select_txt_day.setText(String.valueOf(day.getDay()));
        boolean isStart = sameDay(day, SelectDateActivity.startDay);
        boolean isStop = sameDay(day, SelectDateActivity.stopDay);
        if (isStart || isStop) {
            holder.select_ly_day.setBackgroundColor(Color.parseColor("#2D5BFF"));
            holder.select_txt_day.setTextColor(Color.WHITE);
            // When one day equals both start and stop, it is labelled as the end, because isStop
            // is checked first.
            holder.selected_flag.setText(isStop ? "结束" : "开始");
        } else {
            holder.select_ly_day.setBackgroundColor(Color.TRANSPARENT);
            holder.select_txt_day.setTextColor(Color.parseColor("#202428"));
            holder.selected_flag.setText("");
        }
        holder.select_ly_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DayTimeEntity start = SelectDateActivity.startDay;
                // startDay must be non-null here; a day of 0 means no start is chosen yet. Within
                // one year, month 3 day 5 packs to a smaller value than month 3 day 10 (…305 vs
                // …310). So tapping day 5 after day 10 makes day 5 the new start, while tapping
                // day 12 sets stopDay.
                if (start.getDay() == 0 || dayValue(day) < dayValue(start)) {
                    SelectDateActivity.startDay = day;
                } else {
                    // Once a start exists, any tap on or after it overwrites stopDay, including a
                    // tap on the start day itself; the start is never cleared here.
                    SelectDateActivity.stopDay = day;
                }
                EventBus.getDefault().post(new UpdataCalendar());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells instead of throwing.
        return days != null ? days.size() : 0;
    }

    private static boolean sameDay(DayTimeEntity a, DayTimeEntity b) {
        // Only b is null-checked, so a must be non-null. Days match by packed year, month and day,
        // not by object identity.
        return b != null && dayValue(a) == dayValue(b);
    }

    private static int dayValue(DayTimeEntity d) {
        // Packs a date into one int that sorts like the date while month and day stay below 100.
        // For example, month 3 day 5 adds 305 to year*10000.
        return d.getYear() * 10000 + d.getMonth() * 100 + d.getDay();
    }
}
