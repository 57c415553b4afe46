/*
 * RecyclerView adapter for a popup list of lessons, drawing each row with a highlighted or normal
 * background depending on the lesson's checked flag. The caller supplies the list through setBeans
 * and a PopOnclickListener. A tap only reports the row's position, so changing checked flags and
 * redrawing the list is left to the caller. Until a list is set, the adapter shows no rows.
 */
package com.mimeria.teacher.clazz.classtrends;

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

public class TrendsLessonsPopAdapter extends RecyclerView.Adapter<TrendsLessonsPopAdapter.MyViewHolder> {

    private Context mContext;
    private PopOnclickListener myItemClickListener;

    private List<ClassLessonsListBean> beans;

    public List<ClassLessonsListBean> getBeans() {
        return beans;
    }

    /**
     * Replaces the list reference without notifying RecyclerView, so new data appears only after
     * the caller triggers a notify.
     */
    public void setBeans(List<ClassLessonsListBean> beans) {
        this.beans = beans;
    }

    public TrendsLessonsPopAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(PopOnclickListener listener){
        myItemClickListener=listener;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout rl_title_container;
        TextView tv_lesson_title;
        public MyViewHolder(View view)
        {
            super(view);
            tv_lesson_title = view.findViewById(R.id.tv_lesson_title);
            rl_title_container = view.findViewById(R.id.rl_title_container);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated into the parent for layout sizing but not attached, as RecyclerView requires.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_homework_list_v2, parent,
                false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        // The listener captures the position the row was bound at; when no listener is set, taps
        // are ignored.
        holder. rl_title_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myItemClickListener!=null){
                    myItemClickListener.onItemClick(v,position);
                }
            }
        });
        // beans is non-null here, since getItemCount returns 0 for a null list and no row is then
        // bound.
        ClassLessonsListBean data = beans.get(position);
        // Checked rows get the checked background with white text; all others get the normal
        // background with grey text.
        if(data.isChecked()){
            holder.rl_title_container.setBackgroundResource(R.drawable.bg_item_homework_list_checked);
            holder.tv_lesson_title.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            holder.rl_title_container.setBackgroundResource(R.drawable.bg_item_homework_list_normal);
            holder.tv_lesson_title.setTextColor(Color.parseColor("#626D7B"));
        }
        holder.tv_lesson_title.setText(data.getIndex_name());


    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty rather than failing.
        return beans != null ? beans.size() : 0;
    }

}
