/*
 * Drives the teacher's in-class screen. It asks a presenter for the current lesson and then shows
 * one of four things: a "no class" placeholder, a network-error view, an AI course card, or the
 * double-teacher layout with its entry buttons and step list. initView creates the presenter and
 * sends the first requests. While the fragment is resumed, startLoop re-requests the lesson every
 * three seconds, and two local broadcasts trigger extra reloads. Each successful load lands in
 * loadLastLessonSuccess, which compares the new lesson id with the stored one to decide what to
 * reset. Results of other presenter calls arrive through the other View callbacks and mostly open
 * dialogs, web pages or other screens.
 */
package com.mimeria.teacher.interaction;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.mimeria.teacher.interaction.dynamic.InteractionItemClick;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.coach.CoachDialogFragment;
import com.mimeria.teacher.entity.model.AIBestSelectBean;
import com.mimeria.teacher.entity.model.ClassProcessBean;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.LastTeachLessonBean;
import com.mimeria.teacher.entity.model.QABean;
import com.mimeria.teacher.entity.model.QRLessonBean;
import com.mimeria.teacher.interaction.classmidfeed.CommuniTeacherActivity;
import com.mimeria.teacher.interaction.classmidfeed.FeedBackDialog;
import com.mimeria.teacher.interaction.service.InteractionLoganManager;
import com.mimeria.teacher.step.BaseStep;
import com.mimeria.teacher.step.EightStepAdapter;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.Dialog.CommonDialogFragment;
import com.mimeria.teacher.utils.Dialog.DialogViewHelper;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.NoDoubleClickListener;
import com.mimeria.teacher.utils.PermissionUtil;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.TagTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts as the presenter's view and as a shared click listener. The scanner, customer-service,
 * start-class, courseware-tips and course-info views all route through onClick below, which picks
 * the branch by view id.
 */
public class ClassInteractionFragment extends BaseFragment implements InteractionContract.View, View.OnClickListener {

    /**
     * Set in initView by constructing the presenter, and setPresenter can replace it. Every load
     * and action request goes through this reference.
     */
    private InteractionContract.Presenter mPresenter;

    private RecyclerView mRv_step_list;
    /**
     * Holds the teach class's subject id. It is stored under "subject_id" before the dynamic
     * interaction screen opens.
     */
    private int mInteractionType = 0;
    private int classType = 0;
    /**
     * Backing list handed to the step adapter when the adapter is created. It is cleared on every
     * double-teacher redraw.
     */
    private ArrayList<BaseStep> mSteps;
    /**
     * Main-thread handler. The polling timer posts its reload here so presenter and view work run
     * on the UI thread, and stopLoop clears any pending posts.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private RelativeLayout mQrLoginStatus;
    private TextView mLayout_no_class_process;
    private View mInclude_no_class;
    private TextView mTv_interaction_count;
    private EightStepAdapter mEightStepAdapter;
    private View noNetworkView;
    private LinearLayout rl_bind_answer;
    private LinearLayout rl_interaction;
    private LinearLayout rl_lubo;
    private LinearLayout rl_talk_teacher;
    private TextView tv_bind;
    private List<LastTeachLessonBean.TeachLessonBean.TeachLessonStudentsBean> studentList = new ArrayList<>();
    private int boundCount = 0;//已绑定人数
    private TextView tv_unbind_count;
    /**
     * Per-lesson flag keyed by the lesson id as a string. "1" means the after-class evaluation
     * page was already opened, so that page opens at most once per lesson for this fragment
     * instance.
     */
    private HashMap<String, String> mEvaluateHashMap = new HashMap<>();
    /**
     * Id of the lesson shown last. It is 0 before the first load and after resetData, so the next
     * in-class load always counts as a different lesson.
     */
    private int teachLessonId;

