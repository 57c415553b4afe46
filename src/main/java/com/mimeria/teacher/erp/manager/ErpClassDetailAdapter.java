/*
 * Binds each lesson of a class to a row showing its index, status name, student count, day and
 * time, with a divider under every row except the last. The detail activity hands it the class's
 * lesson list and attaches the header and empty view, and rows are inflated from
 * item_erp_class_detail.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.ErpClassListResponseBean;

public class ErpClassDetailAdapter extends BaseQuickAdapter<ErpClassListResponseBean.LiveOrgClassDetailBean.LessonDetailBean, BaseViewHolder> {

    private Context mContext;


    public ErpClassDetailAdapter(Context context) {
        super(R.layout.item_erp_class_detail);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ErpClassListResponseBean.LiveOrgClassDetailBean.LessonDetailBean lessonDetailBean) {

        baseViewHolder.setText(R.id.tv_lesson_index, lessonDetailBean.getIndex() + "");
        baseViewHolder.setText(R.id.tv_lesson_status, lessonDetailBean.getLessonStatusName());

        baseViewHolder.setText(R.id.tv_lesson_count, lessonDetailBean.getLessonStudentNum() + "");
        baseViewHolder.setText(R.id.tv_lesson_date, lessonDetailBean.getLessonDay());
        baseViewHolder.setText(R.id.tv_lesson_time, lessonDetailBean.getLessonTime());

        // 最后一项隐藏分隔线
        if (getData().get(getData().size() - 1).getLessonId() == lessonDetailBean.getLessonId()) {
            // The last row is found by matching lessonId against the final item's id, not by
            // position, so any row that shares that id also loses its divider.
            baseViewHolder.setGone(R.id.line_space, true);
        } else {
            baseViewHolder.setGone(R.id.line_space, false);
        }


    }
}
