/*
 * Binds each FeedBackListBean to an item_feedback row, putting its name in tv_content and letting
 * its selected flag drive the root background, the text color and the check icon. FeedBackDialog
 * sets the flags and calls notifyDataSetChanged, which reruns convert for the visible rows.
 */
package com.mimeria.teacher.interaction.classmidfeed.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.interaction.classmidfeed.bean.FeedBackListBean;

public class FeedBackAdapter extends BaseQuickAdapter<FeedBackListBean, BaseViewHolder> {

    private Context mContext;


    public FeedBackAdapter(Context mContext) {
        super( R.layout.item_feedback);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, FeedBackListBean model) {
        helper.setText(R.id.tv_content, model.getName());
        ImageView iv_select = helper.getView(R.id.iv_select);
        // Each branch resets all three properties, because a recycled holder keeps the prior row's
        // state; GONE rather than INVISIBLE also frees the icon's space in the layout.
        if(model.isSelected()){
            helper.setBackgroundResource(R.id.rr_root,R.drawable.rv_feedback_commit);
            helper.setTextColor(R.id.tv_content,mContext.getResources().getColor(R.color.color_2D5BFF));
            iv_select.setVisibility(View.VISIBLE);
        }else{
            helper.setBackgroundResource(R.id.rr_root,R.drawable.rv_feedback_nomal);
            helper.setTextColor(R.id.tv_content,mContext.getResources().getColor(R.color.color_626D7B));
            iv_select.setVisibility(View.GONE);
        }
    }

}
