/*
 * Binds image URLs to grid cells: each cell is resized to a square of the configured size, and
 * Glide loads the URL into it.
 */
package com.mimeria.teacher.clazz;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;

public class LessonPlanListAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
private Context  context;
    /**
     * Side length in pixels for width and height. It stays 0 until setLayoutParams is called, so
     * it must be set before rows are bound.
     */
    private int size;

    public void setLayoutParams(int size){
        this.size=size;
    }
    public LessonPlanListAdapter(Context context) {
        // Starts with no data; items arrive later through the adapter's list setters.
        super(R.layout.item_upload_picture, null);
        this.context=context;
    }

    @Override
    protected void convert( BaseViewHolder helper, String item) {
        // The view's existing LayoutParams object is edited in place to make the cell square.
        ViewGroup.LayoutParams params=helper.getView(R.id.iv_note).getLayoutParams();
        params.width=size;
        params.height=size;
        Glide.with(context).load(item).into((ImageView) helper.getView(R.id.iv_note));
    }


}
