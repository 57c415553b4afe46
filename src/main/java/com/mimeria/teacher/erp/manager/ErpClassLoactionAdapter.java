/*
 * Shows a plain list of room names, one per row in item_erp_class_location. The detail activity
 * fills it with every room after the first and toggles its visibility.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;

public class ErpClassLoactionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;


    public ErpClassLoactionAdapter(Context context) {
        super(R.layout.item_erp_class_location);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String location) {
        // Each string goes straight into tv_location, with no formatting applied.
        baseViewHolder.setText(R.id.tv_location, location);
    }
}
