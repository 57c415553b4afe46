/*
 * Binds follow-up record entries to rows: the creator's name, phone and avatar from the nested
 * user object, plus the entry's creation time and content. The avatar is loaded with Glide, using
 * a rounding transform and a placeholder. Implementing LoadMoreModule turns on the library's
 * load-more support, which TrackRecordFragment drives through getLoadMoreModule().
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
import com.mimeria.teacher.entity.model.erp.TrackRecordBean;
import com.mimeria.teacher.utils.GlideRoundTransform;

import java.util.List;

public class TrackRecordAdapter extends BaseQuickAdapter<TrackRecordBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Supplied by the owner and used both for Glide requests and for building the rounding
     * transform.
     */
    private Context mContext;

    public TrackRecordAdapter(Context context, List<TrackRecordBean.DataBean> data) {
        super(R.layout.track_record_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrackRecordBean.DataBean item) {
        // getUser() is dereferenced here and twice more below with no check, so every entry must
        // carry a user object.
        helper.setText(R.id.teacher_name, item.getUser().getName());

        ImageView teacherAvatar = helper.getView(R.id.teacher_avatar);
        // A fresh RequestOptions is built on each bind, and its placeholder shows while the avatar
        // request is pending.
        RequestOptions options = new RequestOptions();
        options.transforms(new GlideRoundTransform(mContext)).placeholder(R.mipmap.corner_teacher_default);
        // When into() targets a reused ImageView, Glide cancels the earlier request for that view,
        // so a recycled row does not end up with a previous entry's avatar.
        Glide.with(mContext).load(item.getUser().getAvatar_url())
                .apply(options)
                .into(teacherAvatar);

        helper.setText(R.id.teacher_phone, item.getUser().getTelephone());
        helper.setText(R.id.track_time, item.getCreated_at());
        helper.setText(R.id.track_msg, item.getContent());
    }
}
