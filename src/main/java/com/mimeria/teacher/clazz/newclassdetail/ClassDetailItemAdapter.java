/*
 * Binds one operation item to a grid cell that shows the item's name and an icon chosen from its
 * numeric id. ClassDetailAdapter creates one instance per section row.
 */
package com.mimeria.teacher.clazz.newclassdetail;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;

public class ClassDetailItemAdapter extends BaseQuickAdapter<NewClassDetailBean.OperationListBean.ItemsBean, BaseViewHolder> {
    /**
     * The context argument is not stored; only the cell layout is passed to the base adapter.
     */
    public ClassDetailItemAdapter(Context context) {
        super(R.layout.class_detail_item_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewClassDetailBean.OperationListBean.ItemsBean item) {
        helper.setText(R.id.tv_content, item.getName());
        // The icon is looked up again on every bind rather than cached, so changing an item's id
        // changes its icon the next time the cell is bound.
        helper.setImageResource(R.id.iv_icon, getImageResource(item));
    }

    /**
     * Maps item ids 1 through 18 to mipmap icons, one icon per id. Any other id, for example 0 or
     * 19, leaves id at its initial 0, and that 0 is handed to setImageResource unchanged. Ids 3
     * and 9 get different icons, although ClassDetailManager opens the same screen for both.
     * Adding an id here without a matching case in ClassDetailManager gives a cell that shows an
     * icon but does nothing when tapped.
     */
    private int getImageResource(NewClassDetailBean.OperationListBean.ItemsBean itemsBean) {
        int id = 0;
        switch (itemsBean.getId()) {
            case 1://课业素材
                id = R.mipmap.icon_wuliao;
                break;
            case 2://学员列表
                id = R.mipmap.icon_class_data;
                break;
            case 3://进课度
                id = R.mipmap.icon_honour;
                break;
            case 4://预估续报详情
                id = R.mipmap.icon_xubao;
                break;
            case 5://预习提醒
                id = R.mipmap.icon_yuxi;
                break;
            case 6://学习情况
                id = R.mipmap.learning_situation_icon;
                break;
            case 7://班级作业详情
                id = R.mipmap.icon_homework;
                break;
            case 8: //听写批改
                id = R.mipmap.ic_dictation_mark;
                break;
            case 9://进课度
                id = R.mipmap.icon_class_process;
                break;
            case 10://限时特卖
                id = R.mipmap.ic_hot_product;
                break;
            case 11://导学任务
                id = R.mipmap.icon_jiaoxue;
                break;
            case 12://班级考勤
                id = R.mipmap.ic_class_attendance;
                break;
            case 13://课次列表
                id = R.mipmap.icon_class_mate;
                break;
            case 14://班级排行
                id = R.mipmap.icon_ranking;
                break;
            case 15: //听写做得好
                id = R.mipmap.icon_goodjob;
                break;
            case 16://班级动态
                id = R.mipmap.icon_class_dy;
                break;
            case 17://音频资料
                id = R.mipmap.upkid_audio_icon;
                break;
            case 18://导学TV
                id = R.mipmap.preview_tv_icon;
                break;

        }
        return id;
    }
}
