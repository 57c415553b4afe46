/*
 * Binds each class's interaction data to one list row: next lesson time, class name, average
 * engagement, the last lesson's rate and up to three students below standard. convert runs per row
 * and delegates the last-lesson and student sections to the two helper methods. Every visibility
 * is set on each bind, so a recycled row never keeps another class's state.
 */
package com.mimeria.teacher.coach;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.views.StudentSituationView;

import java.util.ArrayList;
import java.util.List;

public class InteractPercentageAdapter extends BaseQuickAdapter<InterPercentageBean.ClassListBean, BaseViewHolder> {

    public InteractPercentageAdapter(List<InterPercentageBean.ClassListBean> list) {
        super(R.layout.adapter_item_interact, list);
        // Registers the mark button so taps on it reach the adapter's child-click listener.
        addChildClickViewIds(R.id.tv_mark_btn);
    }

    @Override
    protected void convert(BaseViewHolder helper, InterPercentageBean.ClassListBean item) {
        // A new builder per bind keeps one row's date text from leaking into the next.
        StringBuilder sb = new StringBuilder();
        InterPercentageBean.ClassListBean.NextLessonTimeBean next_lesson_time = item.getNext_lesson_time();
        if (next_lesson_time != null) {
            // With date D, week W and hour H the line reads "上课时间:   D   W | H".
            helper.setText(R.id.tv_date, sb.append("上课时间:   ")
                    .append(next_lesson_time.getDate()).append("   " + next_lesson_time.getWeek())
                    .append(" | " + next_lesson_time.getHour()));
            helper.setGone(R.id.tv_date, false);
        } else {
            helper.setGone(R.id.tv_date, true);
        }
        helper.setText(R.id.tv_class_name, item.getClass_name());
        helper.setText(R.id.tv_title_average, "前" + item.getClass_lesson_completed_num() + "讲平均:");
        // The cast truncates rather than rounds, e.g. 0.999 gives 99%.
        helper.setText(R.id.tv_average, (int) (item.getClass_avg_engagement() * 100) + "%");
        setVisibleStudent(helper, item.getFailed_number(), item.getClass_lesson_completed_num());
        //若当班级上完第一节课后，不显示上节课互动率
        setVisibleLast(helper, item.getClass_lesson_completed_num() > 1, (int) (item.getLast_interaction() * 100) + "%");


    }

    /**
     * 最后一节课互动率
     */
    public void setVisibleLast(BaseViewHolder helper, boolean isShow, String value) {
        // Both the title and the value are shown or hidden together, so neither appears alone.
        if (isShow) {
            helper.setGone(R.id.tv_last_time_title, false);
            helper.setGone(R.id.tv_last_num, false);
            helper.setText(R.id.tv_last_num, value);
        } else {
            helper.setGone(R.id.tv_last_time_title, true);
            helper.setGone(R.id.tv_last_num, true);
        }
    }

    /**
     * 设置学生情况
     */
    public void setVisibleStudent(BaseViewHolder helper, List<InterPercentageBean.ClassListBean.FailedNumberBean> dataList,
                                  int lastLessonNum) {
        // Three fixed slots in the row layout; the loop fills them in order from the data list.
        List<StudentSituationView> studentSituationViewList = new ArrayList<>();
        studentSituationViewList.add(helper.getView(R.id.ssv_0));
        studentSituationViewList.add(helper.getView(R.id.ssv_1));
        studentSituationViewList.add(helper.getView(R.id.ssv_2));
        int dataSize = 0;
        if (dataList != null) {
            dataSize = dataList.size();
        }
        if (dataSize > 0) {
            helper.setGone(R.id.rl_student, false);
            helper.setGone(R.id.ll_student, false);
            for (int i = 0; i < studentSituationViewList.size(); i++) {
                // With two students, slots 0 and 1 are filled and slot 2 is made INVISIBLE, which
                // keeps its space so the filled slots do not shift; with five, only the first
                // three appear.
                if (i < dataSize) {
                    InterPercentageBean.ClassListBean.FailedNumberBean failedNumberBean = dataList.get(i);
                    studentSituationViewList.get(i).setVisibility(View.VISIBLE);
                    studentSituationViewList.get(i).setParams(failedNumberBean.getStudent_profile_url(),
                            failedNumberBean.getStudent_name(),
                            failedNumberBean.getNot_standard_conditions(),
                            lastLessonNum,
                            failedNumberBean.getStudent_interaction(),
                            failedNumberBean.getLift());

                } else {
                    studentSituationViewList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // No data, or a null list, hides both student containers entirely.
            helper.setGone(R.id.rl_student, true);
            helper.setGone(R.id.ll_student, true);
        }
    }
}
