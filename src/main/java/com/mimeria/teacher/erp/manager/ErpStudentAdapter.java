/*
 * Binds one student row in a load-more list: a rounded avatar loaded with Glide, then name, grade
 * and telephone taken straight from the bean.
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
import com.mimeria.teacher.entity.model.erp.ErpStudentInfoBean;
import com.mimeria.teacher.utils.GlideRoundTransform;

public class ErpStudentAdapter extends BaseQuickAdapter<ErpStudentInfoBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public ErpStudentAdapter(Context context) {
        super(R.layout.student_manager_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ErpStudentInfoBean.DataBean item) {
        ImageView avatar = helper.getView(R.id.student_avatar);
        // GlideRoundTransform rounds the avatar, and the default student image shows in its place
        // until the avatar has loaded.
        RequestOptions myOptions = new RequestOptions().transforms(new GlideRoundTransform(context)).placeholder(R.mipmap.corner_student_default);
        Glide.with(context).load(item.getAvatar()).apply(myOptions).into(avatar);
        helper.setText(R.id.student_name, item.getName());
        helper.setText(R.id.student_grade, item.getGrade());
        helper.setText(R.id.student_phone, item.getTelephone());
    }
}
