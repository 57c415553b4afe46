/*
 * Binds a list of strings to rows of one item layout, setting each string as the text of
 * tv_commend. The base adapter holds the data and recycles the rows.
 */
package com.mimeria.teacher.clazz.dictation;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;

public class DictationRecommendAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    public DictationRecommendAdapter(Context context) {
        super(R.layout.recommend_usual_item);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_commend,item);
    }
}
