/*
 * Renders one row per student in the scoreboard list, filling the row layout from a
 * ScoreboardStudentBean. The name is always set, while the point label and selection icon depend
 * on the student's status, so only students with status 2 show their current points and a
 * toggleable checked state.
 */
package com.mimeria.teacher.interaction.scoreboard;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ScoreboardStudentBean;

/**
 * 积分榜学生列表
 */
public class ScoreBoardStudentAdapter extends BaseQuickAdapter<ScoreboardStudentBean, BaseViewHolder> {

    private Context mContext;

    public ScoreBoardStudentAdapter(Context context) {
        super(R.layout.scoreboard_student_item);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreboardStudentBean item) {
        helper.setText(R.id.name, item.getStuname());
        // Status 2 is the only case where isSelected is shown; status 1 and every other value get
        // a fixed label and the default icon, whatever the flag holds.
        if (item.getStatus() == 2) {
            helper.setText(R.id.tv_student_point, "" + item.getPoint() + "积分");
            if (item.isSelected()) {
                helper.setImageResource(R.id.iv_selected, R.mipmap.ic_selected);
            } else {
                helper.setImageResource(R.id.iv_selected, R.mipmap.ic_unselected);
            }
        } else if (item.getStatus() == 1) {
            helper.setText(R.id.tv_student_point, "未刷答题器");
            helper.setImageResource(R.id.iv_selected,R.mipmap.ic_default_selected);
        }
        else{
            helper.setText(R.id.tv_student_point, "缺勤");
            helper.setImageResource(R.id.iv_selected,R.mipmap.ic_default_selected);
        }
    }
}
