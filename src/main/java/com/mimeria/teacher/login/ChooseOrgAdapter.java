/*
 * Binds each account to a chooseorg_item row that shows the school's short name. The selected
 * account gets a blue name and a visible check mark; any other gets the default colour and a
 * hidden mark.
 */
package com.mimeria.teacher.login;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AuthResultBean;

public class ChooseOrgAdapter extends BaseQuickAdapter<AuthResultBean.UsersBean, BaseViewHolder> {
    public ChooseOrgAdapter(Context context) {
        super(R.layout.chooseorg_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, AuthResultBean.UsersBean item) {
        TextView textView = (TextView) helper.getView(R.id.name);
        textView.setText(item.getSchool().getShort_name());
        if (item.isSelected()) {
            helper.setTextColor(R.id.name, Color.parseColor("#2D5BFF"));
            helper.setVisible(R.id.choose,true);
        } else {
            // A packed ARGB colour int used as the unselected text colour.
            helper.setTextColor(R.id.name, -14670808);
            helper.setVisible(R.id.choose,false);
        }
    }
}
