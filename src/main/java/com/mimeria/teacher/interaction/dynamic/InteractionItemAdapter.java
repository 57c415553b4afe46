/*
 * Binds interaction menu entries to item_interact_1 rows. convert writes each entry's name, then
 * setLayout picks a background and an icon for the entry's type from the InteractionItemClick
 * codes. Types with no case keep the homework-star pair that is set before the switch.
 */
package com.mimeria.teacher.interaction.dynamic;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.InteractionItemBean;

import java.util.List;

/**
 * 互动列表adapter
 */

public class InteractionItemAdapter extends BaseQuickAdapter<InteractionItemBean.MenuBean, BaseViewHolder> {
    /**
     * The list is given to the base adapter, which draws one row per entry.
     */
    public InteractionItemAdapter(Context context, List<InteractionItemBean.MenuBean> menu) {
        super(R.layout.item_interact_1, menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractionItemBean.MenuBean middleBean) {
        helper.setText(R.id.tv_name, middleBean.getInteraction_name());
        setLayout(middleBean.getInteraction_type(), helper);
    }

    /**
     * Starts from the homework-star defaults so every type still gets a background and an icon.
     * For example, TYPE_STUDY_STAR (29) and TYPE_14 (23) have no case and keep those defaults,
     * while type 3 or 4 selects the f49086 rectangle with the red-envelope icon.
     */
    private void setLayout(int interaction_type, BaseViewHolder helper) {
        int mbg = R.mipmap.bg_star_assignment;
        int mIcon = R.mipmap.icon_homework_star;
        switch (interaction_type) {
            case InteractionItemClick.TYPE_1:
                mbg = R.drawable.bg_retangle_57c6ff_5dp;
                mIcon = R.mipmap.icon_abcd;
                break;
            case InteractionItemClick.TYPE_2:
                mbg = R.drawable.bg_retangle_63c7b3_5dp;
                mIcon = R.mipmap.icon_boolean_right;
                break;
            case InteractionItemClick.TYPE_EXAMPLE:
                mbg = R.mipmap.bg_retangle_example;
                mIcon = R.mipmap.ic_example;
                break;
            case InteractionItemClick.TYPE_NOTE:
                mbg = R.mipmap.bg_retangle_note;
                mIcon = R.mipmap.ic_note;
                break;
            case InteractionItemClick.TYPE_GAME:
                mbg = R.mipmap.bg_game;
                mIcon = R.mipmap.ic_game;
                break;
            case InteractionItemClick.TYPE_6:
                mbg = R.mipmap.bg_voice_packet;
                mIcon = R.mipmap.ic_red_packet;
                break;
            // TYPE_7 (value 8) and TYPE_SPEAKING (value 17) map to the same speaking-time
            // resources.
            case InteractionItemClick.TYPE_7:
                mbg = R.mipmap.bg_speaking_time;
                mIcon = R.mipmap.ic_speaking_time;
                break;
            case InteractionItemClick.TYPE_3:
            case InteractionItemClick.TYPE_4:
                mbg = R.drawable.bg_retangle_f49086_5dp;
                mIcon = R.mipmap.icon_red_envelope;
                break;
            case InteractionItemClick.TYPE_SPEAKING:
                mbg = R.mipmap.bg_speaking_time;
                mIcon = R.mipmap.ic_speaking_time;
                break;
            case InteractionItemClick.TYPE_10:
                mbg = R.mipmap.ic_bg_wheel;
                mIcon = R.mipmap.ic_fortune_wheel;
                break;
            case InteractionItemClick.TYPE_LESGUE_TABLE:
                mbg = R.mipmap.ic_bg_scoreboard;
                mIcon = R.mipmap.ic_scoreboard;
                break;
            case InteractionItemClick.TYPE_MVP:
                mbg = R.mipmap.ic_mvp_class;
                mIcon = R.mipmap.ic_mvp_tag;
                break;
        }
        // Both views are set on every bind. This matters because recycled rows would otherwise
        // keep the images of a previous entry.
        helper.setBackgroundResource(R.id.rl_problem_choice, mbg);
        helper.setImageResource(R.id.iv_icon, mIcon);
    }
}
