/*
 * Binds each teacher row: the name, a phone number, a rounded avatar loaded with Glide, and a
 * selected or unselected look. That look follows the item's selected flag, which
 * ChangeTeacherActivity sets when a row is tapped.
 */
package com.mimeria.teacher.erp.change;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.ChangeTeacherBean;
import com.mimeria.teacher.utils.GlideRoundTransform;

public class ChangeTeacherAdapter extends BaseQuickAdapter<ChangeTeacherBean, BaseViewHolder> {

    private Context mContext;


    public ChangeTeacherAdapter(Context context) {
        super(R.layout.item_change_teacher);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangeTeacherBean item) {

        helper.setText(R.id.tv_class_name, item.getName());
        // Shows tel when it is present, otherwise telephone; an empty tel falls back to telephone
        // even if telephone is empty too.
        if (TextUtils.isEmpty(item.getTel()))
               helper.setText(R.id.tv_campus_name, item.getTelephone());
           else
               helper.setText(R.id.tv_campus_name, item.getTel());

        ImageView avatar = helper.getView(R.id.avatar);
        RequestOptions options = new RequestOptions();
        // The placeholder shows while the avatar loads; every row uses the same transform and
        // placeholder.
        options.transforms(new GlideRoundTransform(mContext)).placeholder(R.mipmap.corner_student_default);
        Glide.with(mContext).load(item.getAvatar()).apply(options).into(avatar);

        // Rows are recycled, so both branches set the icon and the top background, overwriting
        // whatever a previous item left.
        if (item.isSelected()){
            helper.setImageResource(R.id.choose, R.mipmap.org_selected_icon);
            helper.setBackgroundResource(R.id.rl_top_item, R.drawable.bg_change_class_item);
        } else {
            helper.setImageResource(R.id.choose, R.mipmap.icon_honor_unselect);
            helper.setBackgroundResource(R.id.rl_item, R.drawable.shape_shadow_margin_8);
            helper.setBackgroundResource(R.id.rl_top_item, R.drawable.bg_change_class_no_selected);
        }
    }

}
