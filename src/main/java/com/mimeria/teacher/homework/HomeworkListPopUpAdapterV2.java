/*
 * Lists lesson entries for a pop-up in reverse order of the backing list. The checked entry is
 * highlighted, and an unchecked entry that still has unmarked work gets a red dot. The owner
 * supplies the list through setBeans and the tap handler through setOnItemClickListener. Taps
 * report the adapter position, not the list index, so the listener has to reverse it the same way
 * (index = size - position - 1).
 */
package com.mimeria.teacher.homework;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.HomeworkLessonBean;
import com.mimeria.teacher.interf.PopOnclickListener;

import java.util.List;

public class HomeworkListPopUpAdapterV2 extends RecyclerView.Adapter<HomeworkListPopUpAdapterV2.MyViewHolder> {

    private List<HomeworkLessonBean> beans;

    public List<HomeworkLessonBean> getBeans() {
        return beans;
    }

    /**
     * Only replaces the reference and triggers no refresh, so the caller must notify the adapter
     * itself.
     */
    public void setBeans(List<HomeworkLessonBean> beans) {
        this.beans = beans;
    }

    private Context mContext;
    private PopOnclickListener myItemClickListener;


    public HomeworkListPopUpAdapterV2(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(PopOnclickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public HomeworkListPopUpAdapterV2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches the holder's
        // view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_homework_list_v3, parent, false);
        HomeworkListPopUpAdapterV2.MyViewHolder holder = new HomeworkListPopUpAdapterV2.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final HomeworkListPopUpAdapterV2.MyViewHolder holder, int position) {
        holder.rl_title_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != myItemClickListener) {
                    myItemClickListener.onItemClick(v, position);
                }
            }
        });

        // Reversed lookup: with 5 beans, position 0 shows beans[4] and position 4 shows beans[0].
        // beans is non-null here because getItemCount returns 0 when it is null.
        HomeworkLessonBean bean = beans.get(beans.size() - position - 1);

        // 如果当前item被选中，那么改变ItemView的外观
        if (bean.isChecked()) {
            holder.rl_title_container.setBackgroundResource(R.drawable.bg_item_homework_list_checked);
            holder.tv_lesson_title.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            // 重新将当前ItemView的外观设为未选中时的外形
            holder.rl_title_container.setBackgroundResource(R.drawable.bg_item_homework_list_normal);
            holder.tv_lesson_title.setTextColor(Color.parseColor("#626D7B"));
        }

        // Types "exam" and "final" get fixed titles; any other type, including null, is titled
        // from the di and jiang strings around the index, so index 3 gives di + "3" + jiang.
        if ("exam".equals(bean.getType())) {
            holder.tv_lesson_title.setText("期中考试");
        } else if ("final".equals(bean.getType())) {
            holder.tv_lesson_title.setText("期末讲次");
        } else {
            holder.tv_lesson_title.setText(mContext.getString(R.string.di) + bean.getIndex() + mContext.getString(R.string.jiang));
        }


        // The red dot shows only when the entry is unchecked and unmark_count > 0; a checked entry
        // always hides it.
        if (!bean.isChecked() && bean.getUnmark_count() > 0) {
            holder.redPointView.setVisibility(View.VISIBLE);
        } else {
            holder.redPointView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return null != beans ? beans.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_lesson_title;
        RelativeLayout rl_title_container;
        View redPointView;

        public MyViewHolder(View view) {
            super(view);
            tv_lesson_title = (TextView) view.findViewById(R.id.tv_lesson_title);
            rl_title_container = (RelativeLayout) view.findViewById(R.id.rl_title_container);
            redPointView = view.findViewById(R.id.view_red_point);
        }
    }
}
