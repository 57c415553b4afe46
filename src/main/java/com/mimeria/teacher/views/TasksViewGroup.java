/*
 * Custom frame layout that inflates a task card and fills it with one title/text row per map
 * entry. It then switches its background image and outer margins by how many rows were added.
 * Callers set the rows with setItems, the remaining-time label with setTimes and the completion
 * tap handler with setCompleteClickListener. All three work on child views looked up once in the
 * constructor.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.CommontUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class TasksViewGroup extends FrameLayout {
    private LinearLayout mLlTaskContainer;
    private View mLlComplete;
    private TextView mTvCompleteTime;
    private ImageView mIvBackground;

    public TasksViewGroup(Context context) {
        this(context, null);
    }

    public TasksViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TasksViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated with a null parent and then added, so its root params are not
        // taken from this frame; the four lookups below depend on the ids in item_view_task.
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_task, null);
        addView(view);
        mLlTaskContainer = view.findViewById(R.id.ll_task_container);
        mLlComplete = view.findViewById(R.id.ll_complete);
        mTvCompleteTime = view.findViewById(R.id.tv_complete_time);
        mIvBackground = view.findViewById(R.id.iv_background);
    }

    public void setItems(LinkedHashMap<String, SpannableStringBuilder> items) {
        // Clears old rows first so repeated calls replace rather than append; an empty map leaves
        // the container empty and falls into the else branch below.
        mLlTaskContainer.removeAllViews();
        int index = 0;
        for (Map.Entry<String, SpannableStringBuilder> item : items.entrySet()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_view_task_item, null);
            mLlTaskContainer.addView(view, index);
            ((TextView) view.findViewById(R.id.tv_title)).setText(item.getKey());
            ((TextView) view.findViewById(R.id.text)).setText(item.getValue());
            index++;
        }
        // index now equals the entry count. Two or more rows get the big background with 8dp top
        // and 12dp bottom margins, while zero or one row gets the small one with no margins.
        // getLayoutParams must already be MarginLayoutParams, so call this only after the view
        // sits in a parent that supplies them.
        if (index > 1) {
            mIvBackground.setImageResource(R.mipmap.icon_task_btn_big);
            MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
            layoutParams.topMargin = CommontUtil.dip2px(getContext(), 8);
            layoutParams.bottomMargin = CommontUtil.dip2px(getContext(), 12);
            setLayoutParams(layoutParams);
        } else {
            mIvBackground.setImageResource(R.mipmap.icon_task_btn);
            MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
            layoutParams.topMargin = CommontUtil.dip2px(getContext(), 0);
            layoutParams.bottomMargin = CommontUtil.dip2px(getContext(), 0);
            setLayoutParams(layoutParams);
        }
    }

    public void setTimes(long times) {
        if (times <= 0) {
            // Zero or negative time shows fixed all-zero remaining text instead of formatting the
            // value.
            mTvCompleteTime.setText("  剩余0天0时0分");
        } else {
            mTvCompleteTime.setText("  剩余" + CommontUtil.formatDateTime(times));
        }
    }

    public void setCompleteClickListener(OnClickListener listener) {
        mLlComplete.setOnClickListener(listener);
    }
}
