/*
 * Section adapter for the lesson steps list. Header rows show the section name. Each item row
 * fills a LessonSevenStepsLayout with its preparation steps and styles a status button. The button
 * reads "finished" only when no step in the item still has prepare_status 0.
 */
package com.mimeria.teacher.clazz;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.api.StepsButtonBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.views.LessonSevenStepsLayout;

import java.util.List;

public class LessonTeachAdapter extends BaseSectionQuickAdapter<StepsButtonBean, BaseViewHolder> {


    public LessonTeachAdapter( int layoutResId, int sectionHeadResId, List<StepsButtonBean> data) {
        super( layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, StepsButtonBean item) {
        helper.setText(R.id.head_name,item.getHeadName());
    }



    @Override
    protected void convert(BaseViewHolder helper, StepsButtonBean item) {

        LessonSevenStepsLayout sevenStepsLayout =(LessonSevenStepsLayout)helper.getView(R.id.seven_steps_ly);
      // A single step gets a taller 54dp row; two or more steps get 48dp each.
      if(item.getPrepareLessonSteps().size()==1){
          sevenStepsLayout.setItemHeight(CommontUtil.dip2px(getContext(),54));
        }else{
          sevenStepsLayout.setItemHeight(CommontUtil.dip2px(getContext(),48));
        }
        sevenStepsLayout.addItems(item.getPrepareLessonSteps());
        setButtonStatus((RoundTextView)helper.getView(R.id.status_btn),item);
    }

    /**
     * Scans the steps and stops at the first one with prepare_status 0. For statuses [1, 0, 1] the
     * loop breaks at the second step, and the button shows the orange "未完成" style. An empty step
     * list leaves isFinish true.
     */
    private void setButtonStatus(RoundTextView statusLy, StepsButtonBean item) {
        RoundViewDelegate delegate=statusLy.getDelegate();
        boolean isFinish=true;
        for (StepsButtonBean.PrepareLessonStep prepareLessonStep:item.getPrepareLessonSteps()){
            if(prepareLessonStep.getPrepare_status()==0){
                isFinish=false;
                break;
            }
        }

        delegate.setStrokeWidth(1);
        delegate.setCornerRadius(2);
        // Each colour and the label are chosen by isFinish: finished rows get a grey-white look
        // with "已完成", and unfinished rows get orange with "未完成".
        delegate.setStrokeColor(Color.parseColor(isFinish?"#F4F5F7":"#FFF5E6"));
        delegate.setBackgroundColor(Color.parseColor(isFinish?"#FFFFFF":"#FFF5E6"));
        statusLy.setTextColor(Color.parseColor(isFinish?"#959FB8":"#FF9F06"));
        statusLy.setText(isFinish?"已完成":"未完成");

    }
}
