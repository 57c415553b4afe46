/*
 * Binds each learning-situation row: status, course type, class type and lesson-count tags, class
 * and base class names, and up to three progress bars. Each bar takes the title, threshold and
 * summit of one progress_rate entry, in list order. The check button is registered for child
 * clicks.
 */
package com.mimeria.teacher.learn;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.LearningSituationBean;
import com.mimeria.teacher.views.PercentageProgressBar;
import com.mimeria.teacher.views.TagTextView;

import java.util.ArrayList;
import java.util.List;

class LearningSituationAdapter extends BaseQuickAdapter<LearningSituationBean.ListBean, BaseViewHolder> implements LoadMoreModule {


    public LearningSituationAdapter() {
        super(R.layout.item_learning_situation, null);
        // Only btn_check taps are sent to the child click listener.
        addChildClickViewIds(R.id.btn_check);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearningSituationBean.ListBean item) {
        // The three bars are collected in layout order so progress entries can be matched to them
        // by index.
        ArrayList<PercentageProgressBar> views = new ArrayList<PercentageProgressBar>();
        views.clear();

        TagTextView ttvClassState = helper.getView(R.id.ttv_class_state);
        ttvClassState.setTagText(item.getClass_status(), 1);

        TagTextView ttvCourseType = helper.getView(R.id.ttv_course_type);
        ttvCourseType.setType(3);
        ttvCourseType.setTagText(item.getCourse_type_show_name());

        TagTextView ttvClassType = helper.getView(R.id.ttv_class_type);
        ttvClassType.setType(4);
        ttvClassType.setTagText(item.getClass_type());

        TagTextView ttvCourseCount = helper.getView(R.id.ttv_course_count);
        ttvCourseCount.setType(5);
        // This shows finished over total lessons, for example "5/20讲".
        ttvCourseCount.setTagText(item.getFinished_lesson_count() + "/" + item.getTotal_lesson_count() + "讲");

        helper.setText(R.id.class_name, item.getOrg_class_name());
        helper.setText(R.id.tv_course_name, item.getBase_class_name());
        helper.setGone(R.id.tv_course_name, TextUtils.isEmpty(item.getBase_class_name()));

        List<LearningSituationBean.ListBean.ProgressRateBean> progress_rate = item.getProgress_rate();

        PercentageProgressBar ppbView1 = helper.getView(R.id.ppb_view1);
        PercentageProgressBar ppbView2 = helper.getView(R.id.ppb_view2);
        PercentageProgressBar ppbView3 = helper.getView(R.id.ppb_view3);
        views.add(ppbView1);
        views.add(ppbView2);
        views.add(ppbView3);

        // For a list of two entries, bars one and two are filled and bar three is hidden. Entries
        // beyond the third are not shown.
        if (progress_rate != null && !progress_rate.isEmpty()) {
            helper.setGone(R.id.ll_progress, false);
            for (int i = 0; i < views.size(); i++) {
                if (i < progress_rate.size()) {
                    views.get(i).setVisibility(View.VISIBLE);
                    LearningSituationBean.ListBean.ProgressRateBean prBean = progress_rate.get(i);
                    // The summit is narrowed to int before it is passed to the bar.
                    views.get(i).setParams(prBean.getTitle_name(), prBean.getThreshold(), (int) prBean.getSummit());
                } else {
                    views.get(i).setVisibility(View.GONE);
                }
            }
        } else {
            // When progress_rate is null or empty, the whole progress row is hidden.
            helper.setGone(R.id.ll_progress, true);
        }
    }
}
