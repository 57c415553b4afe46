/*
 * Runs the teacher's screen for one random roll-call question: the teacher picks exactly one
 * student from a two-column grid and marks the answer right or wrong. initData wires the views and
 * starts a poll that asks the presenter for interaction progress, and the presenter answers
 * through getStudentSuccess or getStudentFailed. A confirmed judgement goes through
 * judgeAIRollCall, which answers through judgeSuccess or judgeFailed. The grid is filled from the
 * first poll that returns students. After that, polls only switch between the content and
 * no-network views, or close the screen once the interaction has ended.
 */
package com.mimeria.teacher.interaction.rollcall;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/***********************************************************************************
 * Class: RandomNameAnswerActivity
 * Description：随机点名答题
 **********************************************************************************/
public class RandomNameAnswerActivity extends BaseActivity implements RandomNameAnswerContract.View {

    private int teachLessonId; // 课程ID
    private int interactType;
    private RecyclerView listView;
    private RollCallStudentAdapter mAdapter;
    /**
     * Holds the rows the adapter shows. On the first poll that returns students it is replaced by
     * the server's own list, so later selection flags are written onto those beans.
     */
    private List<InteractionProgressBean.AIRollCallBean.StuStatusBean> mData = new ArrayList<>();
    private View noNetWorkView;
    private View emptyView;
    private RandomNameAnswerPresenter mPresenter;
    private RelativeLayout rl_content;
    private TitleBar titleBar;
    /**
     * Non-null while polling runs; startLoop checks it so a second timer is never created.
     */
    private Subscription loopSubscription;
    /**
     * Bound to the main looper because Observable.interval emits on a background scheduler, while
     * the presenter's callbacks touch views.
     */
    private Handler myHandler;
    private RelativeLayout mAnswerWrong;   // 答错
    private RelativeLayout mAnswerRight;   // 答对
    /**
     * Stays null until a grid item is clicked; both judge buttons refuse to open their dialog
     * while it is null.
     */
    private InteractionProgressBean.AIRollCallBean.StuStatusBean mSelectedData; // 选中的学生数据
    private TextView mSelectedTips;
    /**
     * Set by judgeSuccess, or by a poll that finds a student with a non-zero status; once true,
     * clicks on grid items and judge buttons are ignored.
     */
    private boolean isJudged;  // 是否已经评判
    private TextView tv_comment_status;
    /**
     * isJudgedFailed and isJudgedSuccess record which confirm button sent the request, so
     * judgeSuccess knows which button to hide; judgeFailed clears both.
     */
    private boolean isJudgedFailed;
    private boolean isJudgedSuccess;
    private View mBottomSpace;
    /**
     * Starts true and is cleared only when a poll reports that the interaction has ended; leaving
     * by back or the title button also needs this to be false.
     */
    private boolean isProcessing;

    public RandomNameAnswerActivity() {
        isProcessing = true;
        myHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public String getName() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_random_name_answer;

    }

