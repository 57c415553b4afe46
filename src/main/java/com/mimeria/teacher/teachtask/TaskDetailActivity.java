/*
 * Shows one lesson's teaching tasks as a list of before-class, in-class and after-class rows, and
 * opens each task's own screen when its row is tapped. When opened with an "index" extra of -1, it
 * first asks the presenter for the class's lesson list, picks a default lesson and then loads that
 * lesson's task detail; otherwise it loads the detail for the lesson id it was given. The
 * presenter callbacks rebuild arrayList, which the adapter shows, and update the header texts. A
 * drop-down popup lets the teacher switch lessons, and a lazily created TakePhoto, fed this
 * activity's lifecycle, result and permission calls, handles the camera capture for the
 * teaching-aid task.
 */
package com.mimeria.teacher.teachtask;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mimeria.talnet.subscribers.NetProgressUtil;
import com.mimeria.teacher.IBaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AllLessonsListBean;
import com.mimeria.teacher.entity.model.EvaluateTeacherRequestBean;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.TaskDetailEntity;
import com.mimeria.teacher.entity.model.TaskDetailItemEntity;
import com.mimeria.teacher.interf.PopOnclickListener;
import com.mimeria.teacher.learn.LearningStudentListActivity;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.PermissionUtil;
import com.mimeria.teacher.utils.TimeUtils;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.utils.kotlin.FileUtil;
import com.mimeria.teacher.views.CommonPopupWindow;
import com.mimeria.teacher.views.MsLottieOverView;
import com.mimeria.teacher.views.SpaceItemDecoration;
import com.mimeria.teacher.views.TitleBar;
import com.mimeria.teacher.web.MsWebActivityActivity;
import com.garrora.ms.refresh.MsRefresh;
import com.garrora.ms.refresh.MsRefreshLayout;

import java.io.File;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * 教学任务详情页
 */
