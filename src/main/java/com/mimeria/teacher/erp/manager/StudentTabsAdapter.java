/*
 * Renders tab items so that each row shows the item's name, and the text colour, background and
 * check mark view follow the item's selected flag.
 */
package com.mimeria.teacher.erp.manager;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.RepTabItem;

import java.util.List;

/**
 * 学生考勤tab适配器
 */

public class StudentTabsAdapter extends BaseQuickAdapter<RepTabItem, BaseViewHolder> {

    public StudentTabsAdapter(int layoutResId, List<RepTabItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepTabItem item) {
        helper.setText(R.id.tv_name, item.getName());

        // Both branches set all three properties because RecyclerView reuses row views; if a
        // branch skipped one, the look of the previous item bound to that row would carry over.
        if (item.isSelected()) {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#0182FF"));
            helper.setBackgroundResource(R.id.rl_item,R.drawable.bg_item_attendance_selected);
            // setGone(id, false) shows the check mark, and the else branch passes true to hide it.
            helper.setGone(R.id.iv_selected, false);
        }else {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#202428"));
            helper.setBackgroundResource(R.id.rl_item, R.color.white);
            helper.setGone(R.id.iv_selected, true);
        }
    }

}
