/*
 * Binds a list of class lessons into a RecyclerView for a popup, drawing each lesson's title,
 * checked state and red alert marker. The list is set through setBeans and shown in reverse order.
 * Taps on a row go to a PopOnclickListener along with the row's display position.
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
import com.mimeria.teacher.entity.model.ClassLessonsListBean;
import com.mimeria.teacher.interf.PopOnclickListener;

import java.util.List;

public class TeachDataLessonsPopAdapter extends RecyclerView.Adapter<TeachDataLessonsPopAdapter.MyViewHolder> {
    private Context mContext;
    private PopOnclickListener myItemClickListener;
    private List<ClassLessonsListBean> beans;

    public List<ClassLessonsListBean> getBeans() {
        return beans;
    }

    /**
     * Stores the caller's list directly; after replacing or changing it, the caller must call
     * notifyDataSetChanged for the rows to refresh.
     */
    public void setBeans(List<ClassLessonsListBean> beans) {
        this.beans = beans;
    }

    public TeachDataLessonsPopAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(PopOnclickListener onItemClickListener) {
        this.myItemClickListener = onItemClickListener;
    }

    /**
     * “创建”View
     */

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_homework_list_v2, parent, false);
        //实例化viewholder
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * 数据的绑定
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //设置Item的点击事件的回调
            holder.rl_title_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the display position, not the list index; because rows are
                    // reversed, the matching bean is beans.get(size - position - 1). A null
                    // listener makes taps do nothing.
                    if (myItemClickListener != null) {
                        myItemClickListener.onItemClick(v,position);
                    }
                }
            });
        // Reverses the order: with 5 beans, position 0 shows beans[4] and position 4 shows
        // beans[0].
        ClassLessonsListBean itemInfo = beans.get(beans.size() - position - 1);
        // Checked rows get the highlighted background and white text; other rows get the normal
        // background and grey-blue text.
        if (itemInfo.isChecked()) {
            holder.rl_title_container.setBackgroundResource(R.drawable.bg_item_homework_list_checked);
            holder.tv_lesson_title.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.rl_title_container.setBackgroundResource(R.drawable.bg_item_homework_list_normal);
            holder.tv_lesson_title.setTextColor(Color.parseColor("#626D7B"));
        }
        // INVISIBLE rather than GONE keeps the marker's space, so the titles stay aligned.
        holder.red_tip.setVisibility(itemInfo.isIs_evaluate_tips() ? View.VISIBLE : View.INVISIBLE);
        holder.tv_lesson_title.setText(itemInfo.getIndex_name());
    }


    @Override
    public int getItemCount() {
        // A null list, such as before setBeans is called, shows no rows, which also keeps
        // onBindViewHolder from reading a null beans.
        if (beans != null) {
            return beans.size();
        }
        return 0;
    }


    /**
     * 内部类，绑定控件
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView red_tip;
        TextView tv_lesson_title;
        RelativeLayout rl_title_container;

        public MyViewHolder(View view) {
            super(view);

            red_tip = view.findViewById(R.id.tv_alert_red);
            tv_lesson_title= view.findViewById(R.id.tv_lesson_title);
            rl_title_container= view.findViewById(R.id.rl_title_container);

        }
    }

}
