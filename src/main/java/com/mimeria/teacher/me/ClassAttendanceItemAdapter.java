/*
 * Binds each ClassAttendanceBean.ClassBeanX to a class_attendance_item row showing the class name,
 * the course name and a course-type badge. The badge is hidden when the type name is empty.
 * Otherwise it gets a pill-shaped diagonal gradient built from the first two course_type_color
 * entries.
 */
package com.mimeria.teacher.me;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ClassAttendanceBean;
import com.mimeria.teacher.utils.CommontUtil;

public class ClassAttendanceItemAdapter extends BaseQuickAdapter<ClassAttendanceBean.ClassBeanX, BaseViewHolder> {
    private Context context;

    public ClassAttendanceItemAdapter(Context context) {
        // Passing null data starts the adapter empty; rows appear once data is set later.
        super(R.layout.class_attendance_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassAttendanceBean.ClassBeanX item) {
        helper.setText(R.id.class_name, item.getClassX().getClass_name());
        helper.setText(R.id.lesson_name, item.getClassX().getCourse_name());
        if (!TextUtils.isEmpty(item.getClassX().getCourse_type_name())) {
            // Rows are recycled, so the badge is made visible again in case an earlier item hid
            // it.
            helper.setGone(R.id.lesson_type, false);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
            // A 180dp radius exceeds half the badge height, so GradientDrawable clamps it and the
            // short ends become semicircles.
            gradientDrawable.setCornerRadius(CommontUtil.dip2px(getContext(), 180));

            // Each of the two colours falls back to the same default string when its entry is
            // empty. The list must hold at least two entries, since get(0) and get(1) are read.
            // Any non-empty entry must be a format Color.parseColor accepts, such as #RRGGBB or
            // #AARRGGBB.
            int[] colors = new int[]{Color.parseColor(!TextUtils.isEmpty(item.getClassX().getCourse_type_color().get(0)) ? item.getClassX().getCourse_type_color().get(0) : "#1A4CE0CF"), Color.parseColor(!TextUtils.isEmpty(item.getClassX().getCourse_type_color().get(1)) ? item.getClassX().getCourse_type_color().get(1) : "#1A4CE0CF")};
            gradientDrawable.setColors(colors);

            TextView textView = helper.getView(R.id.lesson_type);
            // Adds 7dp of horizontal and 2dp of vertical padding, converted to pixels by dip2px.
            textView.setPadding(CommontUtil.dip2px(getContext(), 7), CommontUtil.dip2px(getContext(), 2), CommontUtil.dip2px(getContext(), 7), CommontUtil.dip2px(getContext(), 2));
            textView.setBackground(gradientDrawable);

            textView.setText(item.getClassX().getCourse_type_name());
        } else
            helper.setGone(R.id.lesson_type, true);
    }
}
