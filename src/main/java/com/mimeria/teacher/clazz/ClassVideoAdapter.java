/*
 * Binds each video row to its teacher name and a status mark, and registers video_button for child
 * clicks.
 */
package com.mimeria.teacher.clazz;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ClassVideoBean;

public class ClassVideoAdapter extends BaseQuickAdapter<ClassVideoBean.VideoBean, BaseViewHolder> {

    public ClassVideoAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.video_button);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassVideoBean.VideoBean videoBean) {
        // Appending "" makes a null name show as the text "null".
        baseViewHolder.setText(R.id.teacher_name, videoBean.getTeacher_name() + "");
        // The status mark is visible only when prepare_status equals 1.
        baseViewHolder.setVisible(R.id.video_status, videoBean.getPrepare_status() == 1);
    }
}
