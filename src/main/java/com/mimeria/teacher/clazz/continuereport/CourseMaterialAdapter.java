/*
 * Binds each course-material bean to a list row: a lesson heading built from its index and name, a
 * time line, and a status badge. Only when courseType is 18 is the time line treated specially: an
 * empty lesson time is replaced by a warning text led by an inline icon. The badge's colour and
 * background depend on whether the status name equals one fixed label.
 */
package com.mimeria.teacher.clazz.continuereport;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.clazz.continuereport.bean.CourseMaterialBean;

public class CourseMaterialAdapter extends BaseQuickAdapter<CourseMaterialBean,BaseViewHolder> {

    private int courseType;

    public CourseMaterialAdapter() {
        // Passing null data starts the adapter with no rows.
        super(R.layout.item_course_material_list, null);
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseMaterialBean item) {
        TextView tvStatus = helper.getView(R.id.tv_status);
        // Concatenates a fixed prefix, the index, a fixed separator and the name, so index 3 puts
        // 3 between the prefix and separator.
        helper.setText(R.id.tv_lesson_name,"第"+item.getIndex()+"讲："+item.getLesson_name());
        if (courseType == 18) {
            // Sets the default colour first, so a recycled row with a non-empty time does not keep
            // the warning colour from an earlier bind.
            helper.setTextColor(R.id.tv_time,Color.parseColor("#ff959fb8"));
            if (TextUtils.isEmpty(item.getLesson_time())) {
                // No lesson time set: show a red tip icon before the hint text
                helper.setTextColor(R.id.tv_time,Color.parseColor("#FB594A"));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ico_red_tip);
                // The text starts with a space because the image span below replaces that first
                // character, range 0 to 1, with the icon.
                SpannableString spannableString = new SpannableString(" 暂未设置上课时间，请前往魔法黑板或管理后台设置");
                if (drawable != null) {
                    // An ImageSpan draws only inside its drawable's bounds, so they are set to the
                    // icon's intrinsic size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
                    spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                helper.setText(R.id.tv_time, spannableString);
            } else {
                helper.setText(R.id.tv_time, item.getLesson_time());
            }
        } else {
            helper.setText(R.id.tv_time,item.getLesson_time());
        }
        tvStatus.setText(item.getPrepare_status_name());
        // Calling equals on the literal keeps a null status name from throwing. A null status
        // falls to the else branch.
        if ("未备课".equals(item.getPrepare_status_name())) {
            tvStatus.setTextColor(Color.parseColor("#FF9F06"));
            tvStatus.setBackgroundResource(R.drawable.material_item_shape_no);
        } else {
            tvStatus.setTextColor(Color.parseColor("#959FB8"));
            tvStatus.setBackgroundResource(R.drawable.material_item_shape_yes);
        }

    }
}
