/*
 * Binds each unfinished-task item to a recycled row, filling text, two tags and an optional task
 * list with the remaining seconds. Because rows are reused, every bind sets the task view's
 * visibility explicitly.
 */
package com.mimeria.teacher.work;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.TeachingBean;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.StringDesignUtil;
import com.mimeria.teacher.views.TagTextView;
import com.mimeria.teacher.views.TasksViewGroup;

import java.util.LinkedHashMap;

/**
 * 工作页未完成的教学任务（taskUnFinish 分页）：讲次、时间、班级与课程、课程标签、未完成的各类任务和剩余时间，
 * 点击进入该讲的任务详情。
 */
public class WorkTaskAdapter extends BaseQuickAdapter<TeachingBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public WorkTaskAdapter(Context context) {
        super(R.layout.work_task_item);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachingBean item) {
        helper.setText(R.id.tv_class_name, "第" + item.getIndex() + "讲 " + item.getLesson_name());
        helper.setText(R.id.tv_time, item.getStart_date() + "  " + item.getLesson_time());
        // With no class name the course name stands alone; otherwise it is the class name, plus "
        // | " and the course name when that is non-empty. For example, class "A" with course "B"
        // gives "A | B", and an empty class with "B" gives "B".
        helper.setText(R.id.tv_campus_name, TextUtils.isEmpty(item.getOrg_class_name()) ? item.getCourse_name() : item.getOrg_class_name() + (TextUtils.isEmpty(item.getCourse_name()) ? "" : " | " + item.getCourse_name()));
        TagTextView courseType = helper.getView(R.id.ttv_type);
        courseType.setType(3);
        courseType.setTagText(item.getCourse_type_show_name());
        TagTextView classType = helper.getView(R.id.ttv_class_status);
        classType.setType(4);
        classType.setTagText(item.getCourse_type_id_name());
        TasksViewGroup tasksView = helper.getView(R.id.tasksView);
        // A null list and an empty list both hide the view. GONE must be set here or a recycled
        // row keeps showing the previous item's tasks.
        if (item.getUnfinish_detail() != null && !item.getUnfinish_detail().isEmpty()) {
            tasksView.setVisibility(View.VISIBLE);
            // Keyed by type name in insertion order, so two details with the same type name
            // collapse into one: the later text wins, at the first one's position.
            LinkedHashMap<String, SpannableStringBuilder> map = new LinkedHashMap<>();
            for (TeachingBean.UnfinishDetailBean detail : item.getUnfinish_detail()) {
                // The type named 上课 reads as 课中 in the sentence, but the map key keeps the
                // original name.
                String content = "您还有" + detail.getCount() + "个" + (TextUtils.equals("上课", detail.getType_name()) ? "课中" : detail.getType_name()) + "任务未完成";
                map.put(detail.getType_name(), StringDesignUtil.getSpannableStringBuilder(content, new String[]{detail.getCount() + ""}, new int[]{Color.parseColor("#0182FF")}));
            }
            tasksView.setItems(map);
            tasksView.setTimes(item.getSurplus_second());
        } else {
            tasksView.setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(v -> IntentUtil.gotoTaskDetail(mContext, item.getOrg_lesson_id() + "", item.getOrg_class_id() + "", item.getIndex()));
    }
}
