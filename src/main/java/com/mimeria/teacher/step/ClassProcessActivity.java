/*
 * Shows the step-by-step class process for one lesson of a class and lets the teacher switch
 * between that class's lessons. On start it requests the class's lesson list from the presenter
 * and picks a lesson. It copies that lesson's ids into its fields and requests the lesson's
 * process steps, which fill the step adapter. The fields index, org_lesson_id, lesson_id and
 * live_lesson_id hold the current selection. They are reused by pull-to-refresh, the no-network
 * retry, the evaluation button and local broadcasts, which all reload the current lesson. The
 * empty view and the no-network view are switched on and off by each result callback.
 */
package com.mimeria.teacher.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mimeria.talnet.subscribers.NetProgressUtil;
import com.mimeria.teacher.IBaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ClassLessonsListBean;
import com.mimeria.teacher.entity.model.ClassProcessBean;
import com.mimeria.teacher.entity.model.EvaluateTeacherRequestBean;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.homework.TeachDataLessonsPopAdapter;
import com.mimeria.teacher.interf.PopOnclickListener;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.CommonPopupWindow;
import com.mimeria.teacher.views.MsLottieOverView;
import com.garrora.ms.refresh.MsRefresh;
import com.garrora.ms.refresh.MsRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂流程-->八步
 */
