/*
 * Binds each lesson of a class to a row showing its index name, lesson name, points and a status
 * tag. The tag and point styling follow three states: not started, open with a remaining-time
 * label, and closed. The open state differs again by whether the task is finished. Tapping a
 * started lesson opens its task detail, while an unstarted one only shows a toast.
 */
package com.mimeria.teacher.teachtask;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.TeachLessonTaskBean;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.TimeUtils;
import com.mimeria.teacher.utils.ToastUtil;

public class TeachLessonTaskAdapter extends BaseQuickAdapter<TeachLessonTaskBean, BaseViewHolder> {

    private Context mContext;

    public TeachLessonTaskAdapter(Context context) {
        super(R.layout.item_teach_lesson_task);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeachLessonTaskBean item) {
        helper.setText(R.id.tv_lesson_name, item.getIndex_name());
        helper.setText(R.id.tv_detail, item.getLesson_name());
        helper.setText(R.id.tv_point, item.getPoint() + "");
        // A not-started task hides both point views and the completion view, and its tag reads
        // 任务未开始 in white text.
        if (item.isIs_started() == 0) {
            helper.setGone(R.id.tv_point, true);
            helper.setGone(R.id.tv_point_default, true);
            helper.setGone(R.id.tv_complete, true);
            helper.setBackgroundResource(R.id.tv_status, R.drawable.bg_lesson_task_unstart);
            helper.setTextColor(R.id.tv_status, Color.parseColor("#FFFFFF"));
            helper.setText(R.id.tv_status, "任务未开始");
        } else {
            // Point views are shown again because a recycled holder may have hidden them for a
            // not-started item. Every branch also sets tv_complete, so no row keeps a previous
            // state.
            helper.setGone(R.id.tv_point, false);
            helper.setGone(R.id.tv_point_default, false);
            if (item.getIs_closed() == 0) {
                helper.setBackgroundResource(R.id.tv_status, R.drawable.bg_lesson_task_status);
                helper.setTextColor(R.id.tv_status, Color.parseColor("#2d5bff"));
                // The tag shows the time left between the item's current time and its close time,
                // as formatted by TimeUtils.
                helper.setText(R.id.tv_status, TimeUtils.getRemainingTime(item.getCurrent_time(), item.getClose_time()));
                // A finished task hides the completion view and darkens the points; an unfinished
                // one shows the completion view and colors the points orange.
                if (item.getIs_finished() == 1) {
                    helper.setGone(R.id.tv_complete, true);
                    helper.setTextColor(R.id.tv_point, Color.parseColor("#202428"));
                    helper.setTextColor(R.id.tv_point_default, Color.parseColor("#202428"));
                } else {
                    helper.setGone(R.id.tv_complete, false);
                    helper.setTextColor(R.id.tv_point, Color.parseColor("#FF9841"));
                    helper.setTextColor(R.id.tv_point_default, Color.parseColor("#FF9841"));
                }
            } else {
                // A closed task reads 任务结束, with muted point colors and no completion view.
                helper.setGone(R.id.tv_complete, true);
                helper.setBackgroundResource(R.id.tv_status, R.drawable.bg_lesson_task_closed);
                helper.setTextColor(R.id.tv_status, Color.parseColor("#8E9DAE"));
                helper.setText(R.id.tv_status, "任务结束");
                helper.setTextColor(R.id.tv_point, Color.parseColor("#BEC9D0"));
                helper.setTextColor(R.id.tv_point_default, Color.parseColor("#BEC9D0"));
            }
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only is_started decides the tap; closed and finished tasks still open detail.
                if (item.isIs_started() == 0) {
                    ToastUtil.showShortToast(mContext, "任务暂未开始");
                } else {
                    IntentUtil.gotoTaskDetail(mContext, item.getOrg_lesson_id() + "", item.getOrg_class_id() + "", item.getIndex());
                }
            }
        });
    }
}
