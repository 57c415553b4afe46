/*
 * Binds each class row: status, course type, class type and lesson-count tags, then class name,
 * course name, campus address and a time line. The time line's colour, icon and text depend on the
 * course type and on how many lessons and times are set. Rows are recycled, so every bind resets
 * the time styling before applying its own.
 */
package com.mimeria.teacher.learn;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.GradeListBean;
import com.mimeria.teacher.views.TagTextView;

/**
 * The adapter starts with no data and uses item_grade_list for each row. LoadMoreModule provides
 * the paging footer that GradeActivity uses.
 */
class GradeListAdapter extends BaseQuickAdapter<GradeListBean.ListBean, BaseViewHolder> implements LoadMoreModule {


    public GradeListAdapter() {
        super(R.layout.item_grade_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeListBean.ListBean item) {
        TagTextView ttvClassState = helper.getView(R.id.ttv_class_state);
        ttvClassState.setTagText(item.getCourse_status_name(), 1);

        TagTextView ttvCourseType = helper.getView(R.id.ttv_course_type);
        ttvCourseType.setType(3);
        ttvCourseType.setTagText(item.getCourse_type_show_name());

        TagTextView ttvClassType = helper.getView(R.id.ttv_class_type);
        ttvClassType.setType(4);
        ttvClassType.setTagText(item.getCourse_type_id_name());

        TagTextView ttvCourseCount = helper.getView(R.id.ttv_course_count);
        ttvCourseCount.setType(5);
        // This shows finished over total lessons, for example "3/12讲".
        ttvCourseCount.setTagText(item.getFinish_lesson_index() + "/" + item.getTotal_lesson_index() + "讲");

        helper.setText(R.id.class_name, item.getOrg_class_name());
        helper.setText(R.id.tv_course_name, item.getCourse_name());
        // The course name and address lines are hidden when their text is empty.
        helper.setGone(R.id.tv_course_name, TextUtils.isEmpty(item.getCourse_name()));
        helper.setText(R.id.tv_location, item.getCampus_address());
        helper.setGone(R.id.tv_location, TextUtils.isEmpty(item.getCampus_address()));

        TextView tv_time = helper.getView(R.id.tv_time);
        // The icon and grey colour are reset here so a recycled row does not keep the red tip from
        // an earlier bind.
        tv_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        helper.setTextColor(R.id.tv_time, Color.parseColor("#959fb8"));
        // Only course type 18 gets the lesson and time checks below. Every other type shows start
        // and end joined by " 至 ".
        if (item.getCourse_type() == 18) {
            String start_time = item.getStart_time();
            String end_time = item.getEnd_time();
            // When there are no lessons, a red notice is shown whatever the times are.
            if (item.getTotal_lesson_index() == 0) {
                helper.setTextColor(R.id.tv_time, Color.parseColor("#FB594A"));
                helper.setText(R.id.tv_time, "暂无讲次");
            } else {
                // When both times are empty, a red prompt with a tip icon asks for a class time to
                // be set.
                if (TextUtils.isEmpty(start_time) && TextUtils.isEmpty(end_time)) {
                    helper.setText(R.id.tv_time, "暂未设置上课时间，请前往魔法黑板或管理后台设置");
                    helper.setTextColor(R.id.tv_time, Color.parseColor("#FB594A"));
                    ((TextView) helper.getView(R.id.tv_time)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_red_tip, 0, 0, 0);
                } else if (TextUtils.isEmpty(end_time)) {
                    SpannableString sb = new SpannableString(start_time + " 至 " + "暂未设置");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FB594A"));
                    // This colours the last four characters, the "暂未设置" suffix. For start "09:00"
                    // the text is 12 characters long, so the span covers 8 to 12.
                    sb.setSpan(colorSpan, sb.length() - 4, sb.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_time, sb);
                } else {
                    helper.setText(R.id.tv_time, item.getStart_time() + " 至 " + item.getEnd_time());
                }
            }
        } else {
            helper.setText(R.id.tv_time, item.getStart_time() + " 至 " + item.getEnd_time());
        }
    }

}
