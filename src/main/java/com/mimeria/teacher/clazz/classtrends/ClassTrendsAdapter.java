/*
 * Binds class post beans to list rows, using one of two layouts chosen by item type, and forwards
 * delete taps to a listener the host registers. Type 1 uses class_trends_item, and types 2 to 4
 * share class_trends_item1. For every row, convert fills the title, time and avatar; for types 2
 * to 4 it also sets the lesson label. The cover is loaded through Glide with a rounded center
 * crop. Taps on rl_content go through the base adapter's child click mechanism, while the delete
 * view calls the OnDeleteItemListener.
 */
package com.mimeria.teacher.clazz.classtrends;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ClassTrendsBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.GlideRoundCenterCrop;

import java.util.List;

public class ClassTrendsAdapter extends BaseMultiItemQuickAdapter<ClassTrendsBean,BaseViewHolder> implements LoadMoreModule {
    public interface OnDeleteItemListener {
        public void onDelete(ClassTrendsBean diaryBean);
    }
    private Context mContext;
    private OnDeleteItemListener onDeleteItemListener;
    /**
     * Each item type has to be registered here before the adapter can build its row, and the
     * numbers must match what getItemType returns on the beans.
     */
    public ClassTrendsAdapter(List<ClassTrendsBean> data, Activity context) {
        super(data);
        mContext=context;
        addItemType(1, R.layout.class_trends_item);
        addItemType(2, R.layout.class_trends_item1);
        addItemType(3, R.layout.class_trends_item1);
        addItemType(4, R.layout.class_trends_item1);
        addChildClickViewIds(R.id.rl_content);
    }
    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener){
        this.onDeleteItemListener=onDeleteItemListener;
    }
    @Override
    protected void convert(BaseViewHolder helper, ClassTrendsBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_time,item.getCreated_at());
        ImageView img=(ImageView) helper.getView(R.id.iv_avatar);
        // A fresh RequestOptions per bind keeps placeholders and transforms from carrying over
        // between rows.
        final RequestOptions options = new RequestOptions();
        // The listener is reattached on every bind, so a recycled row deletes the item it now
        // shows; with no listener registered the tap does nothing.
        helper.getView(R.id.tv_delete_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onDeleteItemListener!=null)
                    onDeleteItemListener.onDelete(item);
            }
        });
        // Item types outside 1 to 4 start no image load here; only the title, time and delete
        // handler are set for them.
        switch (item.getItemType()){
            case 1:
                options.placeholder(R.mipmap.teacher_class_show)
                        .transforms(new GlideRoundCenterCrop(CommontUtil.dip2px(mContext, 10)));
                // Type 1 loads cover_url as it is, without the empty check and fallback image the
                // other types use.
                Glide.with(mContext).load(item.getCover_url()).apply(options).into(img);
                break;
            case 2:
                helper.setText(R.id.tv_lesson_count,item.getIndex_name());
                options.placeholder(R.mipmap.teacher_class_show)
                        .transforms(new GlideRoundCenterCrop(CommontUtil.dip2px(mContext, 10)));
                // When the cover URL is null or empty, types 2, 3 and 4 each show their own
                // bundled image instead: def_honour, def_mvp and def_prarse respectively.
                if(!TextUtils.isEmpty(item.getCover_url())){
                    Glide.with(mContext).load(item.getCover_url()).apply(options).into(img);
                }else{
                    Glide.with(mContext).load(R.mipmap.def_honour).apply(options).into(img);
                }
                break;
            case 3:
                helper.setText(R.id.tv_lesson_count,item.getIndex_name());
                options.placeholder(R.mipmap.teacher_class_show)
                        .transforms(new GlideRoundCenterCrop(CommontUtil.dip2px(mContext, 10)));
                if(!TextUtils.isEmpty(item.getCover_url())){
                    Glide.with(mContext).load(item.getCover_url()).apply(options).into(img);
                }else{
                    Glide.with(mContext).load(R.mipmap.def_mvp).apply(options).into(img);
                }
                break;
            case 4:
                helper.setText(R.id.tv_lesson_count,item.getIndex_name());
                options.placeholder(R.mipmap.teacher_class_show)
                        .transforms(new GlideRoundCenterCrop(CommontUtil.dip2px(mContext, 10)));
                if(!TextUtils.isEmpty(item.getCover_url())){
                    Glide.with(mContext).load(item.getCover_url()).apply(options).into(img);
                }else{
                    Glide.with(mContext).load(R.mipmap.def_prarse).apply(options).into(img);
                }
                break;

        }
    }



}