public class TaskDetailActivity extends IBaseActivity implements TaskDetailContract.View, CommonPopupWindow.ViewInterface, OnItemChildClickListener
        , TakePhoto.TakeResultListener, InvokeListener {
    /**
     * A value of -1 sends onResume, the no-network retry and initViewAndData down the lesson-list
     * path; once a lesson is picked from the popup it holds that lesson's getIndex(), and later
     * loads go straight to the detail.
     */
    private int index = -1;
    /**
     * Position in beanList of the lesson that getLessonListSuccess marked as checked; -1 until one
     * is chosen.
     */
    private int pos = -1;
    private TaskDetailPresenter presenter;
    private TaskDetailAdapter taskDetailAdapter;
    private TitleBar titlebar;
    private TextView tvLessonCount, tvMarkText, tvMark;
    private MsRefreshLayout msRefreshLayout;
    private RecyclerView rvList;
    /**
     * This same list object is handed to taskDetailAdapter in initViewAndData and is cleared and
     * refilled on each detail success.
     */
    private List<TaskDetailItemEntity> arrayList;
    /**
     * The last detail received; onItemChildClick reads the lesson id, task id and flags from it,
     * and it stays null until the first getDataSuccess.
     */
    private TaskDetailEntity data;
    /**
     * Both ids come from intent extras, and orgLessonId is replaced whenever a lesson is chosen.
     * orgClassId goes through Integer.parseInt, so it must be numeric text on the lesson-list
     * path.
     */
    private String orgLessonId, orgClassId;
    private List<AllLessonsListBean> beanList;
    private AllLessonsPopAdapter lessonListAdapter;
    private View noNetWorkView;
    private LinearLayout llChangeLesson;

    /**
     * TakePhoto restores its saved state in this variant too; here it does so after
     * super.onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto's saved state is restored before the base class's onCreate work runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private CommonPopupWindow popupWindow;
    /**
     * Used with lastClickTime to ignore row taps that come within 1000 ms of the last accepted
     * tap.
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private String mTitle = "教学任务";

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation, so returning from a task
        // screen reloads the data; the list path fetches the detail itself once a lesson has been
        // chosen.
        if (index == -1) {
            presenter.getLessonList(Integer.parseInt(orgClassId));
        } else {
            presenter.getTaskDetailData(orgLessonId);
        }
    }

    @Override
    public void getDataSuccess(TaskDetailEntity data) {
        // Clears the manual-refresh flag that onRefresh set, then swaps the no-network view back
        // for the list.
        NetProgressUtil.manuallyRefresh = 0;
        msRefreshLayout.setVisibility(View.VISIBLE);
        msRefreshLayout.refreshFinished(600);
        noNetWorkView.setVisibility(View.GONE);
        // Rows are rebuilt from scratch on each response, so repeated refreshes never duplicate
        // them.
        arrayList.clear();
        this.data = data;
        if (data.getList() != null) {
            tvLessonCount.setText("第" + data.getIndex() + "讲");
            tvMarkText.setText(data.getTotal_score() + "");
            tvMark.setText("分");
            // The before-class rows are built first because setBeforeList inserts its merged row
            // at position 0; the in-class (2) and after-class (3) groups are then appended in that
            // order.
            setBeforeList(data.getList().getBefore());
            setList(data.getList().getProcess(), data, 2);
            setList(data.getList().getAfter(), data, 3);
            taskDetailAdapter.setParams(data.getCourse_type(), data.getIs_live_ai());
            // With no rows, the score text and its unit are blanked so that only the empty view
            // shows.
            if (taskDetailAdapter.getData().isEmpty()) {
                tvMarkText.setText("");
                tvMark.setText("");
            }
        } else {
            tvMarkText.setText("");
            tvMark.setText("");
        }
        // Also runs when data.getList() is null; arrayList is then empty, so the adapter shows its
        // empty view.
        taskDetailAdapter.setList(arrayList);
    }

    @Override
    public void getDataFailed() {
        NetProgressUtil.manuallyRefresh = 0;
        // The list is hidden and the no-network view is shown; tapping that view retries through
        // the same branch that onResume uses.
        msRefreshLayout.setVisibility(View.GONE);
        msRefreshLayout.refreshFinished(0);
        noNetWorkView.setVisibility(View.VISIBLE);
        tvMarkText.setText("");
        tvMark.setText("");
    }

    @Override
    public void getLessonListSuccess(List<AllLessonsListBean> beans) {
        // Scans from the last lesson backwards, so the finished lesson nearest the end gets
        // checked, and isPos stops any later match. Example: is_finished [1,1,0] leaves i=2
        // unchecked, checks i=1 (pos=1) and leaves i=0 unchecked.
        boolean isPos = true;
        if (beans != null && beans.size() > 0) {
            this.beanList = beans;
            for (int i = beanList.size() - 1; i >= 0; i--) {
                AllLessonsListBean bean = beanList.get(i);
                if (bean.getIs_finished() == 1 && isPos) {
                    bean.setChecked(true);
                    orgLessonId = bean.getOrg_lesson_id() + "";
                    pos = i;
                    isPos = false;
                } else {
                    //默认设置未选中
                    bean.setChecked(false);
                }
            }
            // If no lesson is finished, the last lesson is checked, and its index is stored as
            // well.
            if (pos == -1) {//没有已讲完的，默认取最后一节课程
                AllLessonsListBean bean = beanList.get(beanList.size() - 1);
                pos = beanList.size() - 1;
                bean.setChecked(true);
                orgLessonId = bean.getOrg_lesson_id() + "";
                index = bean.getIndex();
            }
            // The detail request is sent for the chosen lesson, and the header shows that lesson's
            // index_name while the reply is pending.
            presenter.getTaskDetailData(orgLessonId);
            tvLessonCount.setText(beanList.get(pos).getIndex_name());
            llChangeLesson.setVisibility(View.VISIBLE);
            lessonListAdapter.setBeans(beanList);
            lessonListAdapter.notifyDataSetChanged();
        } else {
            tvLessonCount.setText("");
            tvMarkText.setText("");
            tvMark.setText("");
            llChangeLesson.setVisibility(View.GONE);
        }
    }

    @Override
    public void getLessonListError(Throwable e) {
        // The lesson switcher is hidden and no detail request is made, so the page keeps whatever
        // it showed before.
        tvLessonCount.setText("");
        tvMarkText.setText("");
        tvMark.setText("");
        llChangeLesson.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(TaskDetailContract.Presenter presenter) {

    }

    @Override
    public void getLessonEvaluateSuccess(EvaluateTeacherRequestBean entity) {

    }

    private void showPopWindow() {
        // A second popup is never stacked on a visible one; each opening builds a new window but
        // reuses lessonListAdapter, so the checked lesson carries over.
        if (popupWindow != null && popupWindow.isShowing()) return;
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.lesson_index_popup)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                //设置动画
                .setAnimationStyle(R.style.AnimDown)
                //设置view的监听器，在这里做View的操作和状态设置
                .setViewOnclickListener(this)
                //设置点击外部消失
                .setOutsideTouchable(true)
                .setBackGroundLevel(1.0f)
                .create();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // The popup drops down beneath the lesson switcher row it was opened from.
        popupWindow.showAsDropDown(llChangeLesson);
    }

    /**
     * Receives the popup's inflated root, because the builder was given this activity as its view
     * listener; tapping anywhere on that root outside the grid dismisses the popup.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        //获取popUp的布局下面的控件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        //获取recycleView视图
        RecyclerView rvCategory = view.findViewById(R.id.recycle_view);
        // Lessons are laid out four per row.
        rvCategory.setLayoutManager(new GridLayoutManager(this, 4));
        rvCategory.setAdapter(lessonListAdapter);
        lessonListAdapter.setOnItemClickListener(new PopOnclickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (popupWindow != null) {
                    // Popup positions map to beanList in reverse order. Example: with 5 lessons,
                    // position 0 picks beanList index 4 and position 4 picks index 0. The field is
                    // reused as a temporary here and is then overwritten with the lesson's own
                    // getIndex().
                    index = beanList.size() - position - 1;
                    AllLessonsListBean bean = beanList.get(index);
                    // Only one lesson stays checked: all are cleared before the tapped one is set.
                    for (AllLessonsListBean item : beanList) {
                        item.setChecked(false);
                    }
                    bean.setChecked(true);
                    tvLessonCount.setText(bean.getIndex_name());
                    lessonListAdapter.notifyDataSetChanged();
                    orgLessonId = bean.getOrg_lesson_id() + "";
                    presenter.getTaskDetailData(orgLessonId);
                    index = bean.getIndex();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * In each group, the first row gets layout 1 if its type is 1 and layout 3 otherwise, and
     * every other row gets layout 2. Example: three rows whose first has type 2 give layouts 3, 2,
     * 2.
     */
    private void setList(List<TaskDetailItemEntity> list, TaskDetailEntity data, int type) {
        if (null == list) return;

        for (int i = 0; i < list.size(); i++) {
            TaskDetailItemEntity item = list.get(i);
            if (i == 0) {
                arrayList.add(item.setLayout_type(item.getType() == 1 ? 1 : 3));
            } else {
                arrayList.add(item.setLayout_type(2));
            }
        }
        // The first row's is_start is set after the rows are added; because arrayList holds the
        // same objects, the shown row gets the value. In-class rows compare now_time with
        // start_time, and after-class rows compare it with end_time.
        if (!list.isEmpty()) {
            if (type == 2) {//课中开启时间为上课时间
                list.get(0).setIs_start(TimeUtils.isAfterDate(data.getNow_time(), data.getStart_time()));
            } else if (type == 3) {//课后开启时间为下课时间
                list.get(0).setIs_start(TimeUtils.isAfterDate(data.getNow_time(), data.getEnd_time()));
            }
        }
    }

    /**
     * Rows with combine == 1 are folded into one new entity: names joined by newlines, max score
     * and score summed, and status taken from the last merged row. Example: A(combine 1, max 10,
     * score 6), B(combine 0), C(combine 1, max 5, score 5) give a merged row named "A\nC" whose
     * max grows by 15 and score by 11, followed by B.
     */
    private void setBeforeList(List<TaskDetailItemEntity> entities) {
        //课前需要合并的任务合并为一项，名称拼接，分数累加
        if (entities == null) return;
        TaskDetailItemEntity beforeEntity = new TaskDetailItemEntity();
        for (int i = 0; i < entities.size(); i++) {
            TaskDetailItemEntity item = entities.get(i);
            if (item.getCombine() == 1) {
                beforeEntity.setName((TextUtils.isEmpty(beforeEntity.getName()) ? "" : beforeEntity.getName() + "\n") + item.getName());
                beforeEntity.setMax_score(beforeEntity.getMax_score() + item.getMax_score());
                beforeEntity.setScore(beforeEntity.getScore() + item.getScore());
                beforeEntity.setStatus(item.getStatus());
            } else {
                arrayList.add(item.setLayout_type(2));
            }
        }

        // The merged row is put first with layout 1 for any non-empty list, even when no row had
        // combine == 1. Its step id 101 routes taps to the courseware case in onItemChildClick.
        if (!entities.isEmpty()) {
            beforeEntity.setIs_start(true);
            beforeEntity.setStep_id(101);
            beforeEntity.setType(1);
            arrayList.add(0, beforeEntity.setLayout_type(1));
        }
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void initLoadData() {
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // The extras must be read before the branches below and the presenter callbacks that use
        // index, orgLessonId and orgClassId.
        noNetWorkView = findViewById(R.id.include_no_network);
        presenter = new TaskDetailPresenter(this, this);
        Intent intent = getIntent();
        index = intent.getIntExtra("index", -1);
        orgLessonId = intent.getStringExtra("org_lesson_id");
        orgClassId = intent.getStringExtra("org_class_id");
        titlebar = findViewById(R.id.title_bar);
        titlebar.setTitleViewColor(getResources().getColor(R.color.white));
        tvLessonCount = findViewById(R.id.tv_lesson_count);
        tvMarkText = findViewById(R.id.tv_mark_text);
        tvMark = findViewById(R.id.tv_mark);
        msRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        msRefreshLayout.setDisableRefreshScroll(false);
        msRefreshLayout.setRefreshOverView(new MsLottieOverView(this));
        // A pull reloads only the detail for the current orgLessonId, not the lesson list, and
        // sets manuallyRefresh to 1; success, failure and refreshFinished each set it back to 0.
        msRefreshLayout.setRefreshListener(new MsRefresh.MsRefreshListener() {
            @Override
            public void onRefresh() {
                NetProgressUtil.manuallyRefresh = 1;
                presenter.getTaskDetailData(orgLessonId);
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
        rvList = findViewById(R.id.rv_list);
        llChangeLesson = findViewById(R.id.ll_change_lesson);
        titlebar.setTitle(mTitle);
        titlebar.setLeftImageResource(R.mipmap.pub_ic_back_white);
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Retry follows the same branching as onResume.
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == -1) {
                    presenter.getLessonList(Integer.parseInt(orgClassId));
                } else {
                    presenter.getTaskDetailData(orgLessonId);
                }
            }
        });
        // The switcher starts visible only on the lesson-list path; getLessonListSuccess and
        // getLessonListError then show or hide it.
        if (index == -1) {
            llChangeLesson.setVisibility(View.VISIBLE);
        } else {
            llChangeLesson.setVisibility(View.GONE);
        }
        titlebar.setBackground(getResources().getColor(R.color.transparent));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new SpaceItemDecoration(CommontUtil.dipToPix(this, 0)));
        // Created before any presenter callback can arrive, since getDataSuccess clears and fills
        // this list.
        arrayList = new ArrayList<>();
        taskDetailAdapter = new TaskDetailAdapter(arrayList);

        // Shown by the adapter whenever it has no rows.
        View view = getLayoutInflater().inflate(R.layout.common_empty_view, null);
        ImageView ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        ivLogo.setImageResource(R.mipmap.task_empty);
        tvTip.setText("当前没有待完成的教学任务");
        taskDetailAdapter.setEmptyView(view);

        rvList.setAdapter(taskDetailAdapter);

        llChangeLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
        // A single adapter instance is kept for every popup, and getLessonListSuccess feeds it the
        // lesson list.
        lessonListAdapter = new AllLessonsPopAdapter(this);
        //item点击监听
        taskDetailAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Taps within 1000 ms of the last accepted one are dropped. Example: taps at 5000 ms and
        // 5800 ms give a gap of 800 ≤ 1000, so the second is ignored; lastClickTime moves only
        // when a tap is accepted.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            TaskDetailItemEntity item = (TaskDetailItemEntity) adapter.getData().get(position);
            int status = item.getStatus();
            int stepId = item.getStep_id();
            // Each step id gets its own screen or action. Only steps 101–107 pass false to
            // isStartActvity, so a courseware task with status 4 still opens.
            switch (stepId) {
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                    //课件
                    if (isStartActvity(status, false))
                        IntentUtil.gotoLessonDetailActivity(this, data.getOrg_lesson_id() + "", orgClassId);
                    break;
                case 200://随堂测试
                    if (isStartActvity(status, true))
                        IntentUtil.gotoClassInteracion(this);
                    break;
                case 201://教具
                    if (isStartActvity(status, true)) {
                        // Asks for storage and camera permissions. When they are granted and the
                        // task's status is 2, the step is first reported to the presenter; then a
                        // timestamped jpg file is created and capture into it starts. onFail does
                        // nothing.
                        PermissionUtil.requestPermission(this, new PermissionUtil.PermissionRequest() {
                                    @Override
                                    public void onSuccess() {
                                        if (status == 2) {//进行中
                                            presenter.taskReport(data.getTask_id(), stepId);
                                        }
                                        outputImage = FileUtil.createNewImageFile(System.currentTimeMillis() + ".jpg", TaskDetailActivity.this);
                                        getTakePhoto().onPickFromCapture(FileUtil.getFileUri(TaskDetailActivity.this, outputImage));

                                    }

                                    @Override
                                    public void onFail(List<String> list) {

                                    }

                                }, false, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        );
                    }
                    break;
                case 300:
                    //评价
                    if (isStartActvity(status, true)) {
                        // A can_evaluate value of 100 shows a toast instead of opening the
                        // evaluation page.
                        if (data.getCan_evaluate() == 100) {
                            ToastUtil.showShortToast("暂无配置");
                        } else {
                            H5Bean bean = new H5Bean();
                            bean.setPage_type("5018");
                            bean.setOrg_lesson_id(data.getOrg_lesson_id() + "");
                            IntentUtil.gotoWebView(this, "课后评价", bean);
                        }
                    }
                    break;
                case 301: // 讲次作业
                    if (isStartActvity(status, true)) {
                        // A has_homework value of 0 shows a toast instead of the homework page.
                        if (data.getHas_homework() == 0) {//无作业
                            ToastUtil.showShortToast(this, "暂无作业");
                        } else {
                            H5Bean bean = new H5Bean();
                            bean.setPage_type("5025");
                            bean.setTitle("讲次作业详情");
                            bean.setOrg_lesson_id(orgLessonId);
                            bean.showOriginalTitleBar(true);
                            MsWebActivityActivity.Start(this, bean);
                        }
                    }
                    break;
                case 302: //复习
                    if (isStartActvity(status, true)) {
                        // Passes the class id as an int, so orgClassId must be numeric here too.
                        LearningStudentListActivity.Start(this, Integer.parseInt(orgClassId), 1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Status 1 shows a toast and blocks the tap; status 4 blocks silently only when
     * isCapsuleCapsule is true; every other status passes. Example: status 4 with false returns
     * true.
     */
    private boolean isStartActvity(int status, boolean isCapsuleCapsule) {
        //未开启的任务不能点击；isCapsuleCapsule为true时，已结束的任务也不能点击
        if (status == 1) {
            ToastUtil.showShortToast(this, "未到任务开启时间");
            return false;
        }
        if (status == 4 && isCapsuleCapsule) return false;
        return true;
    }

    @Override
    public String getDataCurPageName() {
        return "教学任务详情页";
    }

    /**************************************************************TakePhoto*******************************************************************/
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    private File outputImage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto handles the result first. takePhoto is a dynamic proxy, and a checked
        // exception thrown through a proxy arrives as UndeclaredThrowableException; catching it
        // lets super.onActivityResult still run.
        try {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        } catch (UndeclaredThrowableException e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps TakePhoto's pending state, which onCreate restores.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager turns the raw result into a type, then resumes the call held in
        // invokeParam, which invoke() kept when its check returned WAIT.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        // Built once and wrapped through TakePhotoInvocationHandler with this activity as the
        // listener, so every call on the returned proxy goes through invoke() first.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * The capture result is not used here; the file path exists only in outputImage.
     */
    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {

        // A WAIT result means permissions are still being requested, so the call is stored for
        // onRequestPermissionsResult to resume.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
