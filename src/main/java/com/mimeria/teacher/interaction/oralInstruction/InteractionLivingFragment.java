/*
 * Shows a running classroom interaction: a choice question, a true/false question, or one of two
 * red-envelope kinds, with the answer, participation counts, activity percent, elapsed time and a
 * stop button. onCreate reads the arguments, onViewCreated builds the views and restores any
 * passed in-progress record, and onStart starts a one-second poll that calls the presenter's
 * checkProgress, whose results return through updateProgress. Stopping goes from a confirm dialog
 * to the presenter's stopProblem to stopProblemSuccess, which starts an end countdown that
 * finishes the activity. Three timers (the poll, the elapsed-time counter and the end countdown)
 * are released in onStop and onDestroy.
 */
package com.mimeria.teacher.interaction.oralInstruction;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.LastLessonResultBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.TitleBar;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class InteractionLivingFragment extends BaseFragment implements InteractionLivingContract.View {

    /**
     * Captured in onViewCreated, and used by the presenter callbacks and the end countdown to
     * finish the host activity.
     */
    private Activity mActivity;

    /**
     * Set through setPresenter. It must be set before onViewCreated when a record is passed,
     * because recoverUI calls loadLastLesson right away.
     */
    private InteractionLivingContract.Presenter mPresenter;

    /**
     * Starts from the arguments (0 when missing). loadLastLessonSuccess can replace it, and the
     * new value is then used for stopping and for the jump to the dynamic-interaction screen.
     */
    private int liveLessonId;
    private String correctAnswer;

    private TextView choiceAnswerTV;
    private TextView alreadyTV;
    private DonutProgress choiceDP;

    private TextView percentTV;
    private TextView timeTV;

    private TextView stopBtn;

    private AlertDialog finishDialog;
    private Subscription loopSubscription;
    /**
     * Type code "1" to "4", matching InteractionActivity's constants. Any other value leaves the
     * type-specific titles and texts at their layout defaults.
     */
    private String interactionType;
    /**
     * Non-null only for a recovered interaction. The end countdown clears it before jumping to the
     * dynamic-interaction screen.
     */
    private InteractionProgressBean.InteractionDataBean interactionDataBean;
    private Subscription timeSubscription;
    /**
     * Elapsed seconds shown in timeTV. It starts at 0 for a new interaction or at start_time for a
     * recovered running one, and each counter tick adds one.
     */
    private long countTime;

    @Override
    protected int getContentViewResId() {
        return R.layout.frag_interaction_living;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() must be non-null here. A missing int key reads as 0, and missing strings
        // read as null.
        liveLessonId = bundle.getInt("teach_lesson_id");
        correctAnswer = bundle.getString("answer");
        interactionType = bundle.getString("type");
        interactionDataBean= (InteractionProgressBean.InteractionDataBean) bundle.getSerializable("data");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        // The order matters: recoverUI writes into views that initUI has just looked up, so it has
        // to run last.
        showNotChoiceUI(view);
        initUI(view);
        recoverUI(interactionDataBean);

        // A new interaction starts the elapsed counter from 0 here. The recovered path starts the
        // counter itself, and only when the record's status is 1.
        if(interactionDataBean==null){
            //如果传递过来的没有数据,那么久开启一个
            startCountTimer();
        }
    }

    private void showNotChoiceUI(View parentView) {
        // Only the choice type "1" keeps the correct-answer block, so every other code hides it.
        if(!"1".equals(interactionType)){
            LinearLayout ll_choice_content= (LinearLayout) parentView.findViewById(R.id.ll_choice_content);
            ll_choice_content.setVisibility(View.GONE);
        }
    }

    private void initUI(View parentView) {
        TitleBar titleBar = (TitleBar) parentView.findViewById(R.id.title_bar);
        if("1".equals(interactionType)){
            titleBar.setTitle(getActivity().getResources().getString(R.string.title_question_choice));
        }else if("2".equals(interactionType)){
            titleBar.setTitle(getActivity().getResources().getString(R.string.title_question_boolean));
        }else if("3".equals(interactionType)){
            titleBar.setTitle(getActivity().getResources().getString(R.string.title_average));
        }else if("4".equals(interactionType)){
            titleBar.setTitle(getActivity().getResources().getString(R.string.title_luck));
        }
        titleBar.setShowBackImage(true);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShortToast(getActivity(),"请先结束当前进行中的互动再返回");
            }
        });

        choiceAnswerTV = (TextView) parentView.findViewById(R.id.tv_choice_answer);
        // For a new interaction this is the "answer" argument. Recovery and polling overwrite it
        // later with the server's correct answer.
        choiceAnswerTV.setText(correctAnswer);

        alreadyTV = (TextView) parentView.findViewById(R.id.tv_already);
        if("1".equals(interactionType)){
            alreadyTV.setText("已完成");
        }else if("2".equals(interactionType)){
            alreadyTV.setText("已完成");
        }else if("3".equals(interactionType)){
            alreadyTV.setText("已领取");
        }else if("4".equals(interactionType)){
            alreadyTV.setText("已领取");
        }

        updateChoiceUI(correctAnswer, parentView);

        choiceDP = (DonutProgress) parentView.findViewById(R.id.choice_rate_progress);
        // Uses a newly constructed bean, so the donut text starts from that bean's default counts
        // until real data arrives.
        choiceDP.setText(getChoiceDPText(new InteractionProgressBean.InteractionDataBean()));

        percentTV=(TextView)parentView.findViewById(R.id.tv_percent);
        timeTV=(TextView)parentView.findViewById(R.id.tv_time);

        //结束按钮
        stopBtn = (TextView) parentView.findViewById(R.id.btn_stop);
        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmStopDialog();
            }
        });
    }

    //如果不为空.说明该返回互动进行中的界面
    private void recoverUI(InteractionProgressBean.InteractionDataBean interactionDataBean) {
        // For a recovered interaction this asks the presenter for the last lesson, then restores
        // the answer, counts and percent, and picks up from the record's status.
        if(interactionDataBean==null) return;

        mPresenter.loadLastLesson();

        //恢复正确答案
        correctAnswer=interactionDataBean.getCorrect_ans();
        choiceAnswerTV.setText(correctAnswer);
        updateChoiceUI(correctAnswer,getView());
        //恢复学习人数
        choiceDP.setText(getChoiceDPText(interactionDataBean));
        // The percent string loses its "%" before use, e.g. "45%" becomes "45". This requires
        // getActive_percent() to be non-null.
        choiceDP.setDonut_progress(interactionDataBean.getActive_percent().replace("%",""));
        //恢复活跃度
        percentTV.setText(interactionDataBean.getActive_percent().replace("%",""));

        //恢复题目进行状态
        if(interactionDataBean.getStatus()==1){
            // Status 1 resumes the elapsed counter from start_time and sets the running button
            // style. Status 2 goes straight to the end countdown using end_time seconds.
            timeTV.setText(formatStartTime(interactionDataBean.getStart_time()));
            //恢复时间计时
            countTime=interactionDataBean.getStart_time();
            startCountTimer();

            stopBtn.setBackgroundResource(R.drawable.bg_retangle_glory_stop);
            stopBtn.setTextColor(Color.parseColor("#2D5BFF"));

        }else if(interactionDataBean.getStatus()==2){
            timeTV.setText(formatStartTime(interactionDataBean.getStart_time()));
            long end_time=interactionDataBean.getEnd_time();
            setEndUI(end_time);
        }
    }

    //格式化开始时间
    private String formatStartTime(long start_time) {
        // Treats the value as a count of seconds and formats it as minutes and seconds in UTC, so
        // no zone offset is added. For example, 75 becomes 75000 ms and shows "01:15", while 3661
        // shows "01:01" because hours are not displayed.
        SimpleDateFormat formatter=new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        long millions=start_time*1000L;
        String time = formatter.format(millions);
        return time;
    }

    /**
     * The option views A to D, in the order updateChoiceUI walks them.
     */
    private int[] choiceViewIds = {R.id.tv_correct_choice_a, R.id.tv_correct_choice_b, R.id.tv_correct_choice_c, R.id.tv_correct_choice_d};

    //更新答案选项的UI
    private void updateChoiceUI(String answer, View parentView) {
        // Views are reset to grey until one whose text equals the answer; that one is highlighted
        // and the loop stops. With answer "B", A is reset, B is highlighted, and C and D are left
        // as they were. A null or unmatched answer resets all four.
        for (int choiceViewId : choiceViewIds) {
            TextView choiceView = (TextView) parentView.findViewById(choiceViewId);
            if(choiceView.getText().toString().equals(answer)){
                choiceView.setTextColor(Color.parseColor("#ffffff"));
                choiceView.setBackgroundResource(R.drawable.btn_result_pressed);
                break;
            }else{
                choiceView.setTextColor(Color.parseColor("#BEC9D0"));
                choiceView.setBackgroundResource(R.drawable.btn_result);
            }
        }
    }

    /**
     * The dialog is built once and reused, so its title reflects interactionType at the first
     * build. Confirming dismisses the dialog, then asks the presenter to stop the problem.
     */
    private void showConfirmStopDialog() {
        if (finishDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.common_dialog_title, null);
            TextView dialogTitle= (TextView) dialogView.findViewById(R.id.tv_dialog_title);
            if("1".equals(interactionType)){
                dialogTitle.setText("是否要结束选择题？");
            }else if("2".equals(interactionType)){
                dialogTitle.setText("是否要结束是非题？");
            }else if("3".equals(interactionType)){
                dialogTitle.setText("是否要结束均等红包？");
            }else if("4".equals(interactionType)){
                dialogTitle.setText("是否要结束拼手气红包？");
            }
            View dialogNegative = dialogView.findViewById(R.id.tv_dialog_negative);
            dialogNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishDialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.tv_dialog_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishDialog.dismiss();
                    stopProblem();
                }
            });
            builder.setView(dialogView);
            builder.setCancelable(true);
            finishDialog = builder.create();
        }

        finishDialog.show();
    }

    private void stopProblem() {
        mPresenter.stopProblem(liveLessonId,interactionType);
    }

    @Override
    public void updateProgress(InteractionProgressBean progressBean) {
        int isInteraction = progressBean.getIn_interaction();

        if (isInteraction == 0) {
            mActivity.finish();
            return;
        }

        InteractionProgressBean.InteractionDataBean interactionDataBean = progressBean.getInteraction_data();

        if(interactionDataBean==null) return;

        //正确答案随时更新
        correctAnswer=interactionDataBean.getCorrect_ans();
        choiceAnswerTV.setText(correctAnswer);
        updateChoiceUI(correctAnswer,getView());
        //学习人数随时更新
        choiceDP.setText(getChoiceDPText(interactionDataBean));
        choiceDP.setDonut_progress(interactionDataBean.getActive_percent().replace("%",""));
        //活跃度随时更新
        percentTV.setText(interactionDataBean.getActive_percent().replace("%",""));

        if(interactionDataBean.getStatus()== 1){
            //正在进行
            //开始时间在恢复UI的时候,恢复了
        }else if(interactionDataBean.getStatus()== 2){
            //停止进行中的互动
            stopLoopSubscription();
            //开始倒计时
            long end_time = interactionDataBean.getEnd_time();
            // Polling is stopped just above, but a tick posted earlier can still deliver status 2
            // again. setEndUI cancels the previous countdown first, so only one ever runs.
            setEndUI(end_time);
        }

    }

    @Override
    public void exitForException() {
        getActivity().finish();
    }

    @Override
    public void stopProblemSuccess(StopInteractionResponseBean stopBean) {
        // Polling stops before the result is inspected, so no further progress update can arrive.
        // A code of 1 closes the activity at once, and any other code starts the end countdown.
        stopLoopSubscription();

        if(stopBean.getCode()==1){
            mActivity.finish();
            return;
        }

        //停止成功
        long end_time = stopBean.getEnd_time();
        setEndUI(end_time);
    }

    @Override
    public void stopProblemError(Throwable e) {
        ToastUtil.showShortToast(getContext(), "网络异常");
    }

    /**
     * The end countdown. onStart checks it to avoid restarting polling once the interaction is
     * ending.
     */
    private CountDownTimer endTimer;

    /**
     * Replaces any earlier countdown and disables the stop button. For example, endTime 5 runs for
     * 5000 ms with a 1000 ms interval. The label starts at "结束（5s）", and ticks show whole
     * remaining seconds by integer division, e.g. 4999 ms shows 4.
     */
    private void setEndUI(long endTime) {
        stopEndTimer();

        stopBtn.setText("结束（" + endTime + "s）");
        stopBtn.setClickable(false);

        endTimer=new CountDownTimer(endTime*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                stopBtn.setText("结束（" + millisUntilFinished / 1000L + "s）");
            }

            @Override
            public void onFinish() {
                // Only a recovered interaction jumps to the dynamic-interaction screen for
                // liveLessonId. The activity is finished in every case.
                if(interactionDataBean!=null){
                    //如果是恢复来的
                    interactionDataBean=null;
                    //跳入动态中
                    IntentUtil.gotoDynamicInteraction(getActivity(),liveLessonId);
                }
                //finish
                mActivity.finish();
            }
        };

        endTimer.start();
        stopBtn.setBackgroundResource(R.drawable.bg_retangle_glory_stop);
        stopBtn.setTextColor(Color.parseColor("#BEC9D0"));
    }

    @Override
    public void setProgressError() {
        ToastUtil.showShortToast(getContext(), "网络异常");
    }

    @Override
    public void loadLastLessonSuccess(LastLessonResultBean lastLessonResultBean) {
        // Replaces the lesson id with the live lesson's id from the server, and stopProblem and
        // the end jump use that value afterwards.
        liveLessonId=lastLessonResultBean.getLive_lesson().getId();
    }

    @Override
    public void setPresenter(InteractionLivingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Timer ticks arrive off the main thread and are posted through this handler, so presenter
     * calls and view changes run on the main thread.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());

    /**
     * No polling when an end countdown exists. A new interaction, or a recovered one with status
     * 1, polls; a recovered status-2 interaction does not, since recoverUI already started its
     * countdown before onStart runs.
     */
    @Override
    public void onStart() {
        super.onStart();
        //如果进来的时候是进行中的状态
        if(endTimer!=null) return;
        if(interactionDataBean==null) {
            startLoop();
        }else if(interactionDataBean.getStatus()==1){
            startLoop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops runnables that were posted but have not run yet, both poll and counter ticks. The
        // elapsed-time subscription itself keeps running until onDestroy.
        myHandler.removeCallbacksAndMessages(null);

        stopLoopSubscription();
    }

    /**
     * The guard keeps a single poll running. interval first emits after one second and then every
     * second, and stopLoopSubscription clears the field so polling can start again later.
     */
    private void startLoop() {
        if (loopSubscription != null) return;
        loopSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.checkProgress();
                            }
                        });
                    }
                });
    }

    /**
     * Same pattern as startLoop. The count increases before each display, so the first update, one
     * second in, shows countTime plus one.
     */
    private void startCountTimer() {
        if (timeSubscription != null) return;
        timeSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                countTime += 1;
                                timeTV.setText(formatStartTime(countTime));
                            }
                        });
                    }
                });
    }

    private void stopLoopSubscription() {
        if (loopSubscription != null && !loopSubscription.isUnsubscribed()) {
            loopSubscription.unsubscribe();
            loopSubscription = null;
        }
    }

    private void stopTimeSubscription(){
        if (timeSubscription != null && !timeSubscription.isUnsubscribed()) {
            timeSubscription.unsubscribe();
            timeSubscription = null;
        }
    }

    private void stopEndTimer() {
        if (endTimer != null) {
            endTimer.cancel();
            endTimer = null;
        }
    }

    /**
     * Releases all three timers, so none of them touches views or the activity after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopEndTimer();
        stopLoopSubscription();
        stopTimeSubscription();
    }

    /**
     * Builds "active/max人", e.g. 12 active of 40 gives "12/40人".
     */
    private String getChoiceDPText(InteractionProgressBean.InteractionDataBean interactionDataBean) {
        int active_count=interactionDataBean.getActive_count();
        int max_count=interactionDataBean.getMax_count();
        StringBuffer sb=new StringBuffer();
        sb.append(active_count);
        sb.append("/");
        sb.append(max_count);
        sb.append("人");
        return sb.toString();
    }
}
