/*
 * Binds task detail rows in a RecyclerView. Each row uses one of three layouts, chosen by the
 * entity's item type, and shows a stage tag, a title, a status badge or score, and an HTML
 * description with progress. convert drives each bind and calls the private helpers. setParams
 * stores course_type and is_live_ai, and isDoubleTeacherShow reads them on every bind to decide
 * whether the score views stay hidden. Visibility and colours are set on both sides of each check
 * because rows are recycled between items.
 */
package com.mimeria.teacher.teachtask;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.TaskDetailItemEntity;
import com.mimeria.teacher.views.TagTextView;

import java.util.List;

public class TaskDetailAdapter extends BaseMultiItemQuickAdapter<TaskDetailItemEntity, BaseViewHolder> {
    /**
     * Read by convert through isDoubleTeacherShow. Both stay 0 until setParams is called.
     */
    private int course_type;
    private int is_live_ai;

    public TaskDetailAdapter(List<TaskDetailItemEntity> data) {//构造方法
        super(data);//将数据源交给基类管理
        // Type 1 rows bind only the stage tag, title and status here. Types 2 and 3 also bind the
        // description and total score, as handled in convert.
        addItemType(1, R.layout.task_detail_task_1);//为不同的Item指定不同的布局
        addItemType(2, R.layout.task_detail_task_2);
        addItemType(3, R.layout.task_detail_task_3);
        // Taps on rl_title reach the base adapter's child click listener rather than its item
        // click listener.
        addChildClickViewIds(R.id.rl_title);

    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDetailItemEntity entity) {
        // Only types 2 and 3 fill the description and total-score views. For type 1 just the stage
        // tag is set.
        if (helper.getItemViewType() != 1) {
            if (isDoubleTeacherShow(course_type, is_live_ai, entity.getStep_id())) {
                helper.setGone(R.id.ll_score, true);
                helper.setGone(R.id.tv_total_score, true);
            } else {
                helper.setGone(R.id.ll_score, false);
                helper.setGone(R.id.tv_total_score, false);
            }
            // The description row is hidden when desc is null or empty. Its text is still set on
            // the next line.
            helper.setGone(R.id.tv_content, TextUtils.isEmpty(entity.getDesc()));
            helper.setText(R.id.tv_content, getDesc(entity));
            setTypeTitle(entity.getType(), helper.getView(R.id.tv_head), entity.isIs_start());
        } else {
            setTypeTitle(entity.getType(), helper.getView(R.id.tv_head), entity.isIs_start());
        }
        helper.setText(R.id.tv_title, entity.getName());
        helper.setText(R.id.tv_total_score, "（" + entity.getMax_score() + "分）");
        // Status 3 means finished: the row shows the earned score instead of a status badge. Any
        // other status shows the badge and hides ll_score, since the switch below covers all three
        // registered item types.
        if (entity.getStatus() != 3) {
            helper.setGone(R.id.tv_status, false);
            setTypeText(entity.getStatus(), helper.getView(R.id.tv_status), helper.getView(R.id.tv_title),
                    helper.getView(R.id.rl_title));
            switch (helper.getItemViewType()) {
                case 1:
                case 2:
                case 3:

                    helper.setGone(R.id.ll_score, true);
                    break;
            }
        } else {
            // The white background is set here because setTypeText, which also resets it, is not
            // called on this branch. A recycled row may still carry the expired background.
            helper.setBackgroundResource(R.id.rl_title, R.drawable.bg_ffffff_4);
            helper.setText(R.id.tv_score, entity.getScore() + "");
            helper.setText(R.id.tv_mark, "分");
            helper.setGone(R.id.tv_status, true);
            helper.setTextColor(R.id.tv_title, Color.parseColor("#ff202428"));
            // Finished rows also hide their score when isDoubleTeacherShow holds, for example with
            // course_type 1 and step_id 104.
            if (isDoubleTeacherShow(course_type, is_live_ai, entity.getStep_id())) {
                helper.setGone(R.id.ll_score, true);
            } else {
                helper.setGone(R.id.ll_score, false);
            }
        }
    }

