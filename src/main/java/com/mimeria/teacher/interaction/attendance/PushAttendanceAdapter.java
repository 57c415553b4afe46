/*
 * Binds a student row with the student's name, the status label computed beforehand, and the
 * avatar loaded through Glide with a rounded transform.
 */
package com.mimeria.teacher.interaction.attendance;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AttendanceStudentBean;
import com.mimeria.teacher.utils.GlideRoundTransform;

public class PushAttendanceAdapter extends BaseQuickAdapter<AttendanceStudentBean, BaseViewHolder>{

    private Context mContext;

    public PushAttendanceAdapter(Context context){
        super(R.layout.push_attendance_item,null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceStudentBean item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_status,item.getStatus());
        // New options are built on each bind. The placeholder is shown while the avatar is
        // loading.
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.transforms(new GlideRoundTransform(mContext)).placeholder(R.mipmap.corner_student_default);
        // Glide.with(mContext) ties the image request's lifetime to the context given to the
        // adapter.
        Glide.with(mContext).load(item.getAvatar()).apply(mRequestOptions).into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
