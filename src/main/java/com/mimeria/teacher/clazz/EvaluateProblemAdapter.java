/*
 * Shows each evaluation option as a row from evaluate_problem_item, with the option's name as its
 * text. The option's selected flag chooses between two background and text-colour pairs.
 */
package com.mimeria.teacher.clazz;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.EvaluateEditAfterClassBean;

public class EvaluateProblemAdapter
        extends BaseQuickAdapter<EvaluateEditAfterClassBean.EvaluateBean.OptionsBean, BaseViewHolder> {

    /**
     * The context argument is ignored. Resources for convert come from the adapter's own
     * getContext.
     */
    public EvaluateProblemAdapter(Context context) {
        super(R.layout.evaluate_problem_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateEditAfterClassBean.EvaluateBean.OptionsBean item) {
        helper.setText(R.id.problem, item.getName());
        // Both branches set the background and the colour, so a recycled row never keeps the
        // styling of the option it showed before.
        if (item.isSelected()) {
            helper.setBackgroundResource(R.id.problem, R.drawable.bg_evaluate_level_selected);
            helper.setTextColor(R.id.problem, getContext().getResources().getColor(R.color.color_2D5BFF));
        } else {
            helper.setBackgroundResource(R.id.problem, R.drawable.bg_evaluate_level_unselected);
            helper.setTextColor(R.id.problem, getContext().getResources().getColor(R.color.color_626D7B));
        }
    }
}
