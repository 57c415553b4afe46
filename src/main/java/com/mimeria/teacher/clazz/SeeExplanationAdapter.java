/*
 * Adapter typed for repeat-record items whose convert is empty, so each row shows only the layout
 * given to the constructor, with no item data bound.
 */
package com.mimeria.teacher.clazz;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.entity.api.StepsButtonBean;

public class SeeExplanationAdapter extends BaseQuickAdapter<StepsButtonBean.LessonRepeatRecordBean.ContentBean.RepeatRecordBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, StepsButtonBean.LessonRepeatRecordBean.ContentBean.RepeatRecordBean repeatRecordBean) {
    }

    public SeeExplanationAdapter(int layoutResId) {
        super(layoutResId);
    }
}
