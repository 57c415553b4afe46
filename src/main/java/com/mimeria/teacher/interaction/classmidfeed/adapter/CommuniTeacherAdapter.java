/*
 * Binds each ClassMidBean.ListBean to an item_communni_teacher row, showing its content text and
 * choosing the background drawable and text color from the bean's selected flag.
 */
package com.mimeria.teacher.interaction.classmidfeed.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.interaction.classmidfeed.bean.ClassMidBean;

public class CommuniTeacherAdapter  extends BaseQuickAdapter<ClassMidBean.ListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Supplied by the caller and only handed back through getType; binding never reads it.
     */
    private int type;


    public int getType() {
        return type;
    }

    public CommuniTeacherAdapter(Context mContext ,int type ) {
        super( R.layout.item_communni_teacher);
        this.mContext = mContext;
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, ClassMidBean.ListBean model) {
        TextView textView = helper.getView(R.id.tv_name);
        textView.setText(model.getContent());
        // Both branches set the background and the color, because a recycled holder otherwise
        // keeps the previous row's styling.
        if(model.isSelected()){
            textView.setBackgroundResource(R.drawable.bg_communi_content_item_selected);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_ffffffff));
        }else{
            textView.setBackgroundResource(R.drawable.bg_communi_content_item_nomal);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_626D7B));
        }
    }

}
