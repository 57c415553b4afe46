/*
 * Binds each lesson to one item_attendance_list row: class, teacher, lesson index, course type,
 * counts, time and room. The course-type label gets a rounded left-to-right gradient built from
 * the item's two colors. Load-more comes from LoadMoreModule, which the activity's refresh config
 * turns on.
 */
package com.mimeria.teacher.erp.attendance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.ErpAttendanceLessonBean;
import com.mimeria.teacher.utils.CommontUtil;

public class ErpAttendanceListAdapter extends BaseQuickAdapter<ErpAttendanceLessonBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;

    public ErpAttendanceListAdapter(Context context) {
        super(R.layout.item_attendance_list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ErpAttendanceLessonBean item) {
        helper.setText(R.id.tv_class_name, item.getClass_name());
        helper.setText(R.id.tv_base_class_name, item.getTeacher_name());
        // Course types 6 and 7 show only the index with "课次"; for example, index 3 gives "第3课次".
        // Other types append "讲" and the lesson name.
        if(item.getCourse_type() == 6 || item.getCourse_type() == 7){
            helper.setText(R.id.tv_student_count, "第" + item.getIndex() + "课次");
        }else {
            helper.setText(R.id.tv_student_count, "第" + item.getIndex() + "讲 " + item.getLesson_name());
        }
        helper.setText(R.id.tv_class_type, item.getCourse_type_name());
        // The two counts are joined with a slash; for example, 12 and 15 show "12/15".
        helper.setText(R.id.tv_lesson_type_one, item.getDuty_count() + "/" + item.getAll_count());
        helper.setText(R.id.tv_time, item.getLesson_time());
        helper.setText(R.id.tv_location, item.getRoom_name());
        TextView card = helper.getView(R.id.tv_class_type);
        // A new drawable is built on every bind because each row's colors differ and recycled rows
        // must not share one background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // A 180dp radius is far larger than the short label, so its ends are drawn as full
        // semicircles.
        drawable.setCornerRadius(CommontUtil.dip2px(mContext,180));
        CommontUtil.setGradientColors(drawable, item.getCourseTypeBgcolor(), item.getCourseTypeBgcolorA());
        card.setPadding(CommontUtil.dip2px(mContext,7), CommontUtil.dip2px(mContext,2), CommontUtil.dip2px(mContext,7), CommontUtil.dip2px(mContext,2));
        card.setBackground(drawable);
    }

}
