/*
 * Drives a teacher screen where up to five students are picked as homework stars and a barrage
 * interaction is started and stopped for them. One status string, openBtnStatus, decides how the
 * bottom button, item taps and the back button behave: STATUS_FIRST with nobody chosen,
 * STATUS_SECOND once one or more students are chosen, STATUS_THIRD while the interaction runs, and
 * STATUS_FOURTH while a stop countdown plays. Data loads through the presenter, which reports back
 * through the View methods here. A running interaction is polled by an RxJava interval. Start and
 * stop are announced to the rest of the app by local broadcasts, and a recreated screen resumes
 * through recovery.
 */
package com.mimeria.teacher.interaction;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.log.DLog;
import com.mimeria.log.WLog;
import com.mimeria.talnet.exception.NoNetworkException;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.PrepareInteractionBean;
import com.mimeria.teacher.entity.model.StartInteractionResponseBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.SpaceAllItemDecoration;
import com.mimeria.teacher.views.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class HomeworkStarFragment extends BaseFragment implements HomeworkStarContract.View, HomeworkStarAdapter.OnItemClickListener {

    /**
     * The four status values are compared with equals and are also written to and read from the
     * saved state under the key "open_status".
     */
    public static final String STATUS_FIRST = "1";
    public static final String STATUS_SECOND = "2";
    public static final String STATUS_THIRD = "3";
    public static final String STATUS_FOURTH = "4";
    /**
     * Points charged for each chosen student, taken from homework_star_point in the prepare data;
     * the cost of a start is this value times chosenStudentCount.
     */
    private int pointPerStudent;
    private int studentCount;
    /**
     * Kept in step with the checked flags by onItemChecked and recounted in recoverChosenStudents;
     * onItemChecked stops it from going past 5.
     */
    private int chosenStudentCount;
    /**
     * Comes from the arguments, but checkProgressSuccess overwrites it with the id the server
     * reports, so later stop calls and navigation use that id.
     */
    private int teachLessonId;
    private HomeworkStarAdapter mAdapter;
    private TitleBar titleBar;
    private HomeworkStarContract.Presenter mPresenter;
    /**
     * Balance shown in the title bar. After a successful start it is reduced locally, not
     * reloaded.
     */
    private int totalPoint;
    private int interactType;
    private TextView openBarrageTV;
    private View noNetworkView;
    private View noStudentView;
    private LinearLayout contentLL;
    private RelativeLayout listContainerRL;
    private TextView chooseTV;
    private TextView spentPointTV;
    private RecyclerView mRecyclerView;
    /**
     * Countdown used in STATUS_FOURTH. At most one runs at a time, because beginStopTimer cancels
     * any earlier one before it creates a new one.
     */
    private CountDownTimer stopTimer;
    /**
     * Set when the screen is launched with need_recover. It is read once, when the stop countdown
     * finishes, to decide whether to open the dynamic interaction screen, and then cleared.
     */
    private boolean isRecovered = false;
    private String openBtnStatus = STATUS_FIRST;

    /**
     * Starts empty so the adapter has a list before data arrives. Each bean carries a checked
     * flag, "1" or "0", and all selection logic reads that flag.
     */
    private List<PrepareInteractionBean.StudentListBean> studentList = new ArrayList<>();

    @Override
    public void setPresenter(HomeworkStarContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to 0 when the argument is absent.
            teachLessonId = getArguments().getInt("teach_lesson_id", 0);
            needRecover = getArguments().getBoolean("need_recover", false);
            // Both flags read the same argument. needRecover is cleared once chosen students are
            // restored, while isRecovered lasts until the stop countdown ends.
            isRecovered = getArguments().getBoolean("need_recover", false);
            interactType = getArguments().getInt("interact_type", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initView must run first because it creates mPresenter, which recoverUI uses immediately.
        // A screen recreated while an interaction runs or counts down resumes through recovery.
        if (savedInstanceState != null) {
            // Only a running or counting-down status forces recovery. A STATUS_SECOND selection is
            // not restored, and the list reloads with nobody checked.
            String savedStatus = savedInstanceState.getString("open_status", STATUS_FIRST);
            if (STATUS_THIRD.equals(savedStatus) || STATUS_FOURTH.equals(savedStatus)) {
                needRecover = true;
            }
        }
        if (needRecover) {
            recoverUI();
            // Announces a live interaction straight away, while the progress check works out the
            // real state.
            sendStartBroadcast();

        }
    }

    private void initView(View parent) {
        titleBar = parent.findViewById(R.id.title_bar);
        titleBar.setTitle("学习之星");
        titleBar.setShowBackImage(true);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is refused while the interaction runs or counts down, so the activity is
                // not closed with an interaction still open.
                if (STATUS_THIRD.equals(openBtnStatus) || STATUS_FOURTH.equals(openBtnStatus)) {
                    ToastUtil.showShortToast(getActivity(), "请先结束当前进行中的互动再返回");
                } else {
                    getActivity().finish();
                }
            }
        });

        contentLL = parent.findViewById(R.id.ll_content);
        listContainerRL = parent.findViewById(R.id.rl_list_container);

        mRecyclerView = parent.findViewById(R.id.ultimate_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        mRecyclerView.setLayoutManager(gridLayoutManager);
        // A spacing of 0 dip gives 0 pixels, so grid items sit flush.
        int spacingInPixels = CommontUtil.dipToPix(getActivity(), 0);
        mRecyclerView.addItemDecoration(new SpaceAllItemDecoration(spacingInPixels));//设置间距

        mAdapter = new HomeworkStarAdapter(getActivity());
        // The adapter gets the initial empty list here. loadPrepareDataSuccess replaces the
        // studentList reference, so it has to hand the new list to the adapter again.
        mAdapter.setDatas(studentList);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        View listHeader = parent.findViewById(R.id.rl_list_header);
        chooseTV = listHeader.findViewById(R.id.tv_choose);
        spentPointTV = listHeader.findViewById(R.id.tv_spent_point);

        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_homework_star_list, mRecyclerView, false);
        mAdapter.setFooterView(footerView);

        openBarrageTV = parent.findViewById(R.id.tv_open_barrage);
        openBarrageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What the tap does depends on the status: FIRST only prompts, SECOND confirms and
                // then starts, THIRD requests a stop, and FOURTH ignores taps while the countdown
                // shows.
                if (STATUS_FIRST.equals(openBtnStatus)) {
                    ToastUtil.showShortToast(getActivity(), "请选择获得学习之星的同学");
                } else if (STATUS_SECOND.equals(openBtnStatus)) {
                    // Only a zero balance is blocked here. The dialog shows pointPerStudent times
                    // chosenStudentCount, so 3 students at 10 points each gives 30.
                    if (totalPoint == 0) {
                        ToastUtil.showShortToast(getActivity(), "当前积分为0");
                        return;
                    }
                    showStartDialog(chosenStudentCount, pointPerStudent * chosenStudentCount);
                } else if (STATUS_THIRD.equals(openBtnStatus)) {
                    // Made unclickable so the stop request is not sent twice; stopInteractionError
                    // makes it clickable again.
                    openBarrageTV.setClickable(false);
                    mPresenter.stopInteraction(teachLessonId, interactType);
                } else if (STATUS_FOURTH.equals(openBtnStatus)) {
                }
            }
        });
        // Gives the button its disabled look before any data has loaded.
        setOpenUIByStatus(STATUS_FIRST);

        noStudentView = parent.findViewById(R.id.include_list_empty);
        noNetworkView = parent.findViewById(R.id.include_no_network);
        // Tapping the no-network view retries the load with the same lesson id.
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadPrepareData(teachLessonId);
            }
        });


        // The presenter is built here and replaces any presenter passed to setPresenter. The
        // prepare-data load starts at once.
        mPresenter = new HomeworkStarPresenter(this, getActivity());
        mPresenter.loadPrepareData(teachLessonId);
    }

    private void recoverUI() {
        // Shows the running state straight away, so the back button and item taps stay blocked
        // until the progress result decides what to do.
        mPresenter.checkProgress(true);
        setOpenUIByStatus(STATUS_THIRD);
    }

    private boolean needRecover;

    @Override
    public void loadPrepareDataSuccess(PrepareInteractionBean prepareInteractionBean) {
        DLog.d("dd", "loadPrepareDataSuccess");
        noNetworkView.setVisibility(View.GONE);
        contentLL.setVisibility(View.VISIBLE);

        // A null or empty list hides the grid and shows the empty view. studentCount then keeps
        // its previous value, which is 0 on the first load.
        if (prepareInteractionBean.getStudent_list() != null && prepareInteractionBean.getStudent_list().size() > 0) {
            studentList = prepareInteractionBean.getStudent_list();
            studentCount = studentList.size();
            mAdapter.setDatas(studentList);
        } else {
            listContainerRL.setVisibility(View.GONE);
            noStudentView.setVisibility(View.VISIBLE);
        }

        // Points are read even when there are no students, so the title bar still shows the
        // balance.
        totalPoint = prepareInteractionBean.getPoint();
        pointPerStudent = prepareInteractionBean.getHomework_star_point();

        updatePointUI();
    }

    /**
     * Redraws the header and the title from the fields. For example, 2 of 30 chosen at 10 points
     * shows 2/30 and a cost of 20.
     */
    private void updatePointUI() {
        chooseTV.setText(initChosenText(chosenStudentCount, studentCount));
        spentPointTV.setText(initSpentPointText(chosenStudentCount * pointPerStudent));
        titleBar.setRightItem(initTotalPointText(totalPoint));
    }

    @Override
    public void loadPrepareDataError(Throwable e) {
        // Only NoNetworkException changes the UI; any other error leaves the screen as it is.
        if (e instanceof NoNetworkException) {
            contentLL.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startInteractionSuccess(StartInteractionResponseBean responseBean) {
        // Code "1" closes the screen. Any other code counts as a start: points are deducted, the
        // start is broadcast, the status moves to running and polling begins.
        if ("1".equals(responseBean.getCode())) {
            getActivity().finish();
        } else {
            // For example, a total of 100 with 3 chosen at 10 points each leaves 70.
            totalPoint -= chosenStudentCount * pointPerStudent;
            updatePointUI();
            sendStartBroadcast();

            setOpenUIByStatus(STATUS_THIRD);
            startLoop();
        }
    }

    @Override
    public void startInteractionError(Throwable e) {
    }

    @Override
    public void stopInteractionSuccess(StopInteractionResponseBean responseBean) {
        // Here the code is compared as an int. Code 1 closes the screen, and code 0 stops polling
        // and counts down end_time seconds.
        if (responseBean.getCode() == 1) {
            getActivity().finish();
        } else if (responseBean.getCode() == 0) {
            stopLoopTimer();
            beginStopTimer(responseBean.getEnd_time());
        }
    }

    @Override
    public void stopInteractionError(Throwable e) {
        openBarrageTV.setClickable(true);
    }

    @Override
    public void checkProgressSuccess(InteractionProgressBean progressBean) {
        // A null progress result is ignored.
        if (progressBean == null) return;
        teachLessonId = progressBean.getTeach_lesson_id();
        // In STATUS_THIRD, in_interaction 0 means the interaction ended elsewhere. The status
        // drops back to SECOND and keeps the choices, polling and countdown stop, and a stop is
        // broadcast.
        if (progressBean.getIn_interaction() == 0) {
            if (STATUS_THIRD.equals(openBtnStatus))
            {
                setOpenUIByStatus(STATUS_SECOND);
                stopLoopTimer();
                sendStopBroadcast();
                stopStopTimer();
                ToastUtil.showShortToast(getContext(), "主讲发起新互动，您之前发起的互动已结束");
            }
        } else if (progressBean.getIn_interaction() == 1) {
            // With in_interaction 1, something happens only while needRecover is set, so routine
            // polling results change nothing.
            if (progressBean.getInteraction_data() == null) return;
            if (needRecover) {
                // Status 1 means still running, so the checks are restored and polling starts.
                // Status 2 means stopping, so the countdown runs for end_time seconds, or the
                // screen closes if no time is left.
                if (progressBean.getInteraction_data().getStatus() == 1) {
                    setOpenUIByStatus(STATUS_THIRD);
                    recoverChosenStudents(progressBean.getHomework_star_students());
                    startLoop();
                } else if (progressBean.getInteraction_data().getStatus() == 2) {
                    setOpenUIByStatus(STATUS_FOURTH);
                    recoverChosenStudents(progressBean.getHomework_star_students());
                    if (progressBean.getInteraction_data().getEnd_time() > 0) {
                        beginStopTimer(progressBean.getInteraction_data().getEnd_time());

                    } else {
                        sendStopBroadcast();
                        getActivity().finish();
                    }
                }
            }
        }
    }

    @Override
    public void checkProgressError(Throwable e) {

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Lets onViewCreated decide after recreation whether recovery is needed.
        savedInstanceState.putString("open_status", openBtnStatus);
    }

    @Override
    public void recoverProgressSuccess(InteractionProgressBean progressBean) {
        DLog.d("dd", "recoverProgressSuccess");

        if (progressBean == null) return;
        // In the recovery path the state drops to STATUS_FIRST. As in checkProgressSuccess, a
        // stop broadcast is sent here.
        if (progressBean.getIn_interaction() == 0) {
            setOpenUIByStatus(STATUS_FIRST);
            sendStopBroadcast();
            stopStopTimer();
            stopLoopTimer();
            ToastUtil.showShortToast(getContext(), "主讲发起新互动，您之前发起的互动已结束");
        } else if (progressBean.getIn_interaction() == 1) {
            if (progressBean.getInteraction_data() == null) return;
            if (needRecover) {
                if (progressBean.getInteraction_data().getStatus() == 1) {
                    setOpenUIByStatus(STATUS_THIRD);
                    recoverChosenStudents(progressBean.getHomework_star_students());
                    startLoop();
                } else if (progressBean.getInteraction_data().getStatus() == 2) {
                    setOpenUIByStatus(STATUS_FOURTH);
                    recoverChosenStudents(progressBean.getHomework_star_students());
                    // Unlike checkProgressSuccess, end_time is not checked here. beginStopTimer
                    // raises values below 2 to a one-second countdown.
                    beginStopTimer(progressBean.getInteraction_data().getEnd_time());
                }
            }
        }
    }

    @Override
    public void recoverProgressError(Throwable e) {

    }

    private void recoverChosenStudents(List<Integer> partIds) {
        // Nothing is restored when there are no ids or no students. needRecover then stays set, so
        // a later progress result can try again.
        if (partIds == null || partIds.size() == 0) {
            return;
        }
        if (studentList == null || studentList.size() == 0) {
            return;
        }
        // Each id is matched against the list, and ids not in the list are skipped. The loop costs
        // ids times students comparisons.
        for (int i = 0; i < partIds.size(); i++) {
            for (PrepareInteractionBean.StudentListBean bean : studentList) {
                if (bean.getStudent_id() == partIds.get(i).intValue()) {
                    bean.setChecked("1");
                    break;
                }
            }
        }
        mAdapter.setDatas(studentList);

        // Clearing needRecover stops later progress results from applying the restore again.
        if (studentList.size() > 0) {
            needRecover = false;
        }

        // The count is the number of students now checked.
        int checkedCount = 0;
        for (PrepareInteractionBean.StudentListBean bean : studentList) {
            if ("1".equals(bean.getChecked())) {
                checkedCount++;
            }
        }
        // Counting the flags ignores unknown ids and includes students checked earlier. For
        // example, ids [4, 9] with only 4 in the list gives 1.
        chosenStudentCount = checkedCount;
        updatePointUI();
    }

    private void beginStopTimer(long endTime) {
        setOpenUIByStatus(STATUS_FOURTH);
        // endTime is in seconds. Any value below 2, including 0 or a negative value, becomes 1,
        // which gives a 1000 ms countdown with 1000 ms ticks.
        if (endTime < 2) {
            endTime = 1;
        }
        // Cancels any earlier countdown so that two countdowns cannot both reach onFinish.
        stopStopTimer();
        stopTimer = new CountDownTimer(endTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms remaining shows "4s".
                openBarrageTV.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                sendStopBroadcast();
                setOpenUIByStatus(STATUS_FIRST);
                if (isRecovered) {
                    isRecovered = false;
                    // classType is read from shared preferences with a default of -1; only 1 or 2
                    // opens the dynamic interaction screen.
                    int classType = SPHelper.getInstance().getInt("classType", -1);
                    if (classType == 1 || classType == 2) {
                        IntentUtil.gotoDynamicInteraction(getActivity(), teachLessonId);
                    }
                }

                // Uploads today's log file under the id from CommontUtil before the activity
                // closes.
                WLog.uploadTodayFile("" + CommontUtil.getId(), null);//上传当天日志文件
                getActivity().finish();
            }
        }.start();
    }

    @Override
    public void onItemChecked(int pos) {
        // The selection is frozen while the interaction runs or counts down.
        if (STATUS_THIRD.equals(openBtnStatus) || STATUS_FOURTH.equals(openBtnStatus)) {
            ToastUtil.showShortToast(getActivity(), "互动进行中，请先结束当前互动");
            return;
        }
        PrepareInteractionBean.StudentListBean temp = studentList.get(pos);

        // A sixth unchecked student is refused once five are chosen; unchecking is always allowed.
        if ("0".equals(temp.getChecked()) && chosenStudentCount == 5) {
            ToastUtil.showShortToast(getActivity(), "最多选择5个学生");
            return;
        }
        // The flag is toggled first, and the count then follows the new flag value.
        temp.updateCheckStatus();
        if ("1".equals(temp.getChecked())) {
            chosenStudentCount++;
        } else {
            chosenStudentCount--;
        }
        updatePointUI();
        mAdapter.notifyDataSetChanged();
        // The button status follows the count, so unchecking the last student disables it again.
        if (chosenStudentCount > 0) {
            setOpenUIByStatus(STATUS_SECOND);
        } else {
            setOpenUIByStatus(STATUS_FIRST);
        }
    }


    /**
     * A non-null value means polling is active; startLoop checks it so a second interval is not
     * created.
     */
    private Subscription loopSubscription;


    private void startInteraction() {
        // Ids are collected in list order from the checked flags.
        List<Integer> partIds = new ArrayList<>();
        for (PrepareInteractionBean.StudentListBean bean : studentList) {
            if ("1".equals(bean.getChecked())) {
                partIds.add(bean.getStudent_id());
            }
        }
        // Sends the total cost with the ids. Points are deducted only when startInteractionSuccess
        // runs.
        mPresenter.startInteraction(pointPerStudent * chosenStudentCount, partIds, teachLessonId, interactType);
    }

    private void startLoop() {
        if (loopSubscription != null) return;
        // The first tick comes after 1 second and then every 3 seconds. RxJava's interval delivers
        // ticks off the main thread, so each tick is posted to the main-looper handler before it
        // touches the presenter.
        loopSubscription = Observable.interval(1, 3, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.checkProgress(false);
                    }
                });

            }
        });
    }

    /**
     * Builds HTML font fragments that Html.fromHtml turns into coloured text, for example "已选择"
     * followed by 2/30.
     */
    private CharSequence initChosenText(int currentCount, int allCount) {
        StringBuffer s = new StringBuffer();
        s.append("<font color=\"#8E9DAE\">已选择</font>");
        s.append("<font color=\"#66E1B5\">");
        s.append(currentCount);
        s.append("</font>");
        s.append("<font color=\"#8E9DAE\">/");
        s.append(allCount);
        s.append("</font>");
        return Html.fromHtml(s.toString());
    }

    private CharSequence initSpentPointText(int spentCount) {
        StringBuffer s = new StringBuffer();
        s.append("<font color=\"#8E9DAE\">消耗积分 </font>");
        s.append("<font color=\"#FF9D00\">");
        s.append(spentCount);
        s.append("</font>");
        return Html.fromHtml(s.toString());
    }

    /**
     * The value drawn is whatever updatePointUI passes, which is totalPoint.
     */
    private CharSequence initTotalPointText(int spentCount) {
        StringBuffer s = new StringBuffer();
        s.append("<font color=\"#626D7B\">总积分 </font>");
        s.append("<font color=\"#2D5BFF\">");
        s.append(spentCount);
        s.append("</font>");
        return Html.fromHtml(s.toString());
    }

    /**
     * After unsubscribing, the pending handler posts are cleared too, so checks already queued by
     * earlier ticks do not run.
     */
    private void stopLoopTimer() {
        if (loopSubscription != null) {
            if (!loopSubscription.isUnsubscribed()) {
                loopSubscription.unsubscribe();
                loopSubscription = null;
            }
        }

        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Cancels the countdown and clears the field, so beginStopTimer and onDestroy can call this
     * more than once.
     */
    private void stopStopTimer() {
        if (stopTimer != null) {
            stopTimer.cancel();
            stopTimer = null;
        }
    }

    /**
     * Stores the status and restyles the button. In FOURTH the text is left empty because the
     * countdown ticks fill it in.
     */
    private void setOpenUIByStatus(String statusCode) {
        openBtnStatus = statusCode;
        if (STATUS_FIRST.equals(statusCode)) {
            openBarrageTV.setText("开启弹屏");
            openBarrageTV.setTextColor(Color.parseColor("#ffffff"));
            openBarrageTV.setBackgroundResource(R.drawable.bg_btn_homework_open_unclickable_v2);
        } else if (STATUS_SECOND.equals(statusCode)) {
            openBarrageTV.setText("开启弹屏");
            openBarrageTV.setTextColor(Color.parseColor("#ffffff"));
            openBarrageTV.setBackgroundResource(R.drawable.bg_btn_homework_open_normal_v2);
        } else if (STATUS_THIRD.equals(statusCode)) {
            openBarrageTV.setText("关闭弹屏");
            openBarrageTV.setTextColor(Color.parseColor("#ffffff"));
            openBarrageTV.setBackgroundResource(R.drawable.bg_btn_homework_open_normal_v2);
        } else if (STATUS_FOURTH.equals(statusCode)) {
            openBarrageTV.setText("");
            openBarrageTV.setTextColor(Color.parseColor("#fe9c46"));
            openBarrageTV.setBackgroundResource(R.drawable.bg_btn_homework_open_unclickable_v2);
        }
    }

    private void showStartDialog(int selectedCount, int spentPoint) {
        // The dialog uses a custom layout. Confirm starts the interaction and then dismisses it;
        // cancel only dismisses.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_homework, null);
        TextView titleTV = view.findViewById(R.id.tv_title);
        titleTV.setText(initStarDialogTitle());
        TextView messageTV = view.findViewById(R.id.tv_message);
        messageTV.setText(initStarDialogMessage(selectedCount, spentPoint));


        TextView btnCancel = view.findViewById(R.id.tv_left);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView btnStart = view.findViewById(R.id.tv_right);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes out only on confirm, and the button status stays SECOND until
                // the response arrives.
                startInteraction();
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();


    }

    private CharSequence initStarDialogTitle() {
        StringBuffer s = new StringBuffer();
        s.append("<font color=\"#3e434c\">是否确认开启</font>");
        s.append("<font color=\"#ed872d\">学习之星</font>");
        s.append("<font color=\"#3e434c\">？</font>");
        return Html.fromHtml(s.toString());
    }

    private CharSequence initStarDialogMessage(int selectedCount, int spentPoint) {
        StringBuffer s = new StringBuffer();
        s.append("<font color=\"#3e434c\">已选</font>");
        s.append("<font color=\"#34c67d\">");
        s.append(selectedCount);
        s.append("</font>");
        s.append("<font color=\"#3e434c\">人，需要消耗</font>");
        s.append("<font color=\"#fe9c46\">");
        s.append(spentPoint);
        s.append("</font>");
        s.append("<font color=\"#3e434c\">积分</font>");
        return Html.fromHtml(s.toString());
    }

    /***
     * 本地广播互动开始状态
     */
    private void sendStartBroadcast() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // The start and stop broadcasts share the action "1" and differ only in the living_status
        // extra, "1" for start and "0" for stop, so listeners tell them apart by that extra.
        Intent intent = new Intent("1");
        Bundle bundle = new Bundle();
        bundle.putString("living_status", "1");
        intent.putExtras(bundle);
        broadcastManager.sendBroadcast(intent);
    }

    private void sendStopBroadcast() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        Intent intent = new Intent("1");
        Bundle bundle = new Bundle();
        bundle.putString("living_status", "0");
        intent.putExtras(bundle);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Runs on the main looper, so posted progress checks run on the UI thread. It is created when
     * the field is initialised.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentViewResId() {
        return R.layout.frag_homework_star;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Polling resumes when the screen becomes visible again while the interaction is running;
        // onStop halts it.
        if (STATUS_THIRD.equals(openBtnStatus)) {
            startLoop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopLoopTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown as well, so its onFinish does not run after the fragment is
        // destroyed.
        stopStopTimer();
        stopLoopTimer();
    }
}
