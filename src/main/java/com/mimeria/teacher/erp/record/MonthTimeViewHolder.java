/*
 * Holds one month row: the month title and a nested RecyclerView laid out as a seven-column
 * vertical grid. The day list built by MonthTimeAdapter wraps into weeks in this grid, with Sunday
 * in the first column because the leading blanks count from Sunday.
 */
package com.mimeria.teacher.erp.record;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.views.SpaceItemRectDecoration;

public class MonthTimeViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public RecyclerView plan_time_recycler_content;
    public TextView plan_time_txt_month;

    public MonthTimeViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        plan_time_recycler_content = itemView.findViewById(R.id.plan_time_recycler_content);
        plan_time_txt_month = itemView.findViewById(R.id.plan_time_txt_month);
        // Seven columns match the seven weekday slots that the adapter's blank padding assumes.
        GridLayoutManager glm = new GridLayoutManager(context, 7, RecyclerView.VERTICAL, false);
        // Added in the constructor, which runs once per holder, so rebinding a recycled holder
        // does not stack decorations; only one of the four spacings is nonzero, 2 dp converted to
        // pixels.
        plan_time_recycler_content.addItemDecoration(new SpaceItemRectDecoration(CommontUtil.dipToPix(this.context, 2), CommontUtil.dip2px(this.context, 0.0F), CommontUtil.dipToPix(this.context, 0), CommontUtil.dip2px(this.context, 0.0F)));
        plan_time_recycler_content.setLayoutManager(glm);


    }

}
