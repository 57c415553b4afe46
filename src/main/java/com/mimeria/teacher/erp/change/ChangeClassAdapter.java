/*
 * Binds each room entry to the item_change_class layout, showing its name and campus name. The
 * icon and backgrounds are switched on the isSelected flag, which the activity sets on click
 * before calling notifyDataSetChanged.
 */
package com.mimeria.teacher.erp.change;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.ChangeClassBean;

public class ChangeClassAdapter extends BaseQuickAdapter<ChangeClassBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public ChangeClassAdapter(Context context) {
        super(R.layout.item_change_class);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChangeClassBean.ListBean item) {
        helper.setText(R.id.tv_class_name,item.getName());
        helper.setText(R.id.tv_campus_name,item.getCampus_name());
        // Row views are recycled, so both branches set the choose icon and the rl_top_item
        // background. This way a reused row does not keep the other state's look.
        if (item.isSelected()) {
            helper.setImageResource(R.id.choose,R.mipmap.org_selected_icon);
            helper.setBackgroundResource(R.id.rl_top_item,R.drawable.bg_change_class_item);
        } else {
            helper.setImageResource(R.id.choose,R.mipmap.icon_honor_unselect);
            helper.setBackgroundResource(R.id.rl_item,R.drawable.shape_shadow_margin_8);
            helper.setBackgroundResource(R.id.rl_top_item,R.drawable.bg_change_class_no_selected);

        }
    }
}
