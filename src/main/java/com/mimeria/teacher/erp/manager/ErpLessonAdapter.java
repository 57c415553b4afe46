/*
 * Binds one lesson row in a load-more list: class name, attendance count, a course-type tag, a
 * lesson line, time and room. The course type code picks the tag background and the wording of the
 * lesson line; every other field is copied from the bean as it is.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.ErpLessonListResponseBean;

public class ErpLessonAdapter extends BaseQuickAdapter<ErpLessonListResponseBean.LiveOrgLessonDetailBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;

    public ErpLessonAdapter(Context context) {
        super(R.layout.item_look_table_list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ErpLessonListResponseBean.LiveOrgLessonDetailBean item) {

        // Holds the teacher name plus a separator when a name is present; TextUtils.isEmpty treats
        // null as empty, so a missing name adds nothing to the lesson line.
        StringBuffer teacherName = new StringBuffer();
        if (!TextUtils.isEmpty(item.getTeacherName())) {
            teacherName.append(item.getTeacherName() + "  |  ");
        }

        helper.setText(R.id.tv_class_name, item.getClassName());

        // Attendance over lesson student count, e.g. 12 attended of 15 gives "12/15".
        helper.setText(R.id.tv_lesson_type_one, item.getAttendanceNum() + "/" + item.getLessonStudentNum());
        // Type 4 tags get a space on each side of the name, matching the padded "AI" tag in
        // ErpClassTypeAdpater.
        if (item.getCourseType() == 4) {
            helper.setText(R.id.tv_class_type, " " + item.getCourseTypeName() + " ");
        } else {
            helper.setText(R.id.tv_class_type, item.getCourseTypeName());
        }
        // Types 1 to 5 number the lesson with 讲, type 6 and any other code with 课次. For example,
        // teacher "T", type 3, index 5 and name "X" give "T  |  第5讲  X". Tag backgrounds: 1 and 2
        // double-teacher, 3 and 5 face, 4 ai, 6 1v1, anything else 1vn.
        if (item.getCourseType() == 1 || item.getCourseType() == 2) {

            helper.setText(R.id.lesson_info, teacherName + "第" + item.getLessonIndex() + "讲  " + item.getLessonName());
            helper.setBackgroundResource(R.id.tv_class_type, R.drawable.shape_double_teacher_type);

        } else {
            if (item.getCourseType() == 3) {
                helper.setText(R.id.lesson_info, teacherName + "第" + item.getLessonIndex() + "讲  " + item.getLessonName());
                helper.setBackgroundResource(R.id.tv_class_type, R.drawable.shape_face_teacher_type);
            } else if (item.getCourseType() == 4) {
                helper.setText(R.id.lesson_info, teacherName + "第" + item.getLessonIndex() + "讲  " + item.getLessonName());
                helper.setBackgroundResource(R.id.tv_class_type, R.drawable.shape_ai_teacher_type);
            } else if (item.getCourseType() == 5) {
                helper.setText(R.id.lesson_info, teacherName + "第" + item.getLessonIndex() + "讲  " + item.getLessonName());
                helper.setBackgroundResource(R.id.tv_class_type, R.drawable.shape_face_teacher_type);
            } else if (item.getCourseType() == 6) {
                helper.setText(R.id.lesson_info, teacherName + "第" + item.getLessonIndex() + "课次  " + item.getLessonName());
                helper.setBackgroundResource(R.id.tv_class_type, R.drawable.shape_1v1_course_type);
            } else {
                helper.setText(R.id.lesson_info, teacherName + "第" + item.getLessonIndex() + "课次  " + item.getLessonName());
                helper.setBackgroundResource(R.id.tv_class_type, R.drawable.shape_1vn_course_type);
            }
        }
        helper.setText(R.id.tv_time, item.getLessonDay() + "  " + item.getLessonTime());
        helper.setText(R.id.tv_location, item.getRoomName());
    }

}
