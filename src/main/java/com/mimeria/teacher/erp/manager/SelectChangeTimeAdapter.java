/*
 * Shows each time period as "start-end" text, with a check icon and background that follow the
 * bean's isSelected flag. Selection lives in the beans, so after changing it the caller must
 * notify the adapter to rebind the rows.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.PeriodTimeBean;

public class SelectChangeTimeAdapter extends BaseQuickAdapter<PeriodTimeBean, BaseViewHolder> {
    private Context mContext;

    public  SelectChangeTimeAdapter(Context context){
        super(R.layout.select_period_time_item);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PeriodTimeBean item) {
        RelativeLayout container_ly = (RelativeLayout) holder.getView(R.id.container);
        TextView time_text = (TextView) holder.getView(R.id.time);
        time_text.setText(item.getScene_start_time()+"-"+item.getScene_end_time());
        // Both branches set the icon and background, because reused holders keep whatever the last
        // bound item left; setGone(false) shows the icon.
        if(item.isSelected()){
            holder.setGone(R.id.selected_icon,false);
            container_ly.setBackground(mContext.getResources().getDrawable(R.drawable.change_time_selected_item_choose));
        }else {
            holder.setGone(R.id.selected_icon,true);
            container_ly.setBackground(mContext.getResources().getDrawable(R.drawable.change_time_unselected_item_choose));
        }
    }
}
