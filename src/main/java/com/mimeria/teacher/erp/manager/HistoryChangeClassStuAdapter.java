/*
 * Binds one history row: student name and rounded avatar, source and target class names, lesson
 * time, operator name and phone, and teacher name. The cancelled tag is shown or hidden from
 * is_cancel, which HistoryChangeClassStuActivity sets to 1 after a successful rollback.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.HistoryChangeClassStuBean;
import com.mimeria.teacher.utils.GlideRoundTransform;

public class HistoryChangeClassStuAdapter extends BaseQuickAdapter<HistoryChangeClassStuBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;

    public HistoryChangeClassStuAdapter(Context context) {
        super(R.layout.item_history_change_class_stu);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryChangeClassStuBean.DataBean item) {
        helper.setText(R.id.stu_name, item.getStudent_name());
        // Only 0 hides the tag; 1 or any other value shows it. Both branches set visibility, so a
        // recycled view never keeps the previous row's state.
        if (item.getIs_cancel() == 0) {
            helper.setGone(R.id.class_status_tag, true);
        } else {
            helper.setGone(R.id.class_status_tag, false);
        }
        helper.setText(R.id.enter_class_name, item.getTarget_class_name());
        helper.setText(R.id.change_class_time, item.getOperator_updated());

        ImageView avatar = helper.getView(R.id.stu_avatar);
        // The placeholder stands in until the avatar has loaded, and GlideRoundTransform rounds
        // the image.
        RequestOptions myOptions = new RequestOptions().transforms(new GlideRoundTransform(mContext)).placeholder(R.mipmap.corner_student_default);
        Glide.with(mContext).load(item.getStudent_avatar()).apply(myOptions).into(avatar);

        helper.setText(R.id.leave_class_name, item.getSrc_class_name());
        // Appending "" turns the value into a String before it is set as text.
        helper.setText(R.id.enter_class_time, item.getLesson_time() + "");
        helper.setText(R.id.opt_name, item.getOperator_name());
        helper.setText(R.id.opt_teacher_phone, item.getOperator_telephone());
        helper.setText(R.id.teach_teacher_name, item.getTeacher_name());
    }
}