    private String roomId = "";
    /**
     * True when the latest load is for the same lesson as the previous one. It decides whether the
     * entry buttons are hidden first and whether the feedback dialog is kept.
     */
    private boolean isSame = false;
    private int lesson_index;
    private int class_id;
    /**
     * Status to apply after the matching presenter call succeeds, paired with the click positions
     * below. A position of -1 means nothing is pending.
     */
    private int leftNextStatus;
    private int rightNextStatus;
    private int leftClickPosition = -1;
    private int rightClickPosition = -1;
    private LinearLayout ll_tips;
    private int studentId = -1;
    private boolean isDoubleTeacherAIClientLogin;
    private int mCourseType;
    private List<QABean> qaBeanList;
    private int org_course_type;
    private int classMode;//课程模式
    private int lessonType; //课程类型
    private FeedBackDialog feedBackDialog;
    /**
     * Feedback flag from the previous load. It is used so the feedback dialog appears only when
     * the flag turns on.
     */
    private boolean last_is_feedback;
    /**
     * Reloads the lesson whenever the picture-upload or honor success broadcast arrives. It is
     * registered in initView and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.loadLastLesson();
        }
    };

    private ChatFirstPopAdapter chatFirstPopAdapter;
    private TextView aiLessonName;
    private TextView aiLessonTime;
    private TagTextView aiCourseType;
    private TagTextView aiTypeName;
    private TextView aiClassName;
    private TextView aiFinishDownload;
    private RoundLinearLayout aiRoomCardLy;
    private LinearLayout aiUnLoginLy;
    private TextView aiClassRoom;
    private LinearLayout courseWareUndownloadLy;
    private RoundTextView aiStartClass;
    private LastTeachLessonBean lastTeachLessonBean;
    private View ll_content;
    /**
     * Courseware state from the simulation data: 0 hidden, 1 not downloaded, 2 downloaded.
     * initAITeacherHeaderValue writes it and drawNewInteractionUI reads it, so the header must be
     * filled first.
     */
    private int courseWareDownload;
    private ImageView aiCoursewareTips;
    private View ll_ai_flag;
    private View ll_double_teacher_flag;
    private Subscription loopSubscription; //轮询的subscription


    @Override
    public void loadLastLessonSuccess(LastTeachLessonBean lastTeachLessonBean) {
        // Kept for click handlers that run later, such as the recorded-lesson entry and the
        // start-class button, which read the latest loaded lesson.
        this.lastTeachLessonBean = lastTeachLessonBean;
        noNetworkView.setVisibility(View.GONE);
        // An in_class value of 0 means there is no current class. The placeholder is shown and the
        // stored id is cleared, so re-entering a class is treated as a new lesson.
        if (lastTeachLessonBean.getIn_class() == 0) {
            mInclude_no_class.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            resetData();
            return;
        }
        mInclude_no_class.setVisibility(View.GONE);
        this.org_course_type = lastTeachLessonBean.getOrg_course_type();
        // The comparison must happen before teachLessonId is overwritten. For example, stored 0
        // and loaded 57 gives false, and the next poll that again returns 57 gives true.
        isSame = this.teachLessonId == lastTeachLessonBean.getTeach_lesson().getApp_teach_lesson_id();
        if (!isSame) {
            // Dropping the dialog makes showFeedBack build a new one bound to the new lesson id.
            feedBackDialog = null;
        }
        this.teachLessonId = lastTeachLessonBean.getTeach_lesson().getApp_teach_lesson_id();
        this.class_id = lastTeachLessonBean.getTeach_class().getApp_teach_class_id();
        // The header is filled first because it sets courseWareDownload, which
        // drawNewInteractionUI depends on.
        initAITeacherHeaderValue(lastTeachLessonBean);
        recordInteractionType(lastTeachLessonBean);
        // Only org course type 4 with simulation data uses the AI layout. Any other type, or type
        // 4 without simulation data, falls back to the double-teacher layout.
        if (org_course_type != 4 || lastTeachLessonBean.getSimulation() == null) {
            ll_content.setVisibility(View.VISIBLE);
            drawOldInteractionUI(lastTeachLessonBean);
            return;
        }
        ll_content.setVisibility(View.VISIBLE);
        drawNewInteractionUI(lastTeachLessonBean);
    }

    //记录课程类型
    private void recordInteractionType(LastTeachLessonBean lastTeachLessonBean) {
        //记录类型
        CommontUtil.setInteractionLessonType(lastTeachLessonBean.getTeach_lesson().getApp_teach_lesson_id(), lastTeachLessonBean.getTeach_lesson().getLesson_type());
        // Runs on every successful in-class load, so while polling this log entry repeats every
        // few seconds.
        InteractionLoganManager.getInstance().WLog("enter_lesson", "");
    }

