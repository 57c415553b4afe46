/*
 * Binds each of today's classes into a list row showing the class name, the lesson name and the
 * time span.
 */
package com.mimeria.teacher.prepare;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.TodayClassBean;

import java.util.List;

public class PrepareHeaderAdapter extends BaseQuickAdapter<TodayClassBean.ClassesBean, BaseViewHolder> {

    public PrepareHeaderAdapter(int layoutResId, List<TodayClassBean.ClassesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayClassBean.ClassesBean item) {
        helper.setText(R.id.tv_class_name, item.getClass_name());
        helper.setText(R.id.tv_lesson_name, item.getLesson_name());
        // The start and end times are joined with a hyphen. For example, a start of A and an end
        // of B shows "A-B".
        helper.setText(R.id.tv_lesson_time, item.getStart_time() + "-" + item.getEnd_time());
    }
}
