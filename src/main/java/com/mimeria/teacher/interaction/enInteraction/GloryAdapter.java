/*
 * Loads each image URL of the glory list into its grid cell with Glide, using corners rounded to 6
 * dp and a placeholder while the image loads.
 */
package com.mimeria.teacher.interaction.enInteraction;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.CornersTransform;

public class GloryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public GloryAdapter(Context context) {
        super(R.layout.glory_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView avatar = helper.getView(R.id.iv_glory);
        RequestOptions options = new RequestOptions();
        // Memory caching is skipped, so every bind loads the image again rather than reusing an
        // in-memory copy. The corner radius is converted from 6 dp to pixels for the transform.
        options.transforms(new CornersTransform(mContext,
                CommontUtil.dip2px(mContext, 6)))
                .placeholder(R.mipmap.pub_def_student)
                .skipMemoryCache(true);
        Glide.with(mContext).load(item).apply(options).into(avatar);
    }
}