    //绘制AI课程UI
    private void drawNewInteractionUI(LastTeachLessonBean lastTeachLessonBean) {
        // Swaps the flag views so only the AI section is visible.
        ll_ai_flag.setVisibility(View.VISIBLE);
        ll_double_teacher_flag.setVisibility(View.GONE);
        // The start-class button appears only when the courseware is downloaded and the simulation
        // reports both a login and an arranged room. Otherwise the teacher is told which classroom
        // to go to.
        if (courseWareDownload == 2) {
            courseWareUndownloadLy.setVisibility(View.GONE);
            if (lastTeachLessonBean.getSimulation().isIs_login() && lastTeachLessonBean.getSimulation().is_arrange_room()) {
                aiUnLoginLy.setVisibility(View.GONE);
                aiStartClass.setVisibility(View.VISIBLE);
            } else {
                aiUnLoginLy.setVisibility(View.VISIBLE);
                aiStartClass.setVisibility(View.GONE);
                aiClassRoom.setText("请您到教室: " + lastTeachLessonBean.getTeach_class().getPlace());
            }
        } else {
            // For download state 0 or 1, both the login prompt and the start button are hidden and
            // only the not-downloaded notice shows.
            courseWareUndownloadLy.setVisibility(View.VISIBLE);
            aiUnLoginLy.setVisibility(View.GONE);
            aiStartClass.setVisibility(View.GONE);
        }
    }

    //绘制双师UI
    private void drawOldInteractionUI(LastTeachLessonBean lastTeachLessonBean) {
        ll_ai_flag.setVisibility(View.GONE);
        ll_double_teacher_flag.setVisibility(View.VISIBLE);
        // The QA list is requested on each redraw until a non-empty list arrives, because
        // loadQASuccess keeps null or empty results out of qaBeanList.
        if (qaBeanList == null) {
            mPresenter.loadQA();
        }
        this.classType = lastTeachLessonBean.getClass_type();
        this.mCourseType = lastTeachLessonBean.getCourse_type();
        this.mInteractionType = lastTeachLessonBean.getTeach_class().getSubject_id();
        mSteps.clear();
        // The bound count is refreshed on every load of this layout, whether or not the lesson
        // changed.
        boundCount = lastTeachLessonBean.getCount().getBound_count();

        isDoubleTeacherAIClientLogin = lastTeachLessonBean.getTeach_lesson().isAi_client_login(); //是否登陆过AI客户端
        // class_mode can be absent, and then classMode keeps its value from an earlier load.
        if (lastTeachLessonBean.getTeach_lesson().getClass_mode() != null) {
            classMode = lastTeachLessonBean.getTeach_lesson().getClass_mode().getMode();
        }
        lessonType = lastTeachLessonBean.getTeach_lesson().getLesson_type();
        initClassProcess(lastTeachLessonBean);
        // A missing entry or "0" for this lesson id means the evaluation page has not been opened
        // yet.
        String s = mEvaluateHashMap.get("" + this.teachLessonId);
        if (lastTeachLessonBean.getCan_evaluate() == 1 && (s == null || s.equals("0"))) {
            // The flag is set before navigating, so the next poll that still reports can_evaluate
            // as 1 does not open the page again.
            mEvaluateHashMap.put("" + this.teachLessonId, "1");
            H5Bean h5Bean = new H5Bean();
            h5Bean.setPage_type("5018");
            h5Bean.setOrg_lesson_id("" + this.teachLessonId);
            IntentUtil.gotoWebView(getActivity(), "课后评价", h5Bean);
        }
        // This must follow the isDoubleTeacherAIClientLogin update above, since setQrLoginStatus
        // reads that flag to enable or disable the entry.
        setQrLoginStatus(lastTeachLessonBean.getIs_conn());
        boolean is_feedback = lastTeachLessonBean.isIs_feedback();
        // showFeedBack acts only when is_feedback is true, so together this shows the dialog when
        // the flag goes from false to true. Polls returning false, true, true, false, true show it
        // on the second and fifth.
        if (!last_is_feedback || !is_feedback) {
            showFeedBack(is_feedback, lastTeachLessonBean.getSurplus_feedback_time());
        }
        last_is_feedback = is_feedback;
    }

    private void resetData() {
        // Together with the fixed values recorded for id 0, this undoes what recordInteractionType
        // stored for the last lesson.
        this.teachLessonId = 0;
        CommontUtil.setInteractionLessonType(0, 99);
    }

    private void showFeedBack(boolean is_feedback, int time) {
        if (is_feedback) {
            // The dialog is created with the lesson id current at that moment and is reused for
            // later shows of the same lesson. isShow() stops a second show while it is already on screen.
            if (feedBackDialog == null) {
                feedBackDialog = FeedBackDialog.newInstance(teachLessonId);
            }
            if (!feedBackDialog.isShow()) {
                feedBackDialog.setTime(time);
                feedBackDialog.show(getFragmentManager());
            }
        }
    }

