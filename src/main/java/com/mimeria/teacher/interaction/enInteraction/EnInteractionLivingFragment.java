/*
 * Shows a teacher the live progress of a running classroom interaction: an elapsed-time clock, a
 * completion donut, a step counter and per-option answer counts for choices A to D. The bundle
 * arguments set which panels are visible, based on the type, and whether the clock is seeded from
 * the server or starts at zero. A one-second polling loop runs between onStart and onStop and asks
 * the presenter for progress. Its callbacks refresh the views and, when a response reports the
 * interaction ended or ending, swap the stop button for a countdown that closes the activity.
 * Stopping by hand goes through a confirmation dialog and the presenter's stopInteraction, and
 * onDestroy releases every timer.
 */
package com.mimeria.teacher.interaction.enInteraction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class EnInteractionLivingFragment extends BaseFragment implements EnInteractionLivingContract.View {

    /**
     * Elapsed-time label, written once per clock tick with the mm:ss text from formatStartTime.
     */
    private TextView mTvTime;

    /**
     * End countdown created by setEndUI; while it is non-null, later setEndUI calls only stop
     * polling and never start a second countdown.
     */
    private CountDownTimer endTimer;
    private TextView stopBtn;
    private RelativeLayout mRlAnswerA;
    private RelativeLayout mRlAnswerB;
    private RelativeLayout mRlAnswerC;
    private RelativeLayout mRlAnswerD;
    private TextView mTvAWord;
    private TextView mTvSelectedACount;
    private TextView mTvBWord;
    private TextView mTvSelectedBCount;
    private TextView mTvCWord;
    private TextView mTvSelectedCCount;
    private TextView mTvDWord;
    private TextView mTvSelectedDCount;
    private TextView mTvATotalCount;
    private TextView mTvBTotalCount;
    private TextView mTvCTotalCount;
    private TextView mTvDTotalCount;
    private TextView mTvACorrect;
    private TextView mTvBCorrect;
    private TextView mTvCCorrect;
    private TextView mTvDCorrect;
    private TextView mTvProgress;
    private TextView mCompleteCount;
    private TextView mPercent;
    private DonutProgress choiceDP;
    /**
     * Elapsed seconds shown in mTvTime. It changes only inside Runnables posted to the main
     * looper, and recovery may overwrite it with the server's start_time.
     */
    private long countTime;

    /**
     * Selects the visible panels and the button and dialog language; it is compared with equals,
     * so a missing "type" argument throws NullPointerException in initView.
     */
    private String mType;
    /**
     * Starts as -1 when the argument is absent and is replaced by the teach_lesson_id of every
     * progress response, so stop and navigation use the server's value.
     */
    private int teachLessonId;
    private int mQuestionCount;
    /**
     * Sent to stopInteraction as its decimal string, e.g. 3 becomes "3".
     */
    private int interactType;
    /**
     * Stays true until the first in-interaction response seeds countTime, then is cleared so the
     * clock is seeded only once.
     */
    private boolean needRecover = false;//默认不用恢复进度

    private EnInteractionLivingPresenter mPresenter;
    /**
     * Read from the same argument as needRecover but cleared at a different point: it is passed to
     * every checkProgress call and is cleared only when the end countdown finishes.
     */
    private boolean isRecovered = false;
    /**
     * Observable.interval emits off the main thread in RxJava 1, so both intervals post their work
     * here before they touch views or presenter state.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached so the countdown and the response callbacks can reach resources and finish the
     * activity.
     */
    private Activity mActivity;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is built here with this fragment as its view, so setPresenter has nothing
        // to store.
        mPresenter = new EnInteractionLivingPresenter(this, getActivity());
        mType = getArguments().getString("type");
        teachLessonId = getArguments().getInt("teach_lesson_id", -1);
        needRecover = getArguments().getBoolean("need_recover");
        isRecovered = getArguments().getBoolean("need_recover");
        mQuestionCount = getArguments().getInt("selected_count", -1);
        interactType = getArguments().getInt("interact_type", -1);
        mActivity = getActivity();
        ((StartEnInteractionActivity) getActivity()).setShowBack(false);
        initView(view);
    }

    /**
     * Binds the views, picks panel visibility from mType, wires the stop dialog and back-key
     * blocking, and then starts the clock or waits for recovery. It ends with one immediate
     * progress check.
     */
    @SuppressLint("SetTextI18n")
    private void initView(View view) {
        choiceDP = view.findViewById(R.id.choice_rate_progress);
        RelativeLayout gameProgress = view.findViewById(R.id.game_progress);
        TextView completeTips = view.findViewById(R.id.complete_tips);
        TextView progressTips = view.findViewById(R.id.progress_tips);
        RelativeLayout answer_display_wrapper = view.findViewById(R.id.answer_display_wrapper);
        // voice_packet hides both the step progress and the A–D answer panel, the two speaking
        // types show progress without the answer panel, and any other type shows both.
        if (mType.equals("voice_packet")) {
            gameProgress.setVisibility(View.GONE);
            answer_display_wrapper.setVisibility(View.GONE);
            completeTips.setText("已完成");
        } else if (mType.equals("speaking_time")) {
            gameProgress.setVisibility(View.VISIBLE);
            answer_display_wrapper.setVisibility(View.GONE);
            progressTips.setText("语音题进度");
            completeTips.setText("当前句子已跟读学生");
        } else if (mType.equals("chinese_speaking_time")) {
            gameProgress.setVisibility(View.VISIBLE);
            answer_display_wrapper.setVisibility(View.GONE);
            progressTips.setText("语音题进度");
            completeTips.setText("当前句子已跟读学生");
        } else {
            gameProgress.setVisibility(View.VISIBLE);
            answer_display_wrapper.setVisibility(View.VISIBLE);
        }
        stopBtn = view.findViewById(R.id.btn_stop);
        // Only chinese_speaking_time gets Chinese button and dialog text; every other type uses
        // the English wording.
        if (mType.equals("chinese_speaking_time")) {
            stopBtn.setText("结束");
        }
        // Both dialog variants differ only in wording; confirming calls stopInteraction, whose
        // result arrives in stopInteractionSuccess.
        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {   //停止互动
                if (mType.equals("chinese_speaking_time")) {
                    DialogUtils.getYesNoDialog(getActivity().getSupportFragmentManager(), "", "结束互动?",
                            "取消", "确定", new CommonDialog.OnButtonOnClicked() {
                                @Override
                                public void onClicked(DialogFragment dialog) {
                                    dialog.dismiss();
                                }
                            }, new CommonDialog.OnButtonOnClicked() {
                                @Override
                                public void onClicked(DialogFragment dialog) {
                                    dialog.dismiss();
                                    mPresenter.stopInteraction(teachLessonId, "" + interactType);
                                }
                            });
                } else {
                    DialogUtils.getYesNoDialog(getActivity().getSupportFragmentManager(), "", "Activity Stopped?",
                            "Cancel", "Confirm", new CommonDialog.OnButtonOnClicked() {
                                @Override
                                public void onClicked(DialogFragment dialog) {
                                    dialog.dismiss();
                                }
                            }, new CommonDialog.OnButtonOnClicked() {
                                @Override
                                public void onClicked(DialogFragment dialog) {
                                    dialog.dismiss();
                                    mPresenter.stopInteraction(teachLessonId, "" + interactType);
                                }
                            });
                }
            }
        });

        //开始计时
        mTvTime = view.findViewById(R.id.tv_time);

        //监听back
        view.setFocusable(true);
        // The root view must be focusable and hold focus, or backlistener never receives the back
        // key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(backlistener);
        initAnswerView(view);

        // In recovery mode the clock is not started here, because checkProgressSuccess or
        // recoverProgressSuccess seeds countTime from the server and starts it.
        if (!needRecover) {
            startCountTimer();
        }
        // Checks progress at once instead of waiting one second for the first polling tick.
        mPresenter.checkProgress(isRecovered);
    }

    private void initAnswerView(View view) {
        mTvProgress = view.findViewById(R.id.tv_process);
        mPercent = view.findViewById(R.id.selected_true_count);
        mCompleteCount = view.findViewById(R.id.tv_count);
        mRlAnswerA = view.findViewById(R.id.rl_answer_a);
        mTvAWord = view.findViewById(R.id.choice_a_tip);
        mTvSelectedACount = view.findViewById(R.id.choice_a_count_tip);
        mTvATotalCount = view.findViewById(R.id.choice_a_total);
        mTvACorrect = view.findViewById(R.id.choice_a_correct);
        mRlAnswerB = view.findViewById(R.id.rl_answer_b);
        mTvBWord = view.findViewById(R.id.choice_b_tip);
        mTvSelectedBCount = view.findViewById(R.id.choice_b_count_tip);
        mTvBTotalCount = view.findViewById(R.id.choice_b_total);
        mTvBCorrect = view.findViewById(R.id.choice_b_correct);
        mRlAnswerC = view.findViewById(R.id.rl_answer_c);
        mTvCWord = view.findViewById(R.id.choice_c_tip);
        mTvSelectedCCount = view.findViewById(R.id.choice_c_count_tip);
        mTvCTotalCount = view.findViewById(R.id.choice_c_total);
        mTvCCorrect = view.findViewById(R.id.choice_c_correct);
        mRlAnswerD = view.findViewById(R.id.rl_answer_d);
        mTvDWord = view.findViewById(R.id.choice_d_tip);
        mTvSelectedDCount = view.findViewById(R.id.choice_d_count_tip);
        mTvDTotalCount = view.findViewById(R.id.choice_d_total);
        mTvDCorrect = view.findViewById(R.id.choice_d_correct);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.en_interaction_living_fragment;
    }

    /**
     * The early return keeps a second interval from starting; two subscriptions would both
     * increment countTime and make the clock run twice as fast.
     */
    private void startCountTimer() {
        if (timeSubscription != null) return;
        timeSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribe(
                        new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Incrementing inside the posted Runnable keeps every
                                        // change to countTime on the main thread.
                                        countTime++;
                                        mTvTime.setText(formatStartTime(countTime));
                                    }
                                });
                            }
                        }
                );
    }

    private Subscription timeSubscription;

    /**
     * Clearing the field lets startCountTimer create a new subscription later.
     */
    private void stopTimeSubscription() {
        if (timeSubscription != null && !timeSubscription.isUnsubscribed()) {
            timeSubscription.unsubscribe();
            timeSubscription=null;
        }
    }

    /**
     * Polling subscription that triggers checkProgress every second while the fragment is started.
     */
    private Subscription loopSubscription;

    private void stopLoopSubscription() {
        if (loopSubscription != null && !loopSubscription.isUnsubscribed()) {
            loopSubscription.unsubscribe();
            loopSubscription=null;
        }
    }


    @SuppressLint("SimpleDateFormat")
    private String formatStartTime(long second) {
        // Converts seconds to minutes and seconds without wrapping into hours, e.g. 125 gives
        // "02:05" and 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", second / 60, second % 60);
    }

    @SuppressLint("SetTextI18n")
    private void setEndUI(long countDown) {
        stopLoopSubscription();
        // Polling is already stopped before this guard, so repeated end reports during a countdown
        // never restart it.
        if (endTimer != null) return;
        if (mType.equals("chinese_speaking_time")) {
            stopBtn.setText("结束（" + countDown + "s）");
        } else {
            stopBtn.setText("Stop（" + countDown + "s）");
        }
        stopBtn.setClickable(false);
        // CountDownTimer finishes right away when countDown is zero or negative. Labels use
        // truncating division, so 4999 ms remaining shows "4s".
        endTimer = new CountDownTimer(countDown * 1000, 1 * 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                if (mType.equals("chinese_speaking_time")) {
                    stopBtn.setText("结束（" + millisUntilFinished / 1000 + "s）");
                } else {
                    stopBtn.setText("Stop（" + millisUntilFinished / 1000 + "s）");
                }
            }

            @Override
            public void onFinish() {
                // Only in recovery mode does the end also open the dynamic interaction screen for
                // teachLessonId. The flag is cleared first so this happens at most once.
                if (isRecovered) {
                    isRecovered = false;
                    IntentUtil.gotoDynamicInteraction(mActivity, teachLessonId);
                }
                mActivity.finish();
            }
        }.start();
        stopBtn.setBackgroundResource(R.drawable.bg_retangle_glory_stop);
        stopBtn.setTextColor(Color.parseColor("#BEC9D0"));
    }

    private void stopEndTimer() {
        if (endTimer != null) {
            endTimer.cancel();
            endTimer = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        startLoop();

    }

    @Override
    public void onStop() {
        super.onStop();
        stopLoopTimer();
    }

    /**
     * The guard keeps a second onStart or call from stacking a parallel polling loop.
     */
    private void startLoop() {
        if (loopSubscription != null) return;
        loopSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribe(
                        new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each poll passes the current isRecovered value; results
                                        // come back through checkProgressSuccess or
                                        // checkProgressError.
                                        mPresenter.checkProgress(isRecovered);
                                    }
                                });
                            }
                        }
                );
    }

    /**
     * Stops polling and also drops every Runnable still queued on myHandler, including clock ticks
     * posted but not yet run.
     */
    private void stopLoopTimer() {
        stopLoopSubscription();
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    //返回
    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ToastUtil.showShortToast(mActivity, "请先结束当前进行中的互动再返回");
                    return true;
                }
            }
            return false;
        }
    };


    @Override
    public void setPresenter(EnInteractionLivingContract.Presenter presenter) {

    }

    @Override
    public void stopInteractionSuccess(StopInteractionResponseBean response) {
        stopLoopSubscription();
        if (response.getCode() == 1) {
            mActivity.finish();
        } else if (response.getCode() == 0) {
            stopLoopTimer();
            setEndUI(response.getEnd_time());
        }
    }

    @Override
    public void stopInteractionError(Throwable e) {

    }

    @Override
    public void checkProgressSuccess(InteractionProgressBean response) {
        if (response == null) {
            return;
        }
        teachLessonId = response.getTeach_lesson_id();
        if (response.getIn_interaction() == 0) {
            setEndUI(response.getInteraction_data().getEnd_time());
        } else if (response.getIn_interaction() == 1) {
            if (response.getInteraction_data() == null) return;
            if (needRecover) {
                needRecover = false;
                // start_time is treated as elapsed seconds, e.g. 90 makes the next tick show
                // "01:31".
                countTime = response.getInteraction_data().getStart_time();
                startCountTimer();
            }
            setProgressUI(response);
            if (response.getInteraction_data().getStatus() == 2) {
                setEndUI(response.getInteraction_data().getEnd_time());
            }
        }
    }

    @Override
    public void checkProgressError(Throwable e) {

    }

    @Override
    public void recoverProgressSuccess(InteractionProgressBean response) {
        teachLessonId = response.getTeach_lesson_id();
        if (response.getIn_interaction() == 0) {
            setEndUI(response.getInteraction_data().getEnd_time());
        } else if (response.getIn_interaction() == 1) {
            if (response.getInteraction_data() == null) return;
            if (needRecover) {
                needRecover = false;
                countTime = response.getInteraction_data().getStart_time();
                startCountTimer();
            }
            setProgressUI(response);
            if (response.getInteraction_data().getStatus() == 2) {
                setEndUI(response.getInteraction_data().getEnd_time());

            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setProgressUI(InteractionProgressBean response) {
        mTvProgress.setText(response.getEnglish().getCurrent_step() + "/" + response.getEnglish().getTotal_steps());
        int percent = 0;
        if (response.getEnglish().getTotal_stu_count() != 0) {
            // Integer percentage that truncates, e.g. 7 answered of 30 gives 700 / 30 = 23; when
            // total is 0 it stays 0 and the division is skipped.
            percent = response.getEnglish().getAnswer_stu_count() * 100 / response.getEnglish().getTotal_stu_count();
        }
        choiceDP.setDonut_progress("" + percent);
        mPercent.setText("" + percent);
        mCompleteCount.setText(getTip(response.getEnglish().getAnswer_stu_count(), response.getEnglish().getTotal_stu_count()));
        // When stat is null, the A–D counts and the highlight keep whatever the previous response
        // set.
        if (response.getEnglish().getStat() != null) {
            mTvSelectedACount.setText("" + response.getEnglish().getStat().getA());
            mTvATotalCount.setText("/" + response.getEnglish().getTotal_stu_count() + "人");
            mTvSelectedBCount.setText("" + response.getEnglish().getStat().getB());
            mTvBTotalCount.setText("/" + response.getEnglish().getTotal_stu_count() + "人");
            mTvSelectedCCount.setText("" + response.getEnglish().getStat().getC());
            mTvCTotalCount.setText("/" + response.getEnglish().getTotal_stu_count() + "人");
            mTvSelectedDCount.setText("" + response.getEnglish().getStat().getD());
            mTvDTotalCount.setText("/" + response.getEnglish().getTotal_stu_count() + "人");

            setAnswerDisplay(response.getEnglish().getAnswer());
        }
    }

    /**
     * Builds HTML with the ready count in blue and "/total个" in grey, e.g. (7, 30) renders a blue
     * "7" followed by a grey "/30个".
     */
    private CharSequence getTip(int ready, int total) {
        StringBuffer sb = new StringBuffer();
        sb.append("<font color=\"#3C75F6\">" + ready + "</font>");
        sb.append("<font color=\"#AFB2BA\">" + "/" + total + "个</font>");
        return Html.fromHtml(sb.toString());
    }

    /**
     * Gives the correct option the answer background, white text and a visible check mark, and
     * resets the other three to the neutral style. A value other than "A" to "D" changes nothing,
     * and a null answer throws NullPointerException in the switch.
     */
    private void setAnswerDisplay(String answer) {
        switch (answer) {
            case "A":
                mRlAnswerA.setBackgroundResource(R.drawable.bg_eninteraction_answer);
                mTvAWord.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTvSelectedACount.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTvATotalCount.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTvACorrect.setVisibility(View.VISIBLE);
                mRlAnswerB.setBackgroundResource(R.drawable.bg_retangle_f4f7f9);
                mTvBWord.setTextColor(mActivity.getResources().getColor(R.color.text_color_3e434c));
                mTvSelectedBCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvBTotalCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvBCorrect.setVisibility(View.GONE);

                mRlAnswerC.setBackgroundResource(R.drawable.bg_retangle_f4f7f9);
                mTvCWord.setTextColor(mActivity.getResources().getColor(R.color.text_color_3e434c));
                mTvSelectedCCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvCTotalCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvCCorrect.setVisibility(View.GONE);
                mRlAnswerD.setBackgroundResource(R.drawable.bg_retangle_f4f7f9);
                mTvDWord.setTextColor(mActivity.getResources().getColor(R.color.text_color_3e434c));
                mTvSelectedDCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvDTotalCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvDCorrect.setVisibility(View.GONE);
                break;
            case "B":
                mRlAnswerA.setBackgroundResource(R.drawable.bg_retangle_f4f7f9);
                mTvAWord.setTextColor(mActivity.getResources().getColor(R.color.text_color_3e434c));
                mTvSelectedACount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvATotalCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvACorrect.setVisibility(View.GONE);

                mRlAnswerB.setBackgroundResource(R.drawable.bg_eninteraction_answer);
                mTvBWord.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTvSelectedBCount.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTvBTotalCount.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTvBCorrect.setVisibility(View.VISIBLE);

                mRlAnswerC.setBackgroundResource(R.drawable.bg_retangle_f4f7f9);
                mTvCWord.setTextColor(mActivity.getResources().getColor(R.color.text_color_3e434c));
                mTvSelectedCCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvCTotalCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvCCorrect.setVisibility(View.GONE);
                mRlAnswerD.setBackgroundResource(R.drawable.bg_retangle_f4f7f9);
                mTvDWord.setTextColor(mActivity.getResources().getColor(R.color.text_color_3e434c));
                mTvSelectedDCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvDTotalCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvDCorrect.setVisibility(View.GONE);
                break;
            case "C":
                mRlAnswerA.setBackgroundResource(R.drawable.bg_retangle_f4f7f9);
                mTvAWord.setTextColor(mActivity.getResources().getColor(R.color.text_color_3e434c));
                mTvSelectedACount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvATotalCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvACorrect.setVisibility(View.GONE);

                mRlAnswerB.setBackgroundResource(R.drawable.bg_retangle_f4f7f9);
                mTvBWord.setTextColor(mActivity.getResources().getColor(R.color.text_color_3e434c));
                mTvSelectedBCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvBTotalCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvBCorrect.setVisibility(View.GONE);

                mRlAnswerC.setBackgroundResource(R.drawable.bg_eninteraction_answer);
                mTvCWord.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTvSelectedCCount.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTvCTotalCount.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTvCCorrect.setVisibility(View.VISIBLE);

                mRlAnswerD.setBackgroundResource(R.drawable.bg_retangle_f4f7f9);
                mTvDWord.setTextColor(mActivity.getResources().getColor(R.color.text_color_3e434c));
                mTvSelectedDCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvDTotalCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvDCorrect.setVisibility(View.GONE);
                break;
            case "D":
                mRlAnswerA.setBackgroundResource(R.drawable.bg_retangle_f4f7f9);
                mTvAWord.setTextColor(mActivity.getResources().getColor(R.color.text_color_3e434c));
                mTvSelectedACount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvATotalCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvACorrect.setVisibility(View.GONE);

                mRlAnswerB.setBackgroundResource(R.drawable.bg_retangle_f4f7f9);
                mTvBWord.setTextColor(mActivity.getResources().getColor(R.color.text_color_3e434c));
                mTvSelectedBCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvBTotalCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvBCorrect.setVisibility(View.GONE);

                mRlAnswerC.setBackgroundResource(R.drawable.bg_retangle_f4f7f9);
                mTvCWord.setTextColor(mActivity.getResources().getColor(R.color.text_color_3e434c));
                mTvSelectedCCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvCTotalCount.setTextColor(Color.parseColor("#AFB2BA"));
                mTvCCorrect.setVisibility(View.GONE);

                mRlAnswerD.setBackgroundResource(R.drawable.bg_eninteraction_answer);
                mTvDWord.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTvSelectedDCount.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTvDTotalCount.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTvDCorrect.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void recoverProgressError(Throwable e) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopEndTimer();
        stopTimeSubscription();
        stopLoopSubscription();
    }
}
