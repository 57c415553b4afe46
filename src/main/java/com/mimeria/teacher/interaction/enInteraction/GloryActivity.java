/*
 * Shows a three-column grid of images for a lesson's note-wall or example-wall interaction and
 * lets the teacher start and stop it. On init, the lesson id, interaction type and recover flag
 * come from the intent, the presenter is created and the image list is requested; starting
 * requires that list to hold at least one image. Once started, or when opened in recover mode, a
 * one-second poll asks the presenter for progress and closes the screen when the server reports no
 * interaction running. Stopping cancels the poll and either closes at once or runs an end
 * countdown before closing. Leaving is blocked while the interaction is marked started.
 */
package com.mimeria.teacher.interaction.enInteraction;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.interaction.dynamic.InteractionItemClick;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.GloryBean;
import com.mimeria.teacher.entity.model.InteractionItemBean;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.StartInteractionResponseBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.SpaceItemRectDecoration;
import com.mimeria.teacher.views.TitleBar;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class GloryActivity extends BaseActivity implements GloryContract.View {

    private RecyclerView mRecyclerView;

    private GloryAdapter mAdapter;

    private int mTeachLessonId;

    private int mInteractionType;

    private GloryPresenter mPresenter;

    private ProgressBar mProgressBar;

    private TitleBar titleBar;

    private TextView mStartAction;

    private boolean isStarted = false;

    private TextView mTvTips;

    private TextView mTvDuration;

    @Override
    public void init() {
        super.init();
        // Missing extras fall back to -1 for both ids and false for recover mode, and these values
        // are passed to the presenter unchanged.
        mTeachLessonId = getIntent().getIntExtra("teach_lesson_id", -1);
        mInteractionType = getIntent().getIntExtra("interaction_type", -1);
        isRecover = getIntent().getBooleanExtra("needRecover", false);
        mPresenter = new GloryPresenter(this, this);
        initView();
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_glory;
    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.mipmap.pub_ic_back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStarted) {
                    ToastUtil.showShortToast(GloryActivity.this, "请先结束当前的互动");
                } else {
                    finish();
                }
            }
        });
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        mProgressBar = findViewById(R.id.loading);
        mRecyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemRectDecoration(CommontUtil.dipToPix(this, 10),
                CommontUtil.dip2px(this, 0),
                CommontUtil.dipToPix(this, 5),
                CommontUtil.dip2px(this, 5)));
        mAdapter = new GloryAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // interaction type 13 is the note wall
        if (mInteractionType == InteractionItemClick.TYPE_NOTE) {
            titleBar.setTitle("笔记上墙");
        } else {
            titleBar.setTitle("例题上墙");
        }

        mTvTips = findViewById(R.id.tv_tips);
        mTvDuration = findViewById(R.id.tv_duration);

        mStartAction = findViewById(R.id.start_action);
        mStartAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start is allowed only after getListSuccess has stored a bean with a non-empty
                // image list. The button stays unclickable until startInterationSuccess re-enables
                // it, so a double tap cannot send two start requests.
                if (!isStarted) {
                    if (bean == null || bean.getImage() == null || bean.getImage().size() == 0) {
                        if (mInteractionType == InteractionItemClick.TYPE_NOTE) {
                            ToastUtil.showShortToast(GloryActivity.this, "请先上传课堂笔记");
                        } else {
                            ToastUtil.showShortToast(GloryActivity.this, "请先上传优秀例题");
                        }
                    } else {
                        mStartAction.setClickable(false);
                        mPresenter.startAction(mTeachLessonId, mInteractionType);
                    }
                } else {
                    // Once started, the same button sends the stop request instead.
                    mPresenter.stopAction(mTeachLessonId, mInteractionType);
                }
            }
        });

        // A recovered interaction is already running, so the stop-style button and the tips are
        // shown right away; the poll itself starts in onResume.
        if (isRecover) {
            isStarted = true;
            mStartAction.setBackgroundResource(R.drawable.bg_retangle_glory_stop);
            mStartAction.setText("提前结束");
            mStartAction.setTextColor(Color.parseColor("#2D5BFF"));
            mTvTips.setVisibility(View.VISIBLE);
            mTvDuration.setVisibility(View.VISIBLE);
        } else {
            isStarted = false;
        }

        // The progress bar stays visible until the list arrives or a progress check fails.
        mProgressBar.setVisibility(View.VISIBLE);
        mPresenter.getGloryList(mTeachLessonId + "", mInteractionType + "");
    }


    private CountDownTimer endTimer;

    /**
     * The poll is cancelled before the code is checked. Code 1 closes the screen, code 0 starts
     * the end countdown, and any other code leaves the screen as it is with the poll stopped.
     */
    @Override
    public void stopInteractionSuccess(final StopInteractionResponseBean stopInteractionResponseBean) {
        stopLoopSubscription();

        if (stopInteractionResponseBean.getCode() == 1) {
            finish();
        } else if (stopInteractionResponseBean.getCode() == 0) {
            setEndUI(stopInteractionResponseBean.getEnd_time());
        }
    }

    /**
     * Counts down end_time seconds on the button with one tick per second, then closes. For
     * end_time 5 the label starts at Stop（5s）; each tick shows millisUntilFinished/1000, which
     * rounds down, so 4999 ms shows 4s. The button stays unclickable for the whole countdown.
     */
    private void setEndUI(long end_time) {
        mStartAction.setText("Stop（" + end_time + "s）");
        mStartAction.setClickable(false);
        endTimer = new CountDownTimer(end_time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mStartAction.setText("Stop（" + (millisUntilFinished / 1000) + "s）");
            }

            @Override
            public void onFinish() {
                stopLoopSubscription();
                // In recover mode the dynamic interaction screen is opened before finishing. The
                // flag is cleared first, so a progress result that arrives late cannot open that
                // screen again.
                if (isRecover) {
                    isRecover = false;
                    IntentUtil.gotoDynamicInteraction(GloryActivity.this, mTeachLessonId);
                    finish();
                } else {
                    finish();
                }
            }
        }.start();
        mStartAction.setBackgroundResource(R.drawable.bg_retangle_glory_stop);
        mStartAction.setTextColor(Color.parseColor("#BEC9D0"));
    }

    @Override
    public void stopInteractionError(Throwable e) {
        mStartAction.setClickable(true);
    }

    /**
     * Re-enables the button that the start click disabled. A code of the text "1" closes the
     * screen; any other code marks the interaction started, begins polling and switches the button
     * to its stop style.
     */
    @Override
    public void startInterationSuccess(StartInteractionResponseBean startInteractionResponseResultBean) {
        mStartAction.setClickable(true);
        if (startInteractionResponseResultBean.getCode().equals("1")) {
            finish();

        } else {

            isStarted = true;

            startLoop();

            mStartAction.setBackgroundResource(R.drawable.bg_retangle_glory_stop);
            mStartAction.setText("提前结束");
            mStartAction.setTextColor(Color.parseColor("#2D5BFF"));
            mTvTips.setVisibility(View.VISIBLE);
            mTvDuration.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkProgressSuccess(InteractionProgressBean checkInteractionProgressResponseResultBean) {
        // An in_interaction of 0 means the server no longer has an interaction running, so the
        // poll stops and the screen closes, first opening the dynamic interaction screen in
        // recover mode. Any other value leaves polling on.
        if (checkInteractionProgressResponseResultBean.getIn_interaction() == 0) {
            stopLoopSubscription();
            if (isRecover) {
                IntentUtil.gotoDynamicInteraction(GloryActivity.this, mTeachLessonId);
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Only hides the progress bar; polling continues, so the next tick sends another check.
     */
    @Override
    public void checkProgressError(Throwable e) {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void getInteractionListSuccess(List<InteractionItemBean.MenuBean> interactionItemBeans) {

    }

    private GloryBean bean;

    /**
     * The stored bean is what the start click checks for images.
     */
    @Override
    public void getListSuccess(GloryBean gloryBean, String msg) {
        mProgressBar.setVisibility(View.GONE);
        bean = gloryBean;
        mAdapter.setList(gloryBean.getImage());
    }

    @Override
    public void getInteractionListError(Throwable e) {

    }

    /**
     * Left empty because the activity keeps the GloryPresenter it built in init and calls that
     * object's extra methods, such as getGloryList and checkProgress, directly.
     */
    @Override
    public void setPresenter(GloryContract.Presenter presenter) {

    }


    @Override
    public String getName() {
        return null;
    }

    private boolean isRecover = false;

    /**
     * Non-null only while polling; startLoop and stopLoopSubscription use it to keep at most one
     * poll running.
     */
    private Subscription loopSubscription;

    /**
     * Main-thread handler. Observable.interval emits on a background scheduler, so each tick is
     * posted here before the presenter is called.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns early when a poll already exists, so repeated onResume calls in recover mode do not
     * stack subscriptions. The first check fires one second after subscribing, then every second
     * after that.
     */
    private void startLoop() {
        if (loopSubscription != null) {
            return;
        }
        loopSubscription = Observable.interval(1, 1, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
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

    private void stopLoopTimer() {
        if (loopSubscription != null && !loopSubscription.isUnsubscribed()) {
            loopSubscription.unsubscribe();
            loopSubscription = null;
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // In recover mode, polling begins here rather than in init, and the guard in startLoop
        // makes returning to the screen harmless.
        if (isRecover) {
            startLoop();
        }
    }

    /**
     * Cancels the countdown and the poll so that neither calls back into a destroyed activity.
     */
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

    private void stopLoopSubscription() {
        if (loopSubscription != null && !loopSubscription.isUnsubscribed()) {
            loopSubscription.unsubscribe();
            loopSubscription = null;
        }
    }

    /**
     * The hardware back key follows the same rule as the title bar's back button.
     */
    @Override
    public void onBackPressed() {
        if (isStarted) {
            ToastUtil.showShortToast(this, "请先结束当前的互动");
        } else {
            finish();
        }
    }
}
