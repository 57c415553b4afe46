/*
 * Binds a list of strings to rows built from the adapter_item_interact layout, handing the given
 * list to BaseQuickAdapter as its backing data.
 */
package com.mimeria.teacher.coach;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;

import java.util.List;

public class TeachDataAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TeachDataAdapter(List<String> listData) {
        super(R.layout.adapter_item_interact, listData);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
