/*
 * Binds English quiz questions to rows showing a selection star, an optional picture, the word and
 * four options, with the correct option highlighted. Selection lives on the item itself. Tapping
 * the star or the word toggles it, updates the icon in place and passes the item to mListener. The
 * correct option is colored #3C75F6 and the others #AFB2BA.
 */
package com.mimeria.teacher.interaction.enInteraction;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.EnQuestionBean;

/**
 * 题目选择Adapter
 */
public class EnGameQuestionAdapter extends BaseQuickAdapter<EnQuestionBean.EnQuestionItem, BaseViewHolder> {
    /**
     * Needed by Glide to load pictures.
     */
    private Context mContext;

    /**
     * Optional; when null, taps still toggle selection but notify no one.
     */
    public void setmListener(OnItemSelectedListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemSelectedListener {
        void onSelected(EnQuestionBean.EnQuestionItem item);
    }

    private OnItemSelectedListener mListener;

    public EnGameQuestionAdapter(Context context) {
        super(R.layout.en_interaction_game_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EnQuestionBean.EnQuestionItem item) {
        // The icon is set on every bind because recycled holders keep the previous row's image.
        if (item.isSelected()) {
            helper.setImageResource(R.id.iv_selected, R.mipmap.checked_homework_star);
        } else {
            helper.setImageResource(R.id.iv_selected, R.mipmap.unchecked_homework_star);
        }

        //点击切换题目选中状态
        helper.getView(R.id.iv_selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    helper.setImageResource(R.id.iv_selected, R.mipmap.unchecked_homework_star);
                } else {
                    item.setSelected(true);
                    helper.setImageResource(R.id.iv_selected, R.mipmap.checked_homework_star);
                }
                if (mListener != null) {
                    mListener.onSelected(item);
                }
            }
        });
        // Tapping the word text toggles selection exactly as the star does.
        helper.getView(R.id.character).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    helper.setImageResource(R.id.iv_selected, R.mipmap.unchecked_homework_star);
                } else {
                    item.setSelected(true);
                    helper.setImageResource(R.id.iv_selected, R.mipmap.checked_homework_star);
                }
                if (mListener != null) {
                    mListener.onSelected(item);
                }
            }
        });
        // A null or empty picture hides the image view; otherwise it is shown and loaded.
        if (item.getPicture() == null || item.getPicture().equals("")) {
            helper.setGone(R.id.iv_game, true);
        } else {
            helper.setGone(R.id.iv_game, false);
            Glide.with(mContext).load(item.getPicture()).into((ImageView) helper.getView(R.id.iv_game));
        }
        helper.setText(R.id.character, item.getWords());
        helper.setText(R.id.game_a, "A. " + item.getA_option());
        helper.setText(R.id.game_b, "B. " + item.getB_option());
        helper.setText(R.id.game_c, "C. " + item.getC_option());
        helper.setText(R.id.game_d, "D. " + item.getD_option());
        // Example: answer "C" colors game_c blue and the other three grey. Values other than "A"
        // to "D" set no colors, and a null answer throws NullPointerException in a string switch.
        switch (item.getAnswer()) {
            case "A":
                helper.setTextColor(R.id.game_a, Color.parseColor("#3C75F6"));
                helper.setTextColor(R.id.game_b, Color.parseColor("#AFB2BA"));
                helper.setTextColor(R.id.game_c, Color.parseColor("#AFB2BA"));
                helper.setTextColor(R.id.game_d, Color.parseColor("#AFB2BA"));
                break;
            case "B":
                helper.setTextColor(R.id.game_a, Color.parseColor("#AFB2BA"));
                helper.setTextColor(R.id.game_b, Color.parseColor("#3C75F6"));
                helper.setTextColor(R.id.game_c, Color.parseColor("#AFB2BA"));
                helper.setTextColor(R.id.game_d, Color.parseColor("#AFB2BA"));
                break;
            case "C":
                helper.setTextColor(R.id.game_a, Color.parseColor("#AFB2BA"));
                helper.setTextColor(R.id.game_b, Color.parseColor("#AFB2BA"));
                helper.setTextColor(R.id.game_c, Color.parseColor("#3C75F6"));
                helper.setTextColor(R.id.game_d, Color.parseColor("#AFB2BA"));
                break;
            case "D":
                helper.setTextColor(R.id.game_a, Color.parseColor("#AFB2BA"));
                helper.setTextColor(R.id.game_b, Color.parseColor("#AFB2BA"));
                helper.setTextColor(R.id.game_c, Color.parseColor("#AFB2BA"));
                helper.setTextColor(R.id.game_d, Color.parseColor("#3C75F6"));
                break;
        }
    }
}
