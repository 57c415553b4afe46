/*
 * Shows answer tags as a list of clickable items and highlights those whose id appears in a
 * separate choice list. A click only reports its position to a PopOnclickListener, and the caller
 * decides whether to call setChoice. setChoice toggles a value in choice and rebinds every item,
 * while clearChoice empties choice without rebinding.
 */
package com.mimeria.teacher.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AnswerTagsBean;
import com.mimeria.teacher.interf.PopOnclickListener;

import java.util.ArrayList;
import java.util.List;

public class AnswerTagsAdapter extends RecyclerView.Adapter<AnswerTagsAdapter.MyViewHolder> {

    public List<Integer> getChoice() {
        return choice;
    }

    /**
     * Values here are compared against AnswerTagsBean ids in onBindViewHolder. getChoice returns
     * this same list object, not a copy.
     */
    private List<Integer> choice = new ArrayList<>();
    private Context mContext;
    private List<AnswerTagsBean> beans = new ArrayList<>();
    private PopOnclickListener myItemClickListener;
    public AnswerTagsAdapter(Context context){
        mContext = context;
    }
    public List<AnswerTagsBean> getBeans() {
        return beans;
    }

    public void setBeans(List<AnswerTagsBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PopOnclickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.answer_tag_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The position captured here is the one at bind time. Every item rebinds after setChoice
        // or setBeans, because both call notifyDataSetChanged.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myItemClickListener != null) //如果接口不等于空，说明设置 setOnItemClickListener()方法
                    myItemClickListener.onItemClick(view, position);
            }
        });
        // An item is highlighted if any value in choice equals its bean's id. For example, with
        // choice [3, 7] and a bean whose id is 7, the item gets the chosen background and
        // red-orange text; any other bean gets the plain background and grey text.
        boolean flag = false;
        for (int code : choice) {
            if (position < beans.size() && code == beans.get(position).getId()){
                flag = true;
            }
        }
        if (flag){
            holder.ll.setBackgroundResource(R.drawable.answertags_item_choose);
            holder.class_title.setTextColor(0xFFF74B39);
        }else {
            holder.ll.setBackgroundResource(R.drawable.answertags_item_shape);
            holder.class_title.setTextColor(0xFF7A808D);
        }
        holder.class_title.setText(beans.get(position).getTag_content());
    }

    @Override
    public int getItemCount() {
        // Passing null to setBeans gives zero items.
        return beans != null ? beans.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView class_title;
        LinearLayout ll;

        public MyViewHolder(View view) {
            super(view);
            class_title = (TextView) view.findViewById(R.id.class_title);
            ll = (LinearLayout) view.findViewById(R.id.ll);
        }
    }

    public void setChoice(int position) {
        // indexOf returns the value's index, so remove(int) deletes that entry rather than
        // treating the value as an index. Calling this a second time with the same value therefore
        // deselects it.
        if (choice.indexOf(position) != -1) {
            choice.remove(choice.indexOf(position));
        } else {
            choice.add(position);
        }
        notifyDataSetChanged();
    }

    public void clearChoice() {
        // There is no notifyDataSetChanged here, so highlighted items keep their look until the
        // next rebind.
        choice.clear();
    }
}
