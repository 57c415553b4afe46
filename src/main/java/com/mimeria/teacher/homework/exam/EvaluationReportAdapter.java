/*
 * Fills item_evaluation rows from a list of evaluation entries: each row gets the student name and
 * an avatar loaded by Glide with a rounded transform. The right arrow is hidden on every row. The
 * Glide options are built once and reused for every bound item.
 */
package com.mimeria.teacher.homework.exam;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.EvaluationListBean;
import com.mimeria.teacher.utils.GlideRoundTransform;

import java.util.List;

public class EvaluationReportAdapter extends BaseQuickAdapter<EvaluationListBean,BaseViewHolder> {

    public static final int UNSUBMIT = 0;
    public static final int SUBMIT = 1;
    private final RequestOptions gildeOptions;

    public EvaluationReportAdapter(List<EvaluationListBean> data) {
        super(R.layout.item_evaluation, data);
        this.gildeOptions = new RequestOptions();
        // One RequestOptions instance with the rounding transform and default-avatar placeholder
        // is shared by all rows instead of being rebuilt in convert.
        gildeOptions.transforms(new GlideRoundTransform(getContext())).placeholder(R.mipmap.corner_student_default);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EvaluationListBean item) {
        helper.setText(R.id.tv_name,item.getStudent_name());
        ImageView imageView = helper.getView(R.id.iv_avatar);

        Glide.with(getContext()).load(item.getAvatar()).apply(gildeOptions).into(imageView);

        // setGone with true hides the arrow, and it does so for every item.
        helper.setGone(R.id.iv_right_arrow,true);
    }
}
