/*
 * Runs the lucky-spin interaction for a lesson. The teacher picks a range, "all" (0) or "single"
 * (1), which is kept in the field and in SPHelper under "range". The start button then asks the
 * presenter to start or stop. Presenter callbacks switch the screen between the idle, running and
 * ending states. From onResume, a polling loop calls getProcess every five seconds, and
 * checkProgressSuccess closes the screen or starts the end countdown. isLiveStarted blocks back
 * navigation and range changes until that countdown finishes.
 */
package com.mimeria.teacher.interaction.wheel;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.LastLessonResultBean;
import com.mimeria.teacher.entity.model.StartInteractionResultBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.TitleBar;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class FortuneWheelActivity extends BaseActivity implements FortuneWheelContract.View {

    private FortuneWheelPresenter mPresenter;
    private TextView tvProcess;
    private TextView startBtn;
    /**
     * True from a successful start, or from opening with progress data, until the end countdown
     * finishes. It chooses between stop and start and blocks back and range changes.
     */
    private boolean isLiveStarted = false;
    private ImageView mIvAll;
    private ImageView mIvSingle;
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private TextView tvAward;
    private CountDownTimer endTimer;
    /**
     * A non-null value from the intent means an interaction is already running, so init opens in
     * the running state.
     */
    private InteractionProgressBean.InteractionDataBean interactionDataBean;
    private int liveLessonId;
    private int interactType;
    private Subscription loopSubscription;

    @Override
    public void init() {
        super.init();
        // The intent must carry a bundle under "data". A missing "teach_lesson_id" gives 0, and a
        // missing "interact_type" gives -1.
        Bundle bundle = getIntent().getBundleExtra("data");
        interactType = getIntent().getIntExtra("interact_type", -1);
        liveLessonId = bundle.getInt("teach_lesson_id", 0);
        interactionDataBean = (InteractionProgressBean.InteractionDataBean) bundle.getSerializable("data");
        mPresenter = new FortuneWheelPresenter(this, this);
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setTitle("幸运转盘");
        mTitleBar.setShowBackImage(true);
        // Same rule as onBackPressed: leaving is refused while an interaction is live.
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLiveStarted) {
                    finish();
                    return;
                }
                ToastUtil.showShortToast(FortuneWheelActivity.this,"请先结束当前进行中的互动再返回");
            }
        });
        tvProcess = findViewById(R.id.tv_process);
        startBtn = findViewById(R.id.btn_start);
        mIvAll = findViewById(R.id.iv_all);
        mIvSingle = findViewById(R.id.iv_single);
        tvAward = findViewById(R.id.tv_award_status);

        mIvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLiveStarted) return;
                // Saving the choice in SPHelper lets a reopened screen restore it when it resumes
                // a running interaction.
                range = 0;
                SPHelper.getInstance().putInt("range", 0);
                mIvAll.setImageResource(R.mipmap.ic_wheel_selected);
                mIvSingle.setImageResource(R.mipmap.ic_wheel_unselected);
            }
        });
        mIvSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLiveStarted) return;
                range = 1;
                SPHelper.getInstance().putInt("range", 1);
                mIvAll.setImageResource(R.mipmap.ic_wheel_unselected);
                mIvSingle.setImageResource(R.mipmap.ic_wheel_selected);
            }
        });
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until a callback answers. It is enabled again by startWheelSuccess,
                // startWheelFailed, stopProblemError, stopProblemSuccess with a non-zero code or
                // the end countdown finishing.
                startBtn.setClickable(false);
                if (isLiveStarted) {
                    mPresenter.stopInteraction(liveLessonId, interactType);
                } else {
                    // The lesson id and range are sent as strings, for example range 1 becomes
                    // "1".
                    mPresenter.startInteraction(liveLessonId + "", "18", range + "", interactType);
                }
            }
        });
        // Fresh state: the range field keeps its initial 0 and "all" is shown, but the stored
        // "range" preference is left unchanged.
        if (interactionDataBean == null) {
            isLiveStarted = false;
            startBtn.setBackgroundResource(R.drawable.btn_problem_turbo_start);
            tvProcess.setVisibility(View.GONE);
            mIvAll.setImageResource(R.mipmap.ic_wheel_selected);
            mIvSingle.setImageResource(R.mipmap.ic_wheel_unselected);
            tvAward.setText("待抽取");
            tvAward.setTextColor(Color.parseColor("#409DFE"));
        } else {
            isLiveStarted = true;
            startBtn.setText("结束");
            startBtn.setBackgroundResource(R.drawable.btn_problem_stop);
            tvProcess.setVisibility(View.VISIBLE);
            tvProcess.setText("抽取中...");
            tvAward.setText("抽取中");
            tvAward.setTextColor(Color.parseColor("#52D6A3"));
            // The selection images and the range field are restored from the stored "range".
            range = SPHelper.getInstance().getInt("range", 0);
            if (range == 0) {
                mIvAll.setImageResource(R.mipmap.ic_wheel_selected);
                mIvSingle.setImageResource(R.mipmap.ic_wheel_unselected);
            } else {
                mIvAll.setImageResource(R.mipmap.ic_wheel_unselected);
                mIvSingle.setImageResource(R.mipmap.ic_wheel_selected);
            }
        }
    }

    /**
     * Cancels any earlier countdown first, so only one timer drives the button. time is in
     * seconds: for 10 the button shows "结束（10s）", then each tick shows the remaining whole seconds
     * rounded down. When the timer finishes, the idle state returns and back is allowed.
     */
    private void setEndUI(final long time) {
        stopEndTimer();
        startBtn.setText("结束（" + time + "s）");
        startBtn.setClickable(false);
        endTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                startBtn.setText("结束（" + millisUntilFinished / 1000 + "s）");
            }

            @Override
            public void onFinish() {
                tvProcess.setVisibility(View.GONE);
                startBtn.setBackgroundResource(R.drawable.btn_problem_turbo_start);
                startBtn.setText("启动");
                startBtn.setClickable(true);
                isLiveStarted = false;
            }
        }.start();
        startBtn.setBackgroundResource(R.drawable.btn_problem_stop);
    }

    /**
     * 0 means all and 1 means single; it is sent to the presenter as text.
     */
    private int range = 0;

    @Override
    public void checkProgressSuccess(InteractionProgressBean bean) {
        if (bean.getIn_interaction() == 0 && isLiveStarted) {
            finish(); //结束互动页面
            return;
        }
        if (bean.getInteraction_data().getStatus() == 2) { //互动结束
            tvProcess.setVisibility(View.GONE);
            // The prize replaces "抽取中" only when lucky_spin exists and its prize text is not
            // empty.
            if (bean.getLucky_spin()!=null && !bean.getLucky_spin().getWinner_prize().equals("")) {
                tvAward.setText(bean.getLucky_spin().getWinner_prize());
                tvAward.setTextColor(Color.parseColor("#3E434C"));
            }
            setEndUI(bean.getInteraction_data().getEnd_time());
        }
    }

    private void stopLoopSubscription() {
        if (loopSubscription != null && !loopSubscription.isUnsubscribed()) {
            loopSubscription.unsubscribe();
            loopSubscription = null;
        }
    }

    @Override
    public void stopProblemSuccess(StopInteractionResponseBean bean) {
        if (bean.getCode() == 0) {
            tvProcess.setVisibility(View.GONE);
            setEndUI(bean.getEnd_time());
        } else {
            ToastUtil.showShortToast(this,bean.getMsg());
            startBtn.setClickable(true);
        }
    }

    @Override
    public void stopProblemError(Throwable throwable) {
        startBtn.setClickable(true);
    }

    @Override
    public void startWheelSuccess(StartInteractionResultBean bean) {
        // The button is re-enabled before the code is checked, so a rejected start (non-zero code)
        // only shows the server message and leaves the idle state.
        startBtn.setClickable(true);
        if (bean.getCode() == 0) {
            isLiveStarted = true;
            startBtn.setText("结束");
            startBtn.setBackgroundResource(R.drawable.btn_problem_stop);
            tvProcess.setVisibility(View.VISIBLE);
            tvProcess.setText("抽取中...");
            tvAward.setText("抽取中");
            tvAward.setTextColor(Color.parseColor("#52D6A3"));
        } else {
            ToastUtil.showShortToast(this, bean.getMsg());
        }
    }

    @Override
    public void startWheelFailed() {
        startBtn.setClickable(true);
    }

    /**
     * The first poll runs after 1 second and then every 5 seconds. The guard keeps repeated
     * onResume calls from adding loops. The loop is only stopped in onDestroy, so polling
     * continues while the activity is paused.
     */
    private void startLoop() {
        if (loopSubscription != null)
            return;
        loopSubscription = Observable.interval(1, 5, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Ticks arrive on the computation scheduler, and posting to the main
                        // handler runs getProcess there.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.getProcess();
                            }
                        });
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLoop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopEndTimer();
        stopLoopSubscription();
    }

    private void stopEndTimer() {
        if (endTimer != null) {
            endTimer.cancel();
            endTimer = null;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_fortune_wheel;
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * Left empty because init constructs the presenter directly.
     */
    @Override
    public void setPresenter(FortuneWheelContract.Presenter presenter) {
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void onBackPressed() {
        if (!isLiveStarted) {
            finish();
        } else {
            ToastUtil.showShortToast(this, "请先结束当前进行中的互动再返回");
        }
    }

    @Override
    public void loadLastLessonSuccess(LastLessonResultBean bean) {
        liveLessonId = bean.getLive_lesson().getId();
    }
}