    //ai上课老师的头部
    private void initAITeacherHeaderValue(LastTeachLessonBean data) {
        // Null or empty strings become "", so no view shows missing text. The lesson line joins
        // index and name with a space; for example "3" and "Shapes" give "3 Shapes".
        String className = TextUtils.isEmpty(data.getTeach_class().getName()) ? "" : data.getTeach_class().getName();
        LastTeachLessonBean.TeachLessonBean bean = data.getTeach_lesson();
        String lessonNum = TextUtils.isEmpty(bean.getIndex()) ? "" : bean.getIndex();
        String name = TextUtils.isEmpty(bean.getLesson_name()) ? "" : bean.getLesson_name();
        String duration = TextUtils.isEmpty(bean.getDuration()) ? "" : bean.getDuration();
        aiClassName.setText(className);
        aiLessonName.setText(lessonNum + " " + name);
        aiLessonTime.setText(duration);

        // Without simulation data the state is 0, which hides both the download badge and the tips
        // icon.
        courseWareDownload = data.getSimulation() == null ? 0 : data.getSimulation().getCourseware_download();
        Drawable drawable = null;
        // Values other than 0, 1 and 2 leave the badge as it was and set no icon.
        switch (courseWareDownload) {
            //课件状态：1未下载，2已下载，0不显示
            case 0:
                aiFinishDownload.setVisibility(View.GONE);
                break;
            case 1:
                aiFinishDownload.setVisibility(View.VISIBLE);
                aiFinishDownload.setText("课件未下载");
                aiFinishDownload.setTextColor(Color.parseColor("#FF9F06"));
                aiFinishDownload.setBackgroundResource(R.drawable.courseware_unfinished_bg);
                drawable = getResources().getDrawable(R.mipmap.attendance_time_unselected);
                break;
            case 2:
                aiFinishDownload.setText("课件已下载");
                aiFinishDownload.setTextColor(Color.parseColor("#0182FF"));
                aiFinishDownload.setVisibility(View.VISIBLE);
                aiFinishDownload.setBackgroundResource(R.drawable.courseware_finished_bg);
                drawable = getResources().getDrawable(R.mipmap.attendance_time_selected);
                break;
        }
        // The icon and its 2dp padding are applied only for states 1 and 2.
        if (drawable != null) {
            aiFinishDownload.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            aiFinishDownload.setCompoundDrawablePadding(CommontUtil.dip2px(getActivity(), 2.0F));
        }


        aiCourseType.setType(3);
        aiCourseType.setText("" + data.getCourse_type_show_name());

        aiTypeName.setType(4);
        aiTypeName.setText("" + data.getCourse_type_id_name());

        // HTML text for the courseware tips dialog opened from the warning icon in onClick. It is
        // rebuilt on each header refresh.
        courseWareTioStr = "<p style=\"font-size: 14px;font-family:PingFangSC-Regular,PingFang SC;font-weight:400;color:#202428;line-height:14px;margin-bottom: 10px;\">老师您好，课件状态说明如下：</p>" +
                "<p style=\"font-size:14px;font-family:PingFangSC-Light,PingFang SC;font-weight:300;color:#626D7B;line-height:21px;margin-bottom:20px;\">1.排课教室需在上课时间之前完成课件下载，才可正常上课或磨课；</p>" +
                "<p style=\"font-size:14px;font-family:PingFangSC-Light,PingFang SC;font-weight:300;color:#626D7B;line-height:21px;margin-bottom:20px;\">2.若课件状态为未下载，请您去教务系统完成课件下载后，再进行上课或磨课；</p>" +
                "<p style=\"font-size:14px;font-family:PingFangSC-Light,PingFang SC;font-weight:300;color:#626D7B;line-height:21px;margin-bottom:20px;\">3.您在排课后，请保持教室内的设备处于开机状态且网络通畅，系统会帮助您自动下载该教室已排课程的课件；您也可以手动通过教务系统进行下载或更新课件的操作。</p>" +
                "<p style=\"font-size:14px;font-family:PingFangSC-Light,PingFang SC;font-weight:300;color:#626D7B;line-height:21px;margin-bottom:20px;\">4.若课件多次下载或更新失败，请您通过首页的客服入口联系客服，客服会帮助您检测设备及网络问题。</p>" +
                "<p style=\"font-size:14px;font-family:PingFangSC-Light,PingFang SC;font-weight:300;color:#626D7B;line-height:21px;margin-bottom:20px;\">5.下载速度与您机构的网速息息相关。</p>";

        if (courseWareDownload == 0) {
            aiCoursewareTips.setVisibility(View.GONE);
        } else {
            aiCoursewareTips.setVisibility(View.VISIBLE);
        }
    }