    /**
     * Returns desc, followed by the progress when finish_progress is set, parsed as HTML so the
     * progress number takes its colour. With desc "Read", progress 40, color "#FF0000" and
     * finish_progress "80", the markup is Read<font color="#FF0000">40%</font>/80%. That displays
     * as Read40%/80%, with 40% in red. desc also passes through Html.fromHtml, so any markup in it
     * is interpreted.
     */
    private CharSequence getDesc(TaskDetailItemEntity entity) {
        String desc = entity.getDesc();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(desc);
        if (!TextUtils.isEmpty(entity.getFinish_progress())) {
            stringBuffer.append("<font color=\"" + entity.getProgress_color()
                    + "\">" + entity.getProgress() + "%" + "</font>");
            stringBuffer.append("/" + entity.getFinish_progress() + "%");
        }
        return Html.fromHtml(stringBuffer.toString());
    }

    /*1待开始
        2待完成
        3已完成
        4已过期*/
    private void setTypeText(int type, TextView status, TextView title, View rl_title) {
        // The white background is reset first so that only status 4 ends up with the grey one.
        // Otherwise a recycled expired row would keep its grey background.
        rl_title.setBackgroundResource(R.drawable.bg_ffffff_4);
        switch (type) {
            case 1:
                status.setText("待开始");
                status.setTextColor(Color.parseColor("#ff616475"));
                status.setBackgroundResource(R.drawable.shape_transparent_task);
                title.setTextColor(Color.parseColor("#ff616475"));
                break;
            case 2:
                status.setText("去完成");
                status.setTextColor(Color.parseColor("#FF9F06"));
                status.setBackgroundResource(R.drawable.shape_1aff9f06_2);
                title.setTextColor(Color.parseColor("#ff000108"));
                break;
            case 4:
                status.setText("已过期");
                status.setTextColor(Color.parseColor("#ff9ca6bd"));
                status.setBackgroundResource(R.drawable.shape_transparent_task);
                title.setTextColor(Color.parseColor("#ff616475"));
                rl_title.setBackgroundResource(R.drawable.shape_ebecf2_4dp);
                break;
            case 5:
                status.setText("评分中");
                status.setTextColor(Color.parseColor("#ff9ca6bd"));
                status.setBackgroundResource(R.drawable.shape_1a9ca6bd_2);
                title.setTextColor(Color.parseColor("#ff616475"));
                break;
            // convert handles status 3 itself, so this branch covers any other unlisted value.
            // convert makes tv_status visible again before each call.
            default:
                status.setVisibility(View.GONE);
                break;
        }
    }

    private void setTypeTitle(int type, TagTextView view, boolean isStart) {
        if (view == null) return;
        // The tag style depends only on isStart. The tag is made visible before the switch so that
        // a row hidden for an unknown type shows again when reused.
        view.setType(isStart ? 6 : 7);
        view.setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
                view.setText("课前");
                break;
            case 2:
                view.setText("课中");
                break;
            case 3:
                view.setText("课后");
                break;
            // Unknown types hide the tag.
            default:
                view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The values are read only when rows are bound. Rows already on screen keep their score
     * visibility until the adapter rebinds them.
     */
    public void setParams(int course_type, int is_live_ai) {
        this.course_type = course_type;
        this.is_live_ai = is_live_ai;
    }

    /**
     * True only when step_id is 104 or 107 and either course_type is 1 or 2, or is_live_ai is 1.
     * For course_type 3, is_live_ai 1 and step_id 107 it returns true; with is_live_ai 0 it
     * returns false. The parameters shadow the fields of the same names.
     */
    private boolean isDoubleTeacherShow(int course_type, int is_live_ai, int step_id) {
        if (course_type == 1 || course_type == 2) {
            return step_id == 107
                    || step_id == 104;
        } else if (is_live_ai == 1
                && (step_id == 107
                || step_id == 104)) {
            return true;
        }
        return false;
    }
}