public class ClassProcessActivity extends IBaseActivity implements ClassProcessContract.View, CommonPopupWindow.ViewInterface {
    /**
     * -1 means no lesson list has been handled yet; both getLessonListSuccess and the no-network
     * retry branch on this.
     */
    private int index = -1;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private TextView remindCount, mTv_unfinished_count, mRemind, mTv_unfinished_tip;
    private ArrayList<BaseStep> mSteps;
    private MsRefreshLayout msRefresh;
    private CommonPopupWindow popupWindow;
    /**
     * Starts at 0 but is replaced by the intent extra, which defaults to -1; loadData treats -1 as
     * "nothing to load".
     */
    private int org_lesson_id = 0;
    private int lesson_id, live_lesson_id;
    private int class_id;
    private List<ClassLessonsListBean> beanList;
    private String name;
    private EightStepAdapter mEightStepAdapter;
    private TeachDataLessonsPopAdapter lessonListAdapter;
    private ImageView ivSwitchLesson;
    private RelativeLayout rlSwitchLesson;
    private String mTitle = "课堂流程";
    private RelativeLayout rlEvaluate;
    private EvaluateTeacherRequestBean evaluateBean;
    /**
     * Last evaluation status from showClassProcess; the evaluation row's click handler branches on
     * it.
     */
    private int evaluate_status = 0;
    /**
     * Number of lessons with an evaluation red dot, computed by tagRedTips and shown in
     * remindCount when non-zero.
     */
    private int evaluate_tip = 0;
    private ClassProcessContract.Presenter presenter;
    private View noNetView, include_empty, ll_tip;
    private Toolbar mToolbar;
    /**
     * Any matching local broadcast reloads the current lesson's process; the receiver is
     * registered in initViewAndData and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData();
        }
    };

    /**
     * Left empty; the presenter is assigned directly in initViewAndData, and the presenter's
     * constructor calls this method to no effect.
     */
    @Override
    public void setPresenter(ClassProcessContract.Presenter presenter) {

    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_class_process_v2;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {

    }

    /**
     * Binds the lesson popup's own layout: a four-column grid of lessons backed by
     * lessonListAdapter, plus a bottom view that closes the popup.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        // 通过popupWindow的布局来获取控件
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(lessonListAdapter);
        lessonListAdapter.setOnItemClickListener(new PopOnclickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (popupWindow != null) {
                    // Popup positions run in reverse list order: with 5 lessons, position 0 maps
                    // to list index 4 and position 4 to index 0.
                    index = beanList.size() - position - 1;
                    ClassLessonsListBean bean = beanList.get(index);
                    name = bean.getIndex_name();
                    for (ClassLessonsListBean bean1 : beanList) {
                        bean1.setChecked(false);
                    }
                    bean.setChecked(true);
                    lessonListAdapter.notifyDataSetChanged();
                    collapsingToolbarLayout.setTitle(name);
                    // Stores the picked lesson's ids before loadData, because loadData passes
                    // live_lesson_id and lesson_id from the fields to the step adapter.
                    org_lesson_id = bean.getOrg_lesson_id();
                    lesson_id = bean.getLesson_id();
                    live_lesson_id = bean.getLive_lesson_id();
                    loadData(bean.getOrg_lesson_id());
                    popupWindow.dismiss();
                    appBarLayout.setBackgroundResource(R.drawable.bg_retangle_lesson_index);
                }
            }
        });

        // Tapping the area below the grid closes the popup and restores the app bar background,
        // which showPopWindow cleared.
        View mPopupBottomView = view.findViewById(R.id.view);
        mPopupBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                appBarLayout.setBackgroundResource(R.drawable.bg_retangle_lesson_index);
            }
        });
    }

    @Override
    public void getLessonListSuccess(List<ClassLessonsListBean> classLessonList) {
        // On the first result, default to the last entry of the list; a later reload keeps the
        // earlier index.
        if (index == -1 && classLessonList != null) {
            index = classLessonList.size() - 1;
        }
        if (classLessonList != null && classLessonList.size() > 0) {
            beanList = classLessonList;
            ClassLessonsListBean listBean = classLessonList.get(index);
            // Counts the red dots over beanList, so beanList must be assigned before this call.
            tagRedTips(listBean);
            //是否点击进入的流程界面课节，并且不是最新课节
            if (org_lesson_id != 0) {
                // When the screen was opened for a given lesson, find it and select it instead of
                // the default. index takes the reversed position: a match at i = 1 in 5 lessons
                // gives index 3.
                for (int i = 0; i < beanList.size(); i++) {
                    ClassLessonsListBean bean = beanList.get(i);
                    if (org_lesson_id == bean.getOrg_lesson_id()) {//选择进入的课节
                        index = beanList.size() - i - 1;
                        listBean = bean;
                        break;
                    }
                }
            }
            // Exactly one lesson is marked checked so the popup highlights only the selection.
            for (ClassLessonsListBean bean : beanList) {
                bean.setChecked(false);
            }
            listBean.setChecked(true);

            if (evaluate_tip == 0) {
                remindCount.setVisibility(View.GONE);
            } else {
                remindCount.setText("" + evaluate_tip);
                remindCount.setVisibility(View.VISIBLE);
            }
            lessonListAdapter.setBeans(beanList);
            lessonListAdapter.notifyDataSetChanged();
            name = listBean.getIndex_name();
            collapsingToolbarLayout.setTitle(name);
            lesson_id = listBean.getLesson_id();
            org_lesson_id = listBean.getOrg_lesson_id();
            live_lesson_id = listBean.getLive_lesson_id();
            // 加载课堂流程数据
            appBarLayout.setBackgroundResource(R.drawable.bg_retangle_lesson_index);
            rlSwitchLesson.setVisibility(View.VISIBLE);

            // Starts the second request; the process steps arrive in showClassProcess or
            // getProcessFail.
            loadData(listBean.getOrg_lesson_id());

        } else {
            // An empty or null list shows the empty view and hides the lesson switcher, because
            // there is nothing to switch between.
            appBarLayout.setBackground(null);
            include_empty.setVisibility(View.VISIBLE);
            rlSwitchLesson.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the current ids to the step adapter, then asks the presenter for the steps of
     * org_lesson_id.
     */
    public void loadData(int org_lesson_id) {
        // -1 comes from a missing intent extra; show the empty view and stop the refresh animation
        // without a request.
        if (org_lesson_id == -1) {
            include_empty.setVisibility(View.VISIBLE);
            msRefresh.refreshFinished(600);
            return;
        }
        mEightStepAdapter.setOrg_lesson_id(org_lesson_id);
        mEightStepAdapter.setLive_lesson_id(live_lesson_id);
        mEightStepAdapter.setLesson_id(lesson_id);
        presenter.getClassProcess(org_lesson_id);
    }

    @Override
    public void getLessonListError(Throwable e) {
        //获取课节结果有误，弹出无网络提示
        include_empty.setVisibility(View.GONE);
        // The no-network view's click handler retries the lesson list here, because index is still
        // -1 after this failure.
        noNetView.setVisibility(View.VISIBLE);
        appBarLayout.setBackground(null);
    }

    /**
     * Opens the lesson picker under the app bar, clearing the bar's background and flipping the
     * arrow up while the picker is open.
     */
    private void showPopWindow() {
        appBarLayout.setBackground(null);
        ivSwitchLesson.setImageResource(R.mipmap.ic_lesson_arrow_up);
        // Prevents a second popup from being created over one that is already showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Passing this activity as the view callback is how getChildView gets the popup layout to
        // bind.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.lesson_index_popup)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(1.0f)
                .create();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                appBarLayout.setBackgroundResource(R.drawable.bg_retangle_lesson_index);
            }
        });
        // On dismiss, flips the arrow back down and restores the app bar background.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivSwitchLesson.setImageResource(R.mipmap.ic_lesson_arrow_down);
                appBarLayout.setBackgroundResource(R.drawable.bg_retangle_lesson_index);
            }
        });
        popupWindow.showAsDropDown(appBarLayout);
    }

    @Override
    public void onCancel() {

    }

    /**
     * Reloads the steps of the currently selected lesson; used by pull-to-refresh and the
     * broadcast receiver.
     */
    public void refreshData() {
        loadData(org_lesson_id);
    }

    @Override
    public void getProcessFail() {
        // Stops the refresh animation at once, unlike the 600 passed on success.
        msRefresh.refreshFinished(0);
        include_empty.setVisibility(View.GONE);
        noNetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showClassProcess(ClassProcessBean bean) {
        msRefresh.refreshFinished(600);
        noNetView.setVisibility(View.GONE);
        // A process list with one entry or fewer is treated the same as no data.
        if (bean == null || bean.getClassProcess().size() <= 1) {
            include_empty.setVisibility(View.VISIBLE);
            return;
        }
        include_empty.setVisibility(View.GONE);
        ll_tip.setVisibility(View.VISIBLE);

        if (bean.isIs_evaluate_tips()) {//此课节是否有习题评价小红点
            mRemind.setVisibility(View.VISIBLE);
        } else {
            mRemind.setVisibility(View.GONE);
        }

        // The evaluation row is hidden when there is no status text or the status is 100;
        // otherwise the status is kept for the row's click handler.
        if (TextUtils.isEmpty(bean.getEvaluate_status_name()) || bean.getEvaluate_status() == 100) {//课后评价状态
            rlEvaluate.setVisibility(View.GONE);
        } else {
            rlEvaluate.setVisibility(View.VISIBLE);
            TextView tv_status = (TextView) findViewById(R.id.tv_status);
            tv_status.setText(bean.getEvaluate_status_name());
            evaluate_status = bean.getEvaluate_status();
        }
        // INVISIBLE rather than GONE keeps the space of the count and tip, so the layout does not
        // shift.
        if (bean.getUn_finished_count() == 0) {
            mTv_unfinished_count.setVisibility(View.INVISIBLE);
            mTv_unfinished_tip.setVisibility(View.INVISIBLE);
        } else {
            mTv_unfinished_count.setText("" + bean.getUn_finished_count());
            mTv_unfinished_count.setVisibility(View.VISIBLE);
            mTv_unfinished_tip.setVisibility(View.VISIBLE);
        }
        // The adapter gets the timeout status and assignment id before setList, so the new rows
        // are bound with those values.
        mEightStepAdapter.setTimeout_status(bean.getTimeout_status());
        mEightStepAdapter.setAssignment_id(bean.getAssignment_id());//将AssignmentId放入adapter
        mEightStepAdapter.setList(bean.getClassProcess());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViewAndData, so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        msRefresh = findViewById(R.id.swipe_refresh_layout);
        msRefresh.setDisableRefreshScroll(false);
        msRefresh.setRefreshOverView(new MsLottieOverView(this));
        msRefresh.setRefreshListener(new MsRefresh.MsRefreshListener() {
            @Override
            public void onRefresh() {
                // Raises a shared static flag for the length of a manual pull and clears it when
                // the refresh finishes.
                NetProgressUtil.manuallyRefresh = 1;
                refreshData();
            }

            @Override
            public void refreshFinished() {
                NetProgressUtil.manuallyRefresh = 0;
            }

            @Override
            public boolean enableRefresh() {
                return true;
            }
        });

        // Either action reloads the current lesson through mBroadcastReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_class_pic_upload_success");
        filter.addAction("honor_success");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);

        noNetView = findViewById(R.id.include_no_network);
        include_empty = findViewById(R.id.include_empty);
        ll_tip = findViewById(R.id.ll_tip);
        mRemind = findViewById(R.id.remind_icon);
        remindCount = findViewById(R.id.remind_count);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh works only while the app bar is fully expanded, so a pull does
                // not fight the collapsing toolbar.
                if (verticalOffset >= 0)
                    msRefresh.setEnabled(true);
                else
                    msRefresh.setEnabled(false);
            }
        });

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.mipmap.pub_ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        mTv_unfinished_tip = findViewById(R.id.tv_unfinished_tip);
        mTv_unfinished_count = findViewById(R.id.tv_unfinished_count);

        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: if a lesson list was already handled, reload only the steps; otherwise
                // request the lesson list again.
                if (index != -1)
                    loadData(org_lesson_id);
                else
                    presenter.getLessonList(class_id);
            }
        });

        RecyclerView recyclerViewHomework = (RecyclerView) findViewById(R.id.rv_step_list);
        recyclerViewHomework.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerViewHomework.setHasFixedSize(true);
        mSteps = new ArrayList<>();
        mEightStepAdapter = new EightStepAdapter(mSteps);
        mEightStepAdapter.setClassProcess(true);
        recyclerViewHomework.setAdapter(mEightStepAdapter);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            class_id = bundle.getInt("class_id", -1);
            // -1 when the extra is absent; a real id makes getLessonListSuccess select that lesson
            // instead of the last one.
            org_lesson_id = bundle.getInt("org_lesson_id", -1);
            mEightStepAdapter.setClass_id(class_id);
        }
        // Must come after class_id is read, because initLoadData uses the presenter and class_id
        // right after this setup.
        presenter = new ClassProcessPresenter(this, this);

        lessonListAdapter = new TeachDataLessonsPopAdapter(this);
        rlSwitchLesson = findViewById(R.id.rl_switch_lesson);
        ivSwitchLesson = findViewById(R.id.iv_arrow);
        rlSwitchLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
        recyclerViewHomework.setNestedScrollingEnabled(false);
        rlEvaluate = (RelativeLayout) findViewById(R.id.rl_evaluate);
        rlEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 1 and 2 open the evaluation web page for the current lesson; -1 shows
                // an expired toast; any other status does nothing.
                if (evaluate_status == 1 || evaluate_status == 2) {
                    H5Bean bean = new H5Bean();
                    bean.setPage_type("5018");
                    bean.setOrg_lesson_id(org_lesson_id + "");
                    IntentUtil.gotoWebView(ClassProcessActivity.this, "课后评价", bean);
                } else if (evaluate_status == -1) {
                    ToastUtil.showLongToast(ClassProcessActivity.this, "已过期");
                }
            }
        });
    }

    @Override
    protected void initLoadData() {
        // With no class id from the intent, no request is made and the screen stays as laid out.
        if (class_id != -1) {
            presenter.getLessonList(class_id);
        }
    }

    /**
     * 获取统计字符串
     */
    @Override
    public String getDataCurPageName() {
        return mTitle;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the lesson list on each return to this screen; the existing index and
        // org_lesson_id keep the previous selection.
        if (class_id != -1) {
            presenter.getLessonList(class_id);
        }
    }

    /**
     * The listBean parameter is not read; the count covers every lesson in beanList and is skipped
     * when org_lesson_id is 0.
     */
    private void tagRedTips(ClassLessonsListBean listBean) {
        evaluate_tip = 0;
        if (org_lesson_id != 0) {
            for (int i = 0; i < beanList.size(); i++) {
                ClassLessonsListBean bean = beanList.get(i);
                if (bean.isIs_evaluate_tips()) {
                    evaluate_tip++;
                }
            }
        }
    }
}