    //初始化课程互动环节
    private void initClassProcess(LastTeachLessonBean lastTeachLessonBean) {
        // Entry buttons are hidden only when the lesson changed. For the same lesson they keep
        // their state, and the loop below can only show more of them.
        if (!isSame) {
            rl_interaction.setVisibility(View.GONE);
            rl_lubo.setVisibility(View.GONE);
            rl_talk_teacher.setVisibility(View.GONE);
            rl_bind_answer.setVisibility(View.GONE);
        }
        // Button types map to entries: 1 bind, 2 interaction, 3 talk-to-teacher, 4 rl_lubo. The
        // bind entry also takes its label from the button, and its tips row stays in the layout
        // but turns invisible when the button has no title.
        for (int i = 0; i < lastTeachLessonBean.getButton().size(); i++) {
            if (lastTeachLessonBean.getButton().get(i).getType() == 1) {
                rl_bind_answer.setVisibility(View.VISIBLE);
                rl_bind_answer.setClickable(true);
                tv_bind.setText(lastTeachLessonBean.getButton().get(i).getName());
                if (TextUtils.isEmpty(lastTeachLessonBean.getButton().get(i).getTitle())) {
                    ll_tips.setVisibility(View.INVISIBLE);
                } else {
                    ll_tips.setVisibility(View.VISIBLE);
                }
            }
            if (lastTeachLessonBean.getButton().get(i).getType() == 2) {
                rl_interaction.setVisibility(View.VISIBLE);
                rl_interaction.setClickable(true);
            }
            if (lastTeachLessonBean.getButton().get(i).getType() == 4) {
                rl_lubo.setVisibility(View.VISIBLE);
                rl_lubo.setClickable(true);
            }
            if (lastTeachLessonBean.getButton().get(i).getType() == 3) {
                rl_talk_teacher.setVisibility(View.VISIBLE);
                rl_talk_teacher.setClickable(true);
            }
        }

        // The unbound count is shown even when there are no interaction steps, because the early
        // return below comes after it.
        tv_unbind_count.setText(lastTeachLessonBean.getCount().getUnbound_count() + "");

        ClassProcessBean interactionTL = lastTeachLessonBean.getInteraction_teach_lesson();
        // A step list with one item or fewer is treated the same as having no interaction data.
        if (null == interactionTL || interactionTL.getClassProcess().size() <= 1) {
            // 没有互动环节
            mLayout_no_class_process.setVisibility(View.VISIBLE);
            mRv_step_list.setVisibility(View.GONE);
            return;
        }

        mTv_interaction_count.setText(interactionTL.getInteraction_count() + "");   //互动总数

        // is_show decides whether the steps are listed. The adapter receives the lesson, class and
        // assignment ids before its list so the items can use them.
        if (lastTeachLessonBean.isIs_show()) {
            mLayout_no_class_process.setVisibility(View.GONE);
            mRv_step_list.setVisibility(View.VISIBLE);
            mEightStepAdapter.setOrg_lesson_id(lastTeachLessonBean.getTeach_lesson().getId());
            mEightStepAdapter.setLesson_id(lastTeachLessonBean.getInteraction_teach_lesson().getLesson_id());
            mEightStepAdapter.setClass_id(lastTeachLessonBean.getTeach_class().getId());
            mEightStepAdapter.setAssignment_id(lastTeachLessonBean.getInteraction_teach_lesson().getAssignment_id());
            mEightStepAdapter.setList(interactionTL.getClassProcess());
        } else {
            mLayout_no_class_process.setVisibility(View.VISIBLE);
            mRv_step_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadLastLessonError(Throwable e) {
        // Only the error view remains visible, and tapping it calls loadLastLesson again.
        noNetworkView.setVisibility(View.VISIBLE);
        mInclude_no_class.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);
    }

    @Override
    public void unbindStudentSuccess() {
        // Applies the next bind state to the student at the stored position, then clears the
        // position so a repeated callback does nothing.
        if (this.rightClickPosition != -1) {
            studentList.get(this.rightClickPosition).setBind_control(this.rightNextStatus);
            this.rightClickPosition = -1;
        }
    }

    @Override
    public void absenceStudentSuccess() {
        // Same pattern for the absence state, using the left-side position.
        if (this.leftClickPosition != -1) {
            studentList.get(this.leftClickPosition).setIs_absence(this.leftNextStatus);
            this.leftClickPosition = -1;
        }
    }

    @Override
    public void loadQASuccess(List<QABean> list) {
        // Null or empty lists are ignored, which leaves qaBeanList null so drawOldInteractionUI
        // asks again on the next load.
        if (null != list && list.size() > 0) {
            this.qaBeanList = list;
            chatFirstPopAdapter.setList(qaBeanList);
            chatFirstPopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getAIRollCallSuccess(InteractionProgressBean data) {
        // Acts only when an interaction is running, its data is present and its type is TYPE_14.
        // In every other case nothing happens.
        if (data.getIn_interaction() == 1 && data.getInteraction_data() != null) {
            if (data.getInteraction_data().getInteraction_type() == InteractionItemClick.TYPE_14) {
                DialogUtils.getOneButtonDialog(getActivity().getSupportFragmentManager(), "点名答题互动", "点名答题互动开始\n 请进入进行评判", "立即进入", new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                        // Saves a flag in shared preferences, then opens the roll-call screen with
                        // the current lesson id and the value 23.
                        SPHelper.getInstance().putBoolean("ai_random_number_answer", true);
                        IntentUtil.gotoRollCall(getActivity(), teachLessonId, 23);
                    }
                });
            }
        }
    }

    @Override
    public void setPresenter(InteractionContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public String getDataCurPageName() {
        // Page name this fragment reports to the base class.
        return "课中";
    }

    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            //垂直方向偏移量
            int offset = Math.abs(i);
            int scrollRange = appBarLayout.getTotalScrollRange(); //AppbarLayout可以滑动的最大距离
        }
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.frag_class_interaction;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound and the first requests sent once the layout exists.
        initView(view);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView, so the receiver stops reloading after the
        // fragment is destroyed.
        super.onDestroy();
        //取消广播注册
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
    }

