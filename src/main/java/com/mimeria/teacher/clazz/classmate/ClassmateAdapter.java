/*
 * Renders a classmate list with two row kinds: type 1 rows show a section title taken from the
 * item's key, and type 2 rows show a student's name and rounded avatar and open that student's
 * home page on tap. The class id used for that navigation is pushed in through setClassId. The
 * constructor reads the stored login profile once to set the self-live flag.
 */
package com.mimeria.teacher.clazz.classmate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ClassmateBean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.utils.GlideRoundTransform;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.SPHelper;

import java.util.List;

public class ClassmateAdapter extends BaseMultiItemQuickAdapter<ClassmateBean, BaseViewHolder> {

    private boolean mIsSelfLive;
    private Context cx;

    private int class_id, class_type;

    public ClassmateAdapter(List<ClassmateBean> data, Context cx) {
        super(data);
        this.cx = cx;
        // 1: section header, 2: student entry
        addItemType(1, R.layout.classmate_subitem);
        addItemType(2, R.layout.item_classmate_v2);
        // Parses the profile JSON kept in SPHelper and sets the flag when the school's
        // is_self_live value is 0; if the profile parses to null or any link of the
        // getUser/getSchool chain is null, construction throws NullPointerException.
        mIsSelfLive = new Gson().fromJson(SPHelper.getInstance().getString("profile"), LoginResultBean.class).getUser().getSchool().getIs_self_live() == 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassmateBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.title, item.getKey());
                break;
            case 2:
                helper.setText(R.id.name, item.getName()); // 姓名(昵称)
                // The phone and heart views of the shared row layout are hidden for every student
                // row in this list.
                helper.getView(R.id.tv_phone).setVisibility(View.GONE);
                helper.getView(R.id.ll_heart).setVisibility(View.GONE);
                // Corners are rounded by GlideRoundTransform, and the default student image shows
                // while loading or when the avatar is missing.
                RequestOptions options = new RequestOptions();
                options.transforms(new GlideRoundTransform(cx))
                        .placeholder(R.mipmap.pub_def_student);
                Glide.with(cx)
                        .load(item.getAvatar())
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.avatar));

                // 点击进入学生主页
                helper.getView(R.id.content_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // class_id is read when the tap happens, not when the row is bound, so a
                        // later setClassId call also affects rows already on screen.
                        IntentUtil.gotoPersonHomePage(v.getContext(), class_id, item.getStudent_id(), item.getAvatar(), item.getName(), item.getTelephone());
                    }
                });
                break;
        }
    }

    /**
     * Until this is called, class_id is 0 and taps pass 0 as the class.
     */
    public void setClassId(int id) {
        class_id = id;
    }

    public void setClassType(int type) {
        this.class_type = type;
    }

    public interface OnAvatarClickListener {
        void setOnAvatarClickListener(ClassmateBean item);
    }
}
