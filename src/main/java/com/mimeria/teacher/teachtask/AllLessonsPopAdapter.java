/*
 * Shows a list of lessons in reverse order in a popup list, highlighting checked entries and
 * passing taps to a PopOnclickListener. The bean list is supplied through setBeans. getItemCount
 * reads its size, and onBindViewHolder maps each row to the bean at the mirrored index, styled by
 * isChecked. Taps report the row position, not the bean index, so the listener must apply the same
 * mirroring to find the tapped bean.
 */
package com.mimeria.teacher.teachtask;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AllLessonsListBean;
import com.mimeria.teacher.interf.PopOnclickListener;

import java.util.List;

public class AllLessonsPopAdapter extends RecyclerView.Adapter<AllLessonsPopAdapter.MyViewHolder> {
    public List<AllLessonsListBean> getBeans() {
        return beans;
    }

    public void setBeans(List<AllLessonsListBean> beans) {
        this.beans = beans;
    }

    /**
     * May be null until setBeans is called, in which case getItemCount reports zero and no row is
     * bound.
     */
    private List<AllLessonsListBean> beans;
    private Context mContext;
    private PopOnclickListener myItemClickListener;

    public AllLessonsPopAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(PopOnclickListener listener) {
        myItemClickListener = listener;
    }

    @Override
    public AllLessonsPopAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(mContext)
                .inflate(R.layout.item_pop_homework_list_v2, parent, false);
        AllLessonsPopAdapter.MyViewHolder viewholder = new AllLessonsPopAdapter.MyViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final AllLessonsPopAdapter.MyViewHolder holder, final int position) {
        // The listener receives the row position: with 5 beans, tapping row 0 passes 0 although
        // that row shows bean index 4.
        holder.rl_title_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myItemClickListener != null) {
                    myItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Rows are mirrored: with 5 beans, position 0 reads index 4 and position 4 reads index 0.
        AllLessonsListBean bean = beans.get(beans.size()-position-1);
        // Both branches set the background and text color, because a recycled holder keeps the
        // styling of the bean it showed before.
        if(bean.isChecked()){
            holder.rl_title_container.setBackgroundResource(R.drawable.bg_item_homework_list_checked);
            holder.tv_lesson_title.setTextColor(Color.parseColor("#FFFFFF"));
        } else{
            holder.rl_title_container.setBackgroundResource(R.drawable.bg_item_homework_list_normal);
            holder.tv_lesson_title.setTextColor(Color.parseColor("#626D7B"));
        }
        holder.tv_lesson_title.setText(bean.getIndex_name());
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_lesson_title;
        //点击区域
        RelativeLayout rl_title_container;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_lesson_title = (TextView) itemView.findViewById(R.id.tv_lesson_title);
            // Clicks are registered on this container rather than on the whole item view.
            rl_title_container = (RelativeLayout) itemView.findViewById(R.id.rl_title_container);
        }

    }
}