    @Override
    public void initData() {
        // The lesson id defaults to 0 when the extra is missing, and is sent as a string in the
        // judge request.
        teachLessonId = getIntent().getIntExtra("teach_lesson_id", 0);
        interactType = getIntent().getIntExtra("interact_type", -1);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setShowBackImage(true);
        titleBar.setTitle("随机点名答题");

        titleBar.setLeftImageResource(R.mipmap.icon_back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving needs both a judgement and an ended interaction; without a judgement a
                // toast asks the teacher to mark the answer first.
                if(isJudged){
                    if(!isProcessing) {
                        finish();
                    }
                }else{
                    ToastUtil.showShortToast(RandomNameAnswerActivity.this,"请先选择学生是否回答正确或错误");
                }
            }
        });

        // The presenter's constructor calls setPresenter on this view, which does nothing here, so
        // this field is the only reference the activity keeps.
        mPresenter = new RandomNameAnswerPresenter(this, this);

        mSelectedTips = (TextView) findViewById(R.id.tv_tips);
        mSelectedTips.setText(getTip());


        tv_comment_status = (TextView) findViewById(R.id.tv_comment_status);
        noNetWorkView = findViewById(R.id.include_no_network);
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_view, null);

        listView = (RecyclerView) findViewById(R.id.video_recycle_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        listView.setLayoutManager(gridLayoutManager);
        // spanCount 2 must match the grid's two columns, because the adapter divides the screen
        // width by it; 9dp is the horizontal gap and 0dp the vertical one.
        mAdapter = new RollCallStudentAdapter(this, 2, CommontUtil.dip2px(this, 9), CommontUtil.dip2px(this, 0));
        listView.setAdapter(mAdapter);

        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the no-network view runs one extra poll at once; the timed loop keeps
                // running as well.
                mPresenter.getStudent();

            }
        });

        rl_content = (RelativeLayout) findViewById(R.id.rl_content);

        mAnswerWrong = (RelativeLayout) findViewById(R.id.rl_answer_wrong);
        mAnswerRight = (RelativeLayout) findViewById(R.id.rl_answer_right);
        mBottomSpace = findViewById(R.id.space_view);

        mAnswerWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isJudged) {
                    if (mSelectedData == null) {
                        ToastUtil.showShortToast(RandomNameAnswerActivity.this, "请先选择学生");
                        return;
                    }
                    // The dialog only confirms; nothing is sent until its second button is
                    // pressed.
                    DialogUtils.getYesNoDialog(RandomNameAnswerActivity.this.getSupportFragmentManager(),
                            "", "确定" + mSelectedData.getName() + "同学\n      回答错误吗？",
                            "取消", "确定", new CommonDialog.OnButtonOnClicked() {
                                @Override
                                public void onClicked(DialogFragment dialogFragment) {
                                    dialogFragment.dismiss();
                                }
                            }, new CommonDialog.OnButtonOnClicked() {
                                @Override
                                public void onClicked(DialogFragment dialogFragment) {
                                    dialogFragment.dismiss();
                                    // The flag is set before the request so judgeSuccess can hide
                                    // the other button; status "2" means wrong, the same code
                                    // getStudentSuccess reads as not passed.
                                    isJudgedFailed = true;
                                    mPresenter.judgeAIRollCall(teachLessonId + "", mSelectedData.getId() + "", "2");
                                }
                            });
                }
            }
        });

        mAnswerRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isJudged) {
                    if (mSelectedData == null) {
                        ToastUtil.showShortToast(RandomNameAnswerActivity.this, "请先选择学生");
                        return;
                    }
                    DialogUtils.getYesNoDialog(RandomNameAnswerActivity.this.getSupportFragmentManager(),
                            "", "确定" + mSelectedData.getName() + "同学\n      回答正确吗？",
                            "取消", "确定", new CommonDialog.OnButtonOnClicked() {
                                @Override
                                public void onClicked(DialogFragment dialogFragment) {
                                    dialogFragment.dismiss();
                                }
                            }, new CommonDialog.OnButtonOnClicked() {
                                @Override
                                public void onClicked(DialogFragment dialogFragment) {
                                    dialogFragment.dismiss();
                                    isJudgedSuccess = true;
                                    // Status "1" means correct, the code getStudentSuccess reads
                                    // as passed.
                                    mPresenter.judgeAIRollCall(teachLessonId + "", mSelectedData.getId() + "", "1");
                                }
                            });
                }
            }
        });


        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single selection: the clicked row is marked and every other row is cleared, then
                // the whole grid is rebound.
                if (!isJudged) {
                    for (int i = 0; i < mData.size(); i++) {
                        if (i == position) {
                            mData.get(position).setSelected(true);
                            mSelectedData = mData.get(position);
                        } else {
                            mData.get(i).setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });

        // Polling starts only after all views and the presenter exist, since every tick calls
        // mPresenter and the callbacks touch views.
        startLoop();
    }


    /**
     * Builds a three-part HTML string in grey, blue, grey that reads "only 1 student can be
     * chosen", with the count in blue, then turns it into styled text.
     */
    private CharSequence getTip() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<font color=\"#8E9DAE\">");
        stringBuffer.append("只能选择");
        stringBuffer.append("</font>");

        stringBuffer.append("<font color=\"#2D5BFF\">");
        stringBuffer.append("1");
        stringBuffer.append("</font>");


        stringBuffer.append("<font color=\"#8E9DAE\">");
        stringBuffer.append("名学生");
        stringBuffer.append("</font>");

        return Html.fromHtml(stringBuffer.toString());
    }


    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    /**
     * Left empty; mPresenter is assigned directly in initData.
     */
    @Override
    public void setPresenter(RandomNameAnswerContract.Presenter presenter) {

    }

    /**
     * After a judgement is accepted, the adapter is told it is judged and rebound, so unselected
     * items switch to their judged look. The button that was not pressed is hidden, along with the
     * bottom spacer.
     */
    @Override
    public void judgeSuccess() {
        tv_comment_status.setText("已评判完成");
        isJudged = true;
        mAdapter.setJudged(isJudged);
        mAdapter.notifyDataSetChanged();

        if(isJudgedFailed){
            mAnswerRight.setVisibility(View.GONE);
        }

        if(isJudgedSuccess){
            mAnswerWrong.setVisibility(View.GONE);
        }

        mBottomSpace.setVisibility(View.GONE);
    }

    /**
     * isJudged stays false, so the buttons stay active and the teacher can confirm again; clearing
     * both flags keeps a retry from hiding the wrong button.
     */
    @Override
    public void judgeFailed() {
        isJudgedFailed = false;
        isJudgedSuccess = false;
    }

    @Override
    public void getStudentSuccess(InteractionProgressBean interactionProgressBean) {
        // An in_interaction value of 0 means the interaction has ended, so the screen closes
        // without waiting for a judgement.
        if (interactionProgressBean.getIn_interaction() == 0) {
            finish();
            isProcessing = false;
            return;
        }

        rl_content.setVisibility(View.VISIBLE);
        noNetWorkView.setVisibility(View.GONE);
        // The list is loaded only while mData is empty. If the server returns an empty stu_status,
        // mData stays at size 0 and the next poll tries again.
        if (mData.size() == 0) {
            mData = interactionProgressBean.getAi().getStu_status();
            for (int i = 0; i < mData.size(); i++) {
                // Status 0 means not yet judged; any other value marks the screen as judged.
                // Status 1 hides the wrong button and any other value hides the right button.
                // mSelectedData is not set on this path, but isJudged already blocks the buttons.
                if(mData.get(i).getStatus() == 0){  // 0为未评判
                    mData.get(i).setSelected(false);
                }else{
                    isJudged = true;
                    mData.get(i).setSelected(true);
                    mAdapter.setJudged(isJudged);
                    tv_comment_status.setText("已评判完成");
                    if(mData.get(i).getStatus() == 1){ // 1为评判通过 2为未通过
                        mAnswerWrong.setVisibility(View.GONE);
                    }else{
                        mAnswerRight.setVisibility(View.GONE);
                    }
                }
            }
            mAdapter.setList(mData);
        }
    }

    @Override
    public void getStudentFailed() {
        rl_content.setVisibility(View.GONE);
        noNetWorkView.setVisibility(View.VISIBLE);
    }

    private void startLoop() {
        if (loopSubscription != null) {
            return;
        }
        // The first tick comes one second after the start and then one every five seconds; each
        // tick posts getStudent to the main thread.
        loopSubscription = Observable.interval(1, 5, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {

                    @Override
                    public void call(Long aLong) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.getStudent();
                            }
                        });

                    }
                });
    }

    /**
     * Nulls the field after unsubscribing so the early-return guard in startLoop no longer sees an
     * old subscription.
     */
    private void stopLoopSubscription() {
        if (loopSubscription != null && !loopSubscription.isUnsubscribed()) {
            loopSubscription.unsubscribe();
            loopSubscription = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so no more ticks call the presenter once the activity is gone.
        stopLoopSubscription();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title button; super is never called, so the system back action alone
        // does not close the screen.
        if(isJudged){
            if(!isProcessing){
                finish();
            }
        }else{
            ToastUtil.showShortToast(RandomNameAnswerActivity.this,"请先选择学生是否回答正确或错误");
        }
    }
}
