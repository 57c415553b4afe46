/*
 * Fills one student row: the avatar is loaded by Glide with a rounded transform, a placeholder is
 * shown while it loads, and the name, grade and phone are set as text. The context is kept for
 * Glide and for building the transform.
 */
package com.mimeria.teacher.erp.transfer;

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

public class TransferClassAdapter extends BaseQuickAdapter<ErpStudentInfoBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public TransferClassAdapter(Context context) {
        super(R.layout.student_manager_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ErpStudentInfoBean.DataBean item) {
        ImageView studentAvatar = holder.getView(R.id.student_avatar);
        /***  Glide加载图片  ***/
        RequestOptions options = new RequestOptions();
        // The placeholder fills the avatar until the image arrives, so a recycled row does not
        // show the previous student's face.
        options.transforms(new GlideRoundTransform(context)).placeholder(R.mipmap.corner_student_default);
        // Glide.with(context) ties the request to that context's lifecycle. Calling into() on a
        // reused view replaces any request still pending for it.
        Glide.with(context)
                .load(item.getAvatar())
                .apply(options)
                .into(studentAvatar);

        holder.setText(R.id.student_name,item.getName());
        holder.setText(R.id.student_grade,item.getGrade());
        holder.setText(R.id.student_phone,item.getTelephone());
    }
}
