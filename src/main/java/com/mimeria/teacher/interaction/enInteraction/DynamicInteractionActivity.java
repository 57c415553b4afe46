/*
 * Screen listing the interactions a teacher can start for one lesson. init reads the lesson id
 * from the intent and subject, class and course settings from SPHelper (each defaulting to -1),
 * then asks GloryPresenter for the menu. getInteractionListSuccess filters the menu into the
 * adapter. A tapped row is handed to InteractionItemClick with the lesson id and presenter.
 * getListSuccess either opens a showcase screen or shows a toast. Most other View callbacks are
 * left empty.
 */
package com.mimeria.teacher.interaction.enInteraction;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.GloryBean;
import com.mimeria.teacher.entity.model.InteractionItemBean;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.StartInteractionResponseBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;
import com.mimeria.teacher.interaction.dynamic.InteractionItemAdapter;
import com.mimeria.teacher.interaction.dynamic.InteractionItemClick;
import com.mimeria.teacher.interaction.service.InteractionLoganManager;
import com.mimeria.teacher.log.LogInfo;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class DynamicInteractionActivity extends BaseActivity implements GloryContract.View, OnItemClickListener {

    private RecyclerView rvlist;
    private InteractionItemAdapter interactionItemAdapter;
    private List<InteractionItemBean.MenuBean> data;
    private Activity mActivity;
    private GloryPresenter mPresenter;
    private int teachLessonId;
    private int subjectId;
    private int course_Type;
    private int class_Type;
    private int org_course_type;

    @Override
    public void init() {
        super.init();
        teachLessonId = getIntent().getIntExtra("lesson_id", -1);
        subjectId = SPHelper.getInstance().getInt("subject_id",-1);
        course_Type = SPHelper.getInstance().getInt("course_type",-1);
        class_Type = SPHelper.getInstance().getInt("classType",-1);
        org_course_type = SPHelper.getInstance().getInt("org_course_type",-1);
        // The presenter reports results back through this activity as GloryContract.View.
        mPresenter = new GloryPresenter(this, this);
        mPresenter.getInteractionList(subjectId,class_Type,course_Type,org_course_type);
        // getInteractionListSuccess uses data and interactionItemAdapter, which only initView
        // creates.
        initView();
    }

    public void initView(){
        mActivity = this;
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("发起互动");
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.mipmap.pub_ic_back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        data = new ArrayList<>();
        rvlist = findViewById(R.id.rv_list);
        rvlist.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no list, so the empty view set below shows until the menu arrives.
        interactionItemAdapter = new InteractionItemAdapter(DynamicInteractionActivity.this, null);
        interactionItemAdapter.setOnItemClickListener(this);
        interactionItemAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.common_empty_view, rvlist, false));
        rvlist.setAdapter(interactionItemAdapter);
        //进入动态互动列表点位
        InteractionLoganManager.getInstance().WLog("enter_interaction_list", "");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_dynamic_interaction;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public String getDataCurPageName() {
        return "发起互动";
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void setPresenter(GloryContract.Presenter presenter) {

    }

    @Override
    public void checkProgressSuccess(InteractionProgressBean interactionProgressBean) {

    }

    @Override
    public void checkProgressError(Throwable e) {

    }

    /**
     * A lesson whose is_finished is 1 cannot start another showcase. Type "13" is the class-notes
     * showcase and opens the glory screen with 13; any other type is the example showcase and
     * opens it with 14.
     */
    @Override
    public void getListSuccess(GloryBean gloryBean, String type) {
        if (gloryBean.getIs_finished() == 1) {
            ToastUtil.showShortToast(DynamicInteractionActivity.this, "每节课只能发起一次噢");
        } else {
            if (TextUtils.equals(type, "13")) {
                // A null or empty image list stops here with a prompt and opens nothing.
                if (gloryBean.getImage() == null || gloryBean.getImage().size() == 0) {
                    ToastUtil.showShortToast(DynamicInteractionActivity.this, "请先上传课堂笔记");
                    return;
                }
                //课堂笔记展播
                IntentUtil.gotoGlory(mActivity, teachLessonId, 13, false);

            } else {
                if (gloryBean.getImage() == null || gloryBean.getImage().size() == 0) {
                    ToastUtil.showShortToast(DynamicInteractionActivity.this, "请先上传优秀例题");
                    return;

                }
                //优秀例题展播
                IntentUtil.gotoGlory(mActivity, teachLessonId, 14, false);

            }
        }
    }

    @Override
    public void startInterationSuccess(StartInteractionResponseBean startInteractionResponseBean) {

    }

    @Override
    public void stopInteractionSuccess(StopInteractionResponseBean stopInteractionResponseBean) {

    }

    @Override
    public void stopInteractionError(Throwable e) {

    }

    @Override
    public void getInteractionListSuccess(List<InteractionItemBean.MenuBean> menu) {
        // The whole menu is logged as JSON before the null check; Gson writes a null list as
        // "null".
        Gson gson = new Gson();
        String json = gson.toJson(menu);
        DLog.d(new LogInfo(json));
        if (menu == null) {
            return;
        }
        // Cleared first so that a repeated load replaces rows instead of appending them.
        data.clear();
        for (int i = 0; i < menu.size(); i++) {
            InteractionItemBean.MenuBean menuBean = menu.get(i);
            // Only menu entries whose interaction type onDataDelete accepts are kept.
            if (InteractionItemClick.onDataDelete(menuBean.getInteraction_type())) {
                data.add(menuBean);
            }
        }
        interactionItemAdapter.setList(data);
    }

    @Override
    public void getInteractionListError(Throwable e) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes adapter.getData(), the filtered list, not the raw menu.
        InteractionItemClick.onClickItem(this, ((InteractionItemBean.MenuBean) adapter.getData().get(position)).getInteraction_type(), teachLessonId, mPresenter);
    }
}
