/*
 * Holds one day cell's views (container, day number text and selection marker), looked up once per
 * holder so binding code can reuse them.
 */
package com.mimeria.teacher.erp.record.selectTime;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;

public class DayTimeViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout select_ly_day;
    public TextView select_txt_day;
    public TextView selected_flag;
    public DayTimeViewHolder(View itemView) {
        super(itemView);
        select_ly_day = (LinearLayout) itemView.findViewById(R.id.select_ly_day);
        select_txt_day = (TextView) itemView.findViewById(R.id.select_txt_day);
        selected_flag = (TextView) itemView.findViewById(R.id.selected_flag);
    }
}
