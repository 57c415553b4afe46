/*
 * Builds a calendar for a list of months: each bound row gets a title and a fresh DayTimeAdapter
 * over a day list padded so that day 1 falls in its weekday column. Today's year, month and day
 * are read once in the constructor and used to flag each real day against today.
 */
package com.mimeria.teacher.erp.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.log.DLog;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.DayTimeEntity;
import com.mimeria.teacher.entity.model.erp.MonthTimeEntity;
import com.mimeria.teacher.erp.record.selectTime.DayTimeAdapter;
import com.mimeria.teacher.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class MonthTimeAdapter extends RecyclerView.Adapter<MonthTimeViewHolder> {
    private ArrayList<MonthTimeEntity> datas;
    private Context context;
    private int currentYear;
    private int currentMonth;
    private int currentDay;


    public MonthTimeAdapter(ArrayList<MonthTimeEntity> datas, Context context) {
        this.datas = datas;
        this.context = context;
        // Captured once, so an adapter kept across midnight keeps flagging days against the day it
        // was built.
        currentDay = TimeUtils.getCurrentDay();
        currentMonth = TimeUtils.getCurrentMonth();
        currentYear = TimeUtils.getCurrentYear();

    }


    @Override
    public MonthTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_timeplan, parent, false);
        return new MonthTimeViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(MonthTimeViewHolder holder, int position) {
        MonthTimeEntity data = datas.get(position);

        holder.plan_time_txt_month.setText(data.getYear() + "." + data.getMonth());
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, data.getYear());
        calendar.set(Calendar.MONTH, data.getMonth() - 1);
        calendar.set(Calendar.DATE, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so a month starting on a Wednesday (4)
        // gets three leading blanks with day 0, and these blanks are never flagged.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        DLog.d("aaaa", "dayOfWeek: " + dayOfWeek);

        ArrayList<DayTimeEntity> days = new ArrayList<>();
        for (int i = 0; i < dayOfWeek - 1; i++) {
            DayTimeEntity daysEntity = new DayTimeEntity(0, data.getMonth(), data.getYear(), position);
            days.add(daysEntity);
        }
        // Moving to the first of the next month and back one day lands on this month's last day;
        // for February of a leap year end is 29.
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DATE, -1);
        int end = calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= end; i++) {
            // Each real day records its month's adapter position along with its date.
            DayTimeEntity daysEntity = new DayTimeEntity(i, data.getMonth(), data.getYear(), position);
            setDateFlag(daysEntity);
            days.add(daysEntity);
        }
        DayTimeAdapter adapter = new DayTimeAdapter(days, context);
        holder.plan_time_recycler_content.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    private void setDateFlag(DayTimeEntity data) {
        // Checked in order: an earlier year, then an earlier month, then an earlier day give 0,
        // the current day gives 1, anything else 2. With today the 15th of the current month, the
        // 10th gets 0, the 15th gets 1 and the 20th gets 2.
        if (data.getYear() < currentYear) {
            data.setFlag(0);
        } else if (data.getMonth() < currentMonth) {
            data.setFlag(0);
        } else if (data.getDay() < currentDay) {
            data.setFlag(0);
        } else if (data.getDay() == currentDay) {
            data.setFlag(1);
        } else {
            data.setFlag(2);
        }
    }
}
