/*
 * Shows note pictures in square cells whose side is set through setLayoutParams. An entry equal to
 * ClassPicUploadActivity.TAG_ADD_PICTURE shows the add icon in place of an image, and any other
 * entry is loaded by Glide as a path with rounded corners.
 */
package com.mimeria.teacher.step;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.CornersTransform;

import java.util.List;

public class ClassNotePictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Cell side in pixels; it stays 0 until setLayoutParams is called, so rows bound before then
     * get width and height 0.
     */
    private int size;

    public void setLayoutParams(int size) {
        this.size = size;
    }

    public ClassNotePictureAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String path) {
        helper.getView(R.id.iv_note).getLayoutParams().width = size;
        helper.getView(R.id.iv_note).getLayoutParams().height = size;
        if (TextUtils.equals(path, ClassPicUploadActivity.TAG_ADD_PICTURE)) {
            // Clearing the Glide request first keeps an earlier load into this recycled view from
            // later replacing the add icon.
            Glide.with(helper.itemView.getContext()).clear((ImageView) helper.getView(R.id.iv_note));
            helper.setImageResource(R.id.iv_note, R.mipmap.class_note_add_icon);
        } else {
            RequestOptions options = new RequestOptions();
            // Corner radius is 6 dp, converted to pixels for the current screen density.
            CornersTransform cornersTransform = new CornersTransform(getContext(), CommontUtil.dip2px(getContext(),6));
            options.dontAnimate();
            options = options.transform(cornersTransform);
            Glide.with(helper.itemView.getContext()).load(path).apply(options).into((ImageView) helper.getView(R.id.iv_note));
        }
    }
}
