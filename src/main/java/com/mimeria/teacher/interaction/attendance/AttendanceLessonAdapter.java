/*
 * Binds each lesson to a row showing its name, its attended and unattended student counts, and its
 * total student count.
 */
package com.mimeria.teacher.interaction.attendance;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AttendanceLessonBean;

public class AttendanceLessonAdapter extends BaseQuickAdapter<AttendanceLessonBean.ListBean, BaseViewHolder>{

    private Context mContext;

    public AttendanceLessonAdapter(Context context){
        // Starts with no data, so rows appear only once items are supplied through setList or the
        // refresh base class.
        super(R.layout.attendance_lesson_item,null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceLessonBean.ListBean item) {
        helper.setText(R.id.tv_lesson_name,item.getLesson_name());
        // For example, 20 duty and 3 unduty students render as "已考勤20人，未考勤3人".
        helper.setText(R.id.tv_attendance_status,"已考勤"+item.getDuty_students()+"人，未考勤"+item.getUnduty_students()+"人");
        helper.setText(R.id.tv_attendance_total,"共"+item.getTotal_students()+"人");
    }
}
