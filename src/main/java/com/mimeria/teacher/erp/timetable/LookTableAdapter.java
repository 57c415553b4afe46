/*
 * Fills one row of a load-more list for each lesson entry: class name, a line joining teacher and
 * lesson, a course type label, time and room. The type label gets its own rounded, left-to-right
 * gradient background, built on every bind from two colour strings carried by the item.
 */
package com.mimeria.teacher.erp.timetable;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.ErpTableListEntity;
import com.mimeria.teacher.utils.CommontUtil;

public class LookTableAdapter extends BaseQuickAdapter<ErpTableListEntity.LiveOrgLessonDetailBean, BaseViewHolder> implements LoadMoreModule {
    public LookTableAdapter() {
        super(R.layout.item_look_table);
    }

    @Override
    protected void convert(BaseViewHolder holder, ErpTableListEntity.LiveOrgLessonDetailBean item) {
        holder.setText(R.id.tv_class_name, item.getClassName());
        // Builds "teacher  |  lesson". When the teacher name is empty, both the name and the
        // separator are left out.
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(item.getTeacherName())) {
            sb.append(item.getTeacherName() + "  |  ");
        }

        // Course types 6 and 7 show only the index with the "课次" unit. Every other type uses "讲"
        // followed by the lesson name when there is one. For example, index 3 with type 6 gives
        // "第3课次", and index 3 named "Algebra" with type 1 gives "第3讲 Algebra".
        if (item.getCourseType() == 6 || item.getCourseType() == 7 ) {
            sb.append("第" + item.getLessonIndex() + "课次");
        }else {
            sb.append("第" + item.getLessonIndex() + "讲 ");

            if (!TextUtils.isEmpty(item.getLessonName())) {
                sb.append(item.getLessonName() + "");
            }
        }



        holder.setText(R.id.tv_name, sb);
        holder.setText(R.id.tv_class_type, item.getCourseTypeName());
        holder.setText(R.id.tv_time, item.getLessonTime());
        holder.setText(R.id.tv_location, item.getRoomName());


        TextView tvType = holder.getView(R.id.tv_class_type);
        // A new drawable is made on every bind, so a recycled row never keeps the colours of the
        // item it showed before.
        GradientDrawable background = new GradientDrawable();
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // A 180dp radius is far larger than the padded label, and GradientDrawable clamps it, so
        // the label gets fully rounded pill ends.
        background.setCornerRadius(CommontUtil.dip2px(getContext(), 180));
        // Both color strings must be parseable, such as "#FF8800", or parseColor throws and the
        // label is left without background colours.
        CommontUtil.setGradientColors(background, item.getCourseTypeBgcolor(), item.getCourseTypeBgcolorA());
        // The 7dp horizontal and 2dp vertical padding is converted to pixels, so the label keeps
        // the same size on every screen density.
        tvType.setPadding(CommontUtil.dip2px(getContext(), 7), CommontUtil.dip2px(getContext(), 2), CommontUtil.dip2px(getContext(), 7), CommontUtil.dip2px(getContext(), 2));
        tvType.setBackground(background);
    }
}
