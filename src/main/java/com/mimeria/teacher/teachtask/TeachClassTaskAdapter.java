/*
 * Binds teaching-task rows to six layouts chosen by each item's view type, and supports load-more
 * paging. Types 1 and 2 show a lesson card with course tags, class and course names, date, lesson
 * number and an optional panel of unfinished-task counts with a countdown. Type 1 also heads the
 * list with the pending total held in count. Types 3 and 4 show the lesson number, name and total
 * points, and types 5 and 6 show only the lesson number and name. Tapping a row opens task detail,
 * except for types 5 and 6, which only show a toast.
 */
package com.mimeria.teacher.teachtask;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.TeachingBean;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.StringDesignUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.TagTextView;
import com.mimeria.teacher.views.TasksViewGroup;

import java.util.LinkedHashMap;

public class TeachClassTaskAdapter extends BaseMultiItemQuickAdapter<TeachingBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    /**
     * Number of lessons with pending tasks, shown only in type-1 rows; it stays 0 until setCount
     * is called before those rows are bound.
     */
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Registers layouts for view types 1 to 6; each item's type must be one of these six.
     */
    public TeachClassTaskAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        addItemType(1, R.layout.item_teach_class_task_1);
        addItemType(2, R.layout.item_teach_class_task_2);
        addItemType(3, R.layout.item_teach_class_task_3);
        addItemType(4, R.layout.item_teach_class_task_4);
        addItemType(5, R.layout.item_teach_class_task_5);
        addItemType(6, R.layout.item_teach_class_task_6);
        // Clicks on rl_title go to the adapter's child-click listener, not to the row listener set
        // in convert.
        addChildClickViewIds(R.id.rl_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeachingBean item) {
        switch (helper.getItemViewType()) {
            case 1:
            case 2:
                // setGone with true hides the course-type row in both card types.
                helper.setGone(R.id.ll_course_type, true);
                TasksViewGroup view = helper.getView(R.id.tasksView);
                // The panel is hidden when the unfinished list is null or empty, so a recycled
                // card never keeps another item's counts.
                if (item.getUnfinish_detail() != null && !item.getUnfinish_detail().isEmpty()) {
                    view.setVisibility(View.VISIBLE);
                    // Keys are type names in list order; an entry with a repeated type name
                    // replaces the earlier text but keeps the earlier position.
                    LinkedHashMap map = new LinkedHashMap<>();
                    for (TeachingBean.UnfinishDetailBean unfinishDetailBean : item.getUnfinish_detail()) {
                        // For count 2 and type name 上课 the text is 您还有2个课中任务未完成, and the count
                        // string is passed with a color for styling; other type names appear
                        // unchanged.
                        String content = "您还有" + unfinishDetailBean.getCount() + "个" + (TextUtils.equals("上课", unfinishDetailBean.getType_name()) ? "课中" : unfinishDetailBean.getType_name()) + "任务未完成";
                        map.put(unfinishDetailBean.getType_name(), StringDesignUtil.getSpannableStringBuilder(content, new String[]{unfinishDetailBean.getCount() + ""}, new int[]{Color.parseColor("#0182FF")}));
                    }
                    view.setItems(map);
                    // The item's remaining seconds feed the panel's countdown.
                    view.setTimes(item.getSurplus_second());
                } else {
                    view.setVisibility(View.GONE);
                }
                if (helper.getItemViewType() == 1) {
                    TextView tv_title = helper.getView(R.id.tv_title);
                    tv_title.setText(StringDesignUtil.getSpannableStringBuilder("当前有" + count + "讲次教学任务待完成", new String[]{"" + count}, new int[]{Color.parseColor("#FB594A")}));
                }
                TagTextView ttv_type = helper.getView(R.id.ttv_type);
                ttv_type.setType(3);
                ttv_type.setText(item.getCourse_type_show_name());
                TagTextView ttv_class_status = helper.getView(R.id.ttv_class_status);
                ttv_class_status.setType(4);
                ttv_class_status.setText(item.getCourse_type_id_name());
                // With class name A and course name B this shows "A | B"; an empty class name
                // shows only B, and an empty course name shows only A.
                helper.setText(R.id.tv_campus_name, TextUtils.isEmpty(item.getOrg_class_name()) ? item.getCourse_name() : item.getOrg_class_name() + (TextUtils.isEmpty(item.getCourse_name()) ? "" : " | " + item.getCourse_name()));
                helper.setText(R.id.tv_time, item.getStart_date() + "  " + item.getLesson_time());
                // The lesson line is 第, the index, 讲, a space, then the lesson name; for example,
                // index 3 gives 第3讲.
                helper.setText(R.id.tv_class_name, "第" + item.getIndex() + "讲 " + item.getLesson_name());
                break;
            case 3:
            case 4:
                helper.setText(R.id.tv_class_name, "第" + item.getIndex() + "讲 " + item.getLesson_name());
                helper.setText(R.id.tv_score, item.getTotal_point() + "");
                break;
            case 5:
            case 6:
                helper.setText(R.id.tv_class_name, "第" + item.getIndex() + "讲 " + item.getLesson_name());
                break;
            default:
                break;
        }
        // A new listener is set on every bind, which replaces the one left by the row's previous
        // item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 5 and 6 toast that tasks open seven days before class; other types open
                // task detail with lesson id, class id and index, with both ids turned into
                // strings.
                if (helper.getItemViewType() == 5 || helper.getItemViewType() == 6) {
                    ToastUtil.showShortToast(getContext().getApplicationContext(), "开课前七天，任务才会开启哟~");
                } else {
                    IntentUtil.gotoTaskDetail(mContext, item.getOrg_lesson_id() + "", item.getOrg_class_id() + "", item.getIndex());
                }
            }
        });
    }
}