    private void initView(View view) {
        mSteps = new ArrayList<>();
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Either action makes the receiver reload the lesson.
        intentFilter.addAction("action_class_pic_upload_success");
        intentFilter.addAction("honor_success");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, intentFilter);

        chatFirstPopAdapter = new ChatFirstPopAdapter(getActivity());
        view.findViewById(R.id.back_phone_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView statusTv = view.findViewById(R.id.status_tv);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusTv.getLayoutParams();
        // Sizes the spacer view to the status bar height.
        layoutParams.height = getStatusBarHeight();
        statusTv.setLayoutParams(layoutParams);

        ll_content = view.findViewById(R.id.ll_content);
        // All content sections start hidden, and only the "no class" placeholder is visible until
        // the first load answers.
        ll_content.setVisibility(View.GONE);
        ll_ai_flag = view.findViewById(R.id.ai_interaction_frag);
        ll_ai_flag.setVisibility(View.GONE);
        ll_double_teacher_flag = view.findViewById(R.id.double_teacher_flag);
        ll_double_teacher_flag.setVisibility(View.GONE);

        mRv_step_list = (RecyclerView) view.findViewById(R.id.rv_step_list);
        mRv_step_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRv_step_list.setHasFixedSize(true);
        mRv_step_list.setNestedScrollingEnabled(false);
        // The adapter shares mSteps; the real steps arrive later through setList in
        // initClassProcess.
        mEightStepAdapter = new EightStepAdapter(mSteps);
        mEightStepAdapter.setClassProcess(false);
        mRv_step_list.setAdapter(mEightStepAdapter);
        initHeaderView(view);
        mLayout_no_class_process = (TextView) view.findViewById(R.id.tv_test_class);
        mTv_interaction_count = (TextView) view.findViewById(R.id.tv_interaction_count);
        tv_unbind_count = view.findViewById(R.id.tv_unbind_count);
        noNetworkView = view.findViewById(R.id.include_no_network);
        mInclude_no_class = view.findViewById(R.id.include_no_class);
        mInclude_no_class.setVisibility(View.VISIBLE);
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadLastLesson();
            }
        });
        mQrLoginStatus = (RelativeLayout) view.findViewById(R.id.qr_login_status);
        mQrLoginStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR login entry passes only the room id, with the lesson, index and class all
                // set to 0.
                IntentUtil.gotoQrLogin(getActivity(), "", new QRLessonBean(0, 0, 0, roomId));
            }
        });
        view.findViewById(R.id.iv_scanner).setOnClickListener(this);
        view.findViewById(R.id.iv_customer).setOnClickListener(this);
        // The presenter is created here, before the two requests that use it.
        mPresenter = new InteractionPresenter(getActivity(), this);
        mPresenter.loadLastLesson();
        mPresenter.getAIRollCall();
        initAiUI(view);
    }

    private void initAiUI(View inflate) {
        aiCoursewareTips = inflate.findViewById(R.id.warring_content);
        aiCoursewareTips.setOnClickListener(this);
        courseInfo = inflate.findViewById(R.id.ai_course_info);
        courseInfo.setOnClickListener(this);
        aiLessonTime = inflate.findViewById(R.id.ai_lesson_time);
        aiCourseType = inflate.findViewById(R.id.ai_course_type);
        aiTypeName = inflate.findViewById(R.id.ai_type_name);
        aiLessonName = inflate.findViewById(R.id.ai_lesson_name);
        aiClassName = inflate.findViewById(R.id.ai_class_name);
        aiFinishDownload = inflate.findViewById(R.id.ai_finish_download);
        aiRoomCardLy = inflate.findViewById(R.id.ai_room_card_ly);
        aiUnLoginLy = inflate.findViewById(R.id.ai_un_login_ly);
        aiClassRoom = inflate.findViewById(R.id.ai_class_room);
        courseWareUndownloadLy = inflate.findViewById(R.id.course_ware_undownload_ly);
        aiStartClass = inflate.findViewById(R.id.ai_start_class);
        aiStartClass.setOnClickListener(this);
    }

    private void initHeaderView(View inflate) {
        rl_bind_answer = inflate.findViewById(R.id.rl_bind_answer);
        rl_interaction = inflate.findViewById(R.id.rl_interaction);
        rl_talk_teacher = inflate.findViewById(R.id.rl_talk_teacher);
        rl_lubo = inflate.findViewById(R.id.rl_lubo);
        // Entries stay unclickable until initClassProcess finds a matching button type.
        rl_bind_answer.setClickable(false);
        rl_interaction.setClickable(false);
        rl_talk_teacher.setClickable(false);
        rl_lubo.setClickable(false);

        tv_bind = inflate.findViewById(R.id.tv_bind);
        ll_tips = inflate.findViewById(R.id.ll_tips);
        inflate.findViewById(R.id.rl_talk_teacher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only class type 1 can open the teacher conversation; other types get a toast
                // instead.
                if (classType == 1) {
                    Intent intent = new Intent(getContext(), CommuniTeacherActivity.class);
                    intent.putExtra("lesson_id", teachLessonId);
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast(v.getContext(), "无法发起");
                }
            }
        });
        inflate.findViewById(R.id.rl_bind_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), InteractionBindActivity.class));
                InteractionLoganManager.getInstance().WLog("enter_bind", "");
            }
        });
        inflate.findViewById(R.id.rl_interaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //录播中不显示动态习题
                if (lessonType == 1 && classMode == 2) {
                    ToastUtil.showShortToast(getActivity(), "录播中，暂无直播互动");
                    return;
                }
                // Stores the lesson attributes in shared preferences for the dynamic interaction
                // screen. Class types other than 1 and 2 still save them but do not navigate.
                SPHelper.getInstance().putInt("classType", classType);
                SPHelper.getInstance().putInt("subject_id", mInteractionType);
                SPHelper.getInstance().putInt("course_type", mCourseType);
                SPHelper.getInstance().putInt("org_course_type", org_course_type);
                if (classType == 1 || classType == 2) {
                    IntentUtil.gotoDynamicInteraction(getActivity(), teachLessonId);
                }
            }
        });
        inflate.findViewById(R.id.rl_lubo).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Uses the lesson from the latest load. The result arrives in
                // getAIBestSelectDataSuccess.
                LastTeachLessonBean.TeachLessonBean teachLesson = lastTeachLessonBean.getTeach_lesson();
                mPresenter.getAIBestSelectData(teachLesson.getApp_teach_lesson_id(), teachLesson.getApp_id());
            }
        });
    }

    /**
     * 改变扫码登录的状态
     *
     * @param status 0时隐藏扫码登录入口
     */
    public void setQrLoginStatus(int status) {
        // Any non-zero status shows the entry. While the AI client is logged in, the entry is
        // disabled.
        if (status == 0) {
            mQrLoginStatus.setVisibility(View.GONE);
        } else {
            mQrLoginStatus.setVisibility(View.VISIBLE);
            //已登录AI客户端时禁止重新登录
            mQrLoginStatus.setEnabled(!isDoubleTeacherAIClientLogin);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling runs only while the fragment is resumed.
        startLoop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopLoop is also called from onStop and onDestroyView. Repeated calls do no further work
        // because the subscription is nulled after unsubscribing.
        stopLoop();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopLoop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopLoop();
    }

    private void stopLoop() {
        // Nulling the subscription lets startLoop start a fresh timer on the next resume.
        if (loopSubscription != null && !loopSubscription.isUnsubscribed()) {
            loopSubscription.unsubscribe();
            loopSubscription = null;
        }
        if (myHandler != null) {
            // Removes reload runnables already posted but not yet run, so none fires after a
            // pause.
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 开始轮询，已在轮询时不重复开启
     */
    private void startLoop() {
        if (loopSubscription != null) {
            return;
        }
        // interval emits first after 1 s and then every 3 s on RxJava's computation scheduler, so
        // each tick posts the reload to the main thread. A resume at t=0 reloads at about 1, 4 and
        // 7 s.
        loopSubscription = Observable.interval(1, 3, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                //执行请求
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.loadLastLesson();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_scanner) {
            // Camera permission gates the scanner, and a denial does nothing.
            PermissionUtil.requestPermission(this, new PermissionUtil.PermissionRequest() {
                @Override
                public void onSuccess() {
                    // The toolbar scanner passes the lesson id and room id, with index and class
                    // set to 0.
                    IntentUtil.gotoQrScanner(getActivity(), new QRLessonBean(teachLessonId, 0, 0, roomId));
                }

                @Override
                public void onFail(List<String> mPermissionList) {

                }
            }, false, Manifest.permission.CAMERA);
        } else if (v.getId() == R.id.iv_customer) {
            IntentUtil.gotoServiceWebView(getActivity(), "帮助与反馈");
        } else if (v.getId() == R.id.ai_start_class) {
            H5Bean h5Bean = new H5Bean();
            // Builds the AI class page request from the simulation data. The button is shown only
            // by drawNewInteractionUI, which runs only when simulation data exists.
            h5Bean.setClass_id("" + lastTeachLessonBean.getSimulation().getClass_id());
            h5Bean.setLesson_index(lastTeachLessonBean.getSimulation().getIndex());
            h5Bean.setToken(lastTeachLessonBean.getSimulation().getPx_token());
            h5Bean.setCurSection(0);
            h5Bean.setPage_type("80001");
            IntentUtil.gotoWebView(getActivity(), "", h5Bean);
        } else if (v.getId() == R.id.warring_content) {
            // Shows the HTML tip text built by initAITeacherHeaderValue.
            CoachDialogFragment.newInstance().setTitleText("课件状态说明").setMessage(courseWareTioStr).show(getActivity().getSupportFragmentManager());
        } else if (v.getId() == R.id.ai_course_info) {
            // Opens lesson details with the lesson and class ids from the latest load, both passed
            // as strings.
            IntentUtil.gotoLessonDetailActivity(getActivity(), teachLessonId + "", class_id + "");
        }
    }

    private LinearLayout courseInfo;


    private String courseWareTioStr;

    @Override
    public void getAIBestSelectDataSuccess(final AIBestSelectBean data) {
        // Status 0 continues the flow. With the AI client logged in and a lesson loaded, it opens
        // the page by lesson id; otherwise it asks for the camera and scans with the lesson,
        // index, class and room. Any other status shows a dialog with the server's content text.
        if (data.getStatus() == 0) {
            if (isDoubleTeacherAIClientLogin && teachLessonId != 0) {
                H5Bean h5Bean = new H5Bean();
                h5Bean.setAi_class_num_id(teachLessonId);
                h5Bean.setPage_type("80000");
                IntentUtil.gotoWebView(getActivity(), "", h5Bean);
            } else {
                PermissionUtil.requestPermission(this, new PermissionUtil.PermissionRequest() {
                    @Override
                    public void onSuccess() {
                        IntentUtil.gotoQrScanner(getActivity(), new QRLessonBean(teachLessonId, lesson_index, class_id, roomId));
                    }

                    @Override
                    public void onFail(List<String> mPermissionList) {

                    }
                }, false, Manifest.permission.CAMERA);
            }
        } else {
            CommonDialogFragment.Builder builder = new CommonDialogFragment.Builder(getActivity());
            // The dialog's confirm button and close view both dismiss it.
            builder.setContentView(R.layout.dialog_ai_dynamic)
                    .setText(R.id.tv_content, data.getContent())
                    .setOnClickListener(R.id.btn_confirm, new DialogViewHelper.DialogOnClickListener() {
                        @Override
                        public void onClick(View view, DialogFragment fragment) {
                            fragment.dismiss();
                        }
                    }).setCancleView(R.id.iv_close);
            CommonDialogFragment dynamicDialog = builder.create();
            // The dialog is shown through the child fragment manager, so it belongs to this
            // fragment.
            dynamicDialog.show(getChildFragmentManager(), "");
        }
    }
}
