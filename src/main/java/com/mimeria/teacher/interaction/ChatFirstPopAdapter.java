/*
 * Shows QABean entries as rows in a pop-up list and styles each row by its status. Taps on rows
 * with status "0" go to a PopOnclickListener. The caller supplies the list and the listener. The
 * list is read on each bind and again on each click, so changes to the shared list show up at the
 * next bind.
 */
package com.mimeria.teacher.interaction;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.QABean;
import com.mimeria.teacher.interf.PopOnclickListener;

import java.util.ArrayList;
import java.util.List;

public class ChatFirstPopAdapter extends RecyclerView.Adapter<ChatFirstPopAdapter.ViewHolder>{

    private Context mContext;
    private PopOnclickListener mListener;
    private List<QABean> mList = new ArrayList<>();

    public ChatFirstPopAdapter(Context context){
        mContext = context;
    }

    public void setListener(PopOnclickListener listener) {
        mListener = listener;
    }

    /**
     * Returns the live list, not a copy, so edits by the caller change what later binds and clicks
     * read.
     */
    public List<QABean> getList() {
        return mList;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must trigger a refresh
     * for new rows to appear; a null list makes the item count 0.
     */
    public void setList(List<QABean> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_chat_first, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        QABean bean = mList.get(position);
        holder.contentTV.setText(bean.getContent());
        // Status "0" gets the normal, selectable look and "1" the pressed look; any other status
        // keeps whatever styling the holder already had.
        if("0".equals(bean.getStatus())){
            holder.rl.setBackgroundResource(R.drawable.bg_item_chat_fitst_normal);
            holder.contentTV.setTextColor(Color.parseColor("#626D7B"));
        }else if("1".equals(bean.getStatus())){
            holder.contentTV.setTextColor(Color.parseColor("#2D5BFF"));
            holder.rl.setBackgroundResource(R.drawable.bg_item_chat_fitst_pressed);
        }

        // Without a listener, this bind attaches no click handler.
        if(mListener == null)return;
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again at tap time, so a row that has switched to "1" since
                // binding no longer reports clicks.
                if("0".equals(mList.get(position).getStatus())){
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl;
        TextView contentTV;

        public ViewHolder(View itemView) {
            super(itemView);
            contentTV = itemView.findViewById(R.id.tv_content);
            rl = itemView.findViewById(R.id.rl);
        }
    }
}
