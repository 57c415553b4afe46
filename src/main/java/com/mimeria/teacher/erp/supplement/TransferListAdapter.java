/*
 * Draws each make-up candidate row from item_erp_transfer and reports taps on its transfer button
 * to the activity as child clicks. convert fills in the course type, class name, a teacher and
 * lesson summary, time and room. It then gives the course type label a rounded left-to-right
 * gradient background built for that row. Implementing LoadMoreModule is what lets the activity
 * page through getLoadMoreModule.
 */
package com.mimeria.teacher.erp.supplement;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.TransferLessonResponseBean;
import com.mimeria.teacher.utils.CommontUtil;

/**
 * 插班补课列表adapter
 */

class TransferListAdapter extends BaseQuickAdapter<TransferLessonResponseBean,BaseViewHolder> implements LoadMoreModule{

    private Context mContext;

    public TransferListAdapter(Context context) {
        super(R.layout.item_erp_transfer);

        this.mContext = context;

        // Registering tv_transfer_btn is what makes the activity's onItemChildClick fire for that
        // button.
        addChildClickViewIds(R.id.tv_transfer_btn);

    }

    @Override
    protected void convert(BaseViewHolder holder, TransferLessonResponseBean transferLessonResponseBean) {
        holder.setText(R.id.tv_class_type,transferLessonResponseBean.getCourse_type_name());

        holder.setText(R.id.tv_class_name,transferLessonResponseBean.getClass_name());

        // Builds a summary of the teacher name, two spaces, a bar, two spaces, then for index 3
        // "第3讲 " followed by the lesson name; when the lesson name is empty the line ends after
        // "第3讲 ".
        StringBuffer buffer = new StringBuffer();

        buffer.append(transferLessonResponseBean.getTeacher_name() + "  |  ");
        buffer.append("第");
        buffer.append(transferLessonResponseBean.getIndex());
        buffer.append("讲 ");

        if(!TextUtils.isEmpty(transferLessonResponseBean.getLesson_name())){
            buffer.append(transferLessonResponseBean.getLesson_name());
        }

        holder.setText(R.id.tv_name,buffer.toString());

        holder.setText(R.id.tv_time,transferLessonResponseBean.getLesson_time());

        holder.setText(R.id.tv_location,transferLessonResponseBean.getLive_room_name());

        holder.setText(R.id.tv_class_type,transferLessonResponseBean.getCourse_type_name());
        TextView type = holder.getView(R.id.tv_class_type);
        // A new drawable is made on every bind so that each row keeps its own colours; the very
        // large corner radius gives the label rounded ends.
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd.setCornerRadius(CommontUtil.dip2px(mContext, 180.0F));
        // Gradient runs left to right from the first colour to the second. parseColor throws on
        // anything but colour strings such as "#RRGGBB", which leaves the label uncoloured.
        CommontUtil.setGradientColors(gd, transferLessonResponseBean.getCourseTypeBgcolor(), transferLessonResponseBean.getCourseTypeBgcolorA());
        // Pads the label by 7dp left and right and 2dp top and bottom, converted to pixels for the
        // screen density.
        type.setPadding(CommontUtil.dip2px(mContext, 7.0F),CommontUtil.dip2px(mContext, 2.0F),CommontUtil.dip2px(mContext, 7.0F),CommontUtil.dip2px(mContext, 2.0F));
        type.setBackground(gd);
    }
}
