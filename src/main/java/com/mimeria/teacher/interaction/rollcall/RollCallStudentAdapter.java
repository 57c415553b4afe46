/*
 * Binds roll-call students into the grid cells and sizes each cell from the screen width. convert
 * picks the look of a cell from two things: whether the student is selected, and whether the
 * screen has been judged. The activity sets the judged state through setJudged before rebinding.
 */
package com.mimeria.teacher.interaction.rollcall;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.GlideRoundTransform;

/***********************************************************************************
 * Class: RollCallStudentAdapter
 * Description：RollCallStudentAdapter
 **********************************************************************************/
public class RollCallStudentAdapter extends BaseQuickAdapter<InteractionProgressBean.AIRollCallBean.StuStatusBean, BaseViewHolder> {
    private Context mContext;
    private int spanCount;
    private int leftRight;
    private int topBottom;

    /**
     * Call notifyDataSetChanged after changing this, because only freshly bound cells read it.
     */
    public void setJudged(boolean judged) {
        isJudged = judged;
    }

    private boolean isJudged;

    public RollCallStudentAdapter(Context context, int spanCount, int leftRight, int topBottom) {
        super(R.layout.item_rollcall_student);
        mContext = context;
        this.spanCount = spanCount;
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }


    @Override
    protected void convert(BaseViewHolder helper, InteractionProgressBean.AIRollCallBean.StuStatusBean item) {
        // A selected cell always hides the shadow overlay and shows the green check, judged or
        // not.
        if (item.isSelected()) {
            helper.setGone(R.id.rl_shadow, true);
            helper.setBackgroundResource(R.id.rl_item, R.drawable.shape_shadow_margin_8);
            helper.setImageResource(R.id.choose, R.mipmap.ic_green_selected);
        } else {
            // After a judgement, unselected cells get a white background with the shadow overlay
            // shown; before it, they look like the selected cell apart from the unselected icon.
            if(isJudged) {
                helper.setBackgroundResource(R.id.rl_item, R.drawable.bg_shape_shawdow_magin_8_white);
                helper.setGone(R.id.rl_shadow, false);
            }else{
                helper.setGone(R.id.rl_shadow, true);
                helper.setBackgroundResource(R.id.rl_item, R.drawable.shape_shadow_margin_8);
            }
            helper.setImageResource(R.id.choose, R.mipmap.icon_honor_unselect);
        }

        helper.setText(R.id.tv_class_name, item.getName());
        RequestOptions options = new RequestOptions();
        options.transforms(new GlideRoundTransform(mContext)).placeholder(R.mipmap.corner_student_default);
        // The avatar is loaded with a rounded transform, and a default student image is shown
        // until it arrives or if loading fails.
        Glide.with(mContext).load(item.getAvatar()).apply(options).into((ImageView) helper.getView(R.id.avatar));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // 动态调整item宽度
        int itemWidth = (CommontUtil.getScreenWith(mContext) - leftRight * (spanCount + 1) - CommontUtil.dip2px(mContext, 12)) / spanCount;

        // itemWidth takes the screen width, subtracts spanCount + 1 gaps and a fixed 12dp, then
        // divides by spanCount. For example, a 1080px screen at density 3 with 9dp gaps gives
        // (1080 − 27×3 − 36) / 2 = 481 with integer division. The cell then gets 16dp (48px) more,
        // so 529px.
        ViewGroup.LayoutParams lp = holder.getView(R.id.rl_item).getLayoutParams();
        lp.width = itemWidth + CommontUtil.dip2px(mContext, 16);
        holder.getView(R.id.rl_item).setLayoutParams(lp);
    }
}
