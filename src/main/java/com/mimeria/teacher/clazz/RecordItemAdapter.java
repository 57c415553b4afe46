package com.mimeria.teacher.clazz;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.IntentUtil;

import java.util.List;

/**
 * Lists replay links labelled "课堂回放" plus a counter.
 */
public class RecordItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public RecordItemAdapter(Context context, int layoutResId, List<String> data) {
        super( layoutResId, data);
        this.context=context;
    }
    private Context context;
    /**
     * Set on every convert call from the row's position in the data, so the first row gets 1,
     * the next 2, however often rows are bound.
     */
    private int index=1;
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        index=helper.getAdapterPosition()-getHeaderLayoutCount()+1;
        helper.setText(R.id.video_name,"课堂回放"+index);
        LinearLayout videoLy=helper.getView(R.id.video_button);
        videoLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the URL of the row that was bound, since the listener captures that item.
                IntentUtil.gotoIJKVideo(context,item);
            }
        });
        index++;
    }
}
