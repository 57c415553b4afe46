/*
 * Adapter for classes with unmarked homework. Each row shows the class name, the base class name
 * and the course type names, and colours the type label by course_type. Only the unmark_button
 * child is clickable, and it opens homework correction for that row's class.
 */
package com.mimeria.teacher.prepare;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.UnmarkClassBean;
import com.mimeria.teacher.utils.IntentUtil;

public class UnMarkClassAdapter extends BaseQuickAdapter<UnmarkClassBean, BaseViewHolder> implements OnItemChildClickListener {
    private Context mContext;

    public UnMarkClassAdapter(Context context) {
        super(R.layout.item_unmark_class);
        this.mContext = context;
        // A child view's id must be registered before its clicks reach the listener, and only this
        // button is registered.
        addChildClickViewIds(R.id.unmark_button);
        setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UnmarkClassBean item) {
        baseViewHolder.setText(R.id.unmark_name, item.getClass_name());
        baseViewHolder.setText(R.id.unmark_title, item.getBase_class_name());
        baseViewHolder.setText(R.id.lesson_type,item.getCourse_type_name());
        baseViewHolder.setText(R.id.lesson_class_type,item.getCourse_type_id_name());
        // Types 1 and 2 share one background and types 3 and 5 share another. Every other value,
        // including 4, falls to the last drawable.
        if (item.getCourse_type() == 1 || item.getCourse_type() == 2) {
            baseViewHolder.setBackgroundResource(R.id.lesson_type, R.drawable.shape_double_teacher_type);
        } else if (item.getCourse_type() == 3 || item.getCourse_type() == 5) {
            baseViewHolder.setBackgroundResource(R.id.lesson_type, R.drawable.shape_face_teacher_type);
        }else {
            baseViewHolder.setBackgroundResource(R.id.lesson_type, R.drawable.shape_ai_teacher_type);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes this adapter's data list. mContext is cast to Activity, so it must be
        // one. The bean's class ids, unmarked count and subject id are passed on, with subject_id
        // turned into a String by concatenation.
        UnmarkClassBean unmarkClassBean = getData().get(position);
        IntentUtil.gotoCorrectHomework((Activity) mContext, unmarkClassBean.getClass_id(), unmarkClassBean.getLive_class_id(),4, 0, 0, unmarkClassBean.getUnmarked_count(), unmarkClassBean.getSubject_id()+"");

    }

}
