/*
 * Binds students from a class-change lookup into list rows that show avatar, name, grade and
 * phone, using the same row layout as the student search adapter. The base quick adapter supplies
 * holders and data handling, and LoadMoreModule enables its load-more support for paging. No data
 * is passed at construction, so rows are filled later through the base class.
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
import com.mimeria.teacher.entity.model.erp.FindStuClassChangeBean;
import com.mimeria.teacher.utils.GlideRoundTransform;

public class StudentChangeClassAdapter extends BaseQuickAdapter<FindStuClassChangeBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    private Context context;
    public StudentChangeClassAdapter(Context context) {
        super(R.layout.student_manager_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, FindStuClassChangeBean.DataBean item) {
        ImageView avatarIv = (ImageView) holder.getView(R.id.student_avatar);
        RequestOptions options =  new RequestOptions();
        // The default student picture shows until the avatar loads, and the rounded transform
        // applies to the loaded image.
        options.transforms(new GlideRoundTransform(context)).placeholder(R.mipmap.corner_student_default);
        Glide.with(context).load(item.getAvatar()).apply(options).into(avatarIv);
        holder.setText(R.id.student_name,item.getName());

        holder.setText(R.id.student_grade,item.getGrade());
        holder.setText(R.id.student_phone,item.getTelephone());
    }
}
