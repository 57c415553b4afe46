/*
 * Binds each student row of the class student list to its avatar and name.
 */
package com.mimeria.teacher.learn;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.LearningStudentListBean;
import com.mimeria.teacher.utils.GlideRoundTransform;

class LearningStudentListAdapter extends BaseQuickAdapter<LearningStudentListBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public LearningStudentListAdapter() {
        // Starts with no data; the activity supplies the rows later.
        super(R.layout.item_learning_student_list, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LearningStudentListBean.ListBean listBean) {
        // The avatar is drawn through GlideRoundTransform, and the default student image shows
        // until the avatar loads.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new GlideRoundTransform(getContext()))
                .placeholder(R.mipmap.corner_student_default)
                ;
        Glide.with(getContext())
                .load(listBean.getAvatar())
                .apply(requestOptions)
                .into((ImageView) baseViewHolder.getView(R.id.iv_icon));
        baseViewHolder.setText(R.id.tv_name, listBean.getName());
    }
}
