/*
 * Runs the homework-grading screen: one student answer per ViewPager page, where the teacher marks
 * it right or wrong, toggles comment tags, draws on the image in another screen, and records a
 * voice comment that is uploaded to OSS. Startup is chained: onViewCreated requests answer tags,
 * answer_tagsSuccess then loads the homework list and sets up recording, and homeworkListSuccess
 * fills the pager. Each grading action goes through a changeData overload, which edits
 * data.get(position) in place and then redraws through resetViewPager. Submitting sends the whole
 * list to the presenter, which reports back through the contract callbacks.
 */
package com.mimeria.teacher.homework;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.AudioRecordManager;
import com.mimeria.log.DLog;
import com.mimeria.talnet.exception.NoNetworkException;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AnswerTagsBean;
import com.mimeria.teacher.entity.model.HomeworkStudenBean;
import com.mimeria.teacher.entity.model.HomeworkStudentBeanV3;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.interf.PopOnclickListener;
import com.mimeria.teacher.log.LogInfo;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.GraffitiManager;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.PermissionUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.utils.kotlin.FileUtil;
import com.mimeria.teacher.views.CorrectHomeworkVoiceWidget;
import com.mimeria.teacher.views.RightWrongView;
import com.mimeria.teacher.views.ScrollLinearLayoutManager;
import com.mimeria.teacher.views.SpaceAllItemDecoration;
import com.mimeria.teacher.views.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * View side of the V3 correct-homework contract. setPresenter must run before onViewCreated, which
 * calls mPresenter without a null check.
 */
public class CorrectHomeworkFragmentV3 extends BaseFragment implements CorrectHomeworkContractV3.View {

    public static final String TAG = "CorrectHomeworkFragmentV3";

    private View contentView, emptyView, noNetWorkView;
    private int studentId;
    private int lessonId;
    private int index;
    private RelativeLayout rl_root;
    private CorrectHomeworkContractV3.Presenter mPresenter;


    private int classId;
    private int liveClassId;

    private ScrollView mScrollView;

    private String aliyunPath;
    private int audioDuration;

    private TextView mSubmit;
    private TextView name, student_notice;
    private RelativeLayout ll_tips;
    private RightWrongView rightWrongView;
    private ViewPager vp;
    private CorrectHomeworkAdapterV3 homeworkAdapter;

    private boolean isSingleStudent = false;//是否是单个学生直接进来的批改作业
    /**
     * Backs the pager adapter and is edited in place by every changeData overload.
     * homeworkListSuccess replaces it with each freshly loaded list.
     */
    private List<HomeworkStudentBeanV3> data = new ArrayList<HomeworkStudentBeanV3>();
    private int position;//当前批改的item索引
    /**
     * Current right/wrong choice: -1 none, 1 right, 0 wrong. reset() clears it on every redraw,
     * and initUI restores it from is_corrected for items in state 3.
     */
    private int result = -1;

    private TextView tv_allsubmit;
    private RelativeLayout voice_correct;

    private AnswerTagsAdapter tagsAdapter;
    private RecyclerView recyclerView;

    private LinearLayout mCommentLl;

    private String mCachePicturePath;
    private String subject_id;
    private List<AnswerTagsBean> tagsBeans = new ArrayList<>();

    private TextView goStudentListBtn;
    private int unCorrectCount;

    /**
     * Starts at a random value. Each image change passes it to the adapter as a new refresh flag
     * and then increments it, so the flag never repeats within one fragment.
     */
    private int refreshNum = (int) (Math.random() * 1000000);
    private CorrectHomeworkVoiceWidget voiceWidget;
    private ScrollView scrollview;

    /**
     * Registered in onCreate and unregistered in onDestroyView, both only when not in
     * single-student mode.
     */
    private MyReceiver myReceiver = new MyReceiver();

    private View tv_amend_tip;

    @Override
    public void setPresenter(CorrectHomeworkContractV3.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Reads the launch arguments. A non-zero student_id switches to single-student mode, for
     * example student_id 0 gives list mode. In list mode, any local "correct_homework" broadcast
     * reloads the list through MyReceiver.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            classId = bundle.getInt("class_id", 0);
            liveClassId = bundle.getInt("live_id", 0);
            lessonId = bundle.getInt("lesson_id", 0);
            studentId = bundle.getInt("student_id", 0);
            index = bundle.getInt("index", -1);
            unCorrectCount = bundle.getInt("un_correct_count");
            subject_id = bundle.getString("key_subject_id");
        }
        if (studentId != 0) {
            isSingleStudent = true;
        }
        if (!isSingleStudent)
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myReceiver, new IntentFilter("correct_homework"));
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.correcthomework_v3;
    }

    /**
     * Only the tag request starts here. The homework list is loaded from answer_tagsSuccess, so no
     * pages appear until tags have arrived.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar(view);
        init(view);
        mPresenter.answer_tags(subject_id);
    }

    /**
     * 初始化顶部导航栏
     *
     * @param view
     */
    private void initTitleBar(View view) {
        TitleBar mTitleBar = (TitleBar) view.findViewById(R.id.frag_title_bar);
        mTitleBar.setTitle("作业批改");
        mTitleBar.setRightImageResource(R.mipmap.icon_titlebar_right_lessons);
        mTitleBar.setShowBackImage(true);
        // Back arrow: if hasCompleteV3 reports pending work, a confirmation dialog is shown with
        // removeLocalData true. Otherwise the activity closes at once.
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里检查是否有未提交的，如果有弹出确认框
                if (CommontUtil.hasCompleteV3(data)) {
                    showUnCommittedDialog(true);
                } else {
                    getActivity().finish();
                }
            }
        });
        // Single-student mode hides the list shortcut and its red dot. In list mode the red dot
        // shows only when the launch argument un_correct_count is above 0.
        if (studentId > 0) {
            mTitleBar.showRightIV(false);
            mTitleBar.showRightRedIV(false);
        } else {
            mTitleBar.showRightIV(true);
            mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommontUtil.hasCompleteV3(data)) {
                        showUnCommittedDialog(false);
                    } else {
                        // Reloads the list, returns to the first item, zeroes the counter and
                        // clears the graffiti map before opening the homework list screen. The
                        // empty-view button and the dialog's leave button run the same steps.
                        if (mPresenter != null) {
                            mPresenter.homeworkList(classId, liveClassId, lessonId, studentId);
                            position = 0;
                            tv_allsubmit.setText(getSubmit(0, 0));
                            GraffitiManager.creat().clearMap();
                        }
                        IntentUtil.gotoHomeworkList(getActivity(), classId, liveClassId, 3, subject_id, index);
                    }
                }
            });
            if (unCorrectCount > 0) {
                mTitleBar.showRightRedIV(true);
            } else {
                mTitleBar.showRightRedIV(false);
            }
        }
    }

    private void init(View view) {
        emptyView = view.findViewById(R.id.empty_view);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_tip);
        goStudentListBtn = (TextView) emptyView.findViewById(R.id.btn_student_btn);
        goStudentListBtn.setText("查看提交情况");
        goStudentListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    mPresenter.homeworkList(classId, liveClassId, lessonId, studentId);
                    position = 0;
                    tv_allsubmit.setText(getSubmit(0, 0));
                    GraffitiManager.creat().clearMap();
                }
                IntentUtil.gotoHomeworkList(getActivity(), classId, liveClassId, 3, subject_id, index);
            }
        });
        textView.setText("没有需要批改的作业了~");

        noNetWorkView = view.findViewById(R.id.include_no_network);
        // Retry restarts the whole chain from the tag request, since the list load depends on it.
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.answer_tags(subject_id);
            }
        });

        contentView = view.findViewById(R.id.ll_content);

        tv_amend_tip = view.findViewById(R.id.tv_amend_tip);

        mScrollView = (ScrollView) view.findViewById(R.id.scrollview);
        rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
        ll_tips = (RelativeLayout) view.findViewById(R.id.ll_tips);
        tv_allsubmit = view.findViewById(R.id.tv_allsubmit);
        mSubmit = (TextView) view.findViewById(R.id.start_action);
        voiceWidget = view.findViewById(R.id.correct_homework_voice);
        scrollview = view.findViewById(R.id.scrollview);
        mCommentLl = view.findViewById(R.id.ll_comment);
        tagsAdapter = new AnswerTagsAdapter(getActivity());
        recyclerView = view.findViewById(R.id.tags_recycle_view);
        ScrollLinearLayoutManager manager = new ScrollLinearLayoutManager(getActivity(), 3);
        manager.setScrollEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceAllItemDecoration(CommontUtil.dipToPix(getContext(), 6)));
        recyclerView.setAdapter(tagsAdapter);
        voiceWidget.setOnVoiceListener(new CorrectHomeworkVoiceWidget.OnVoiceListener() {
            @Override
            public void onDownloadAudio() {
                downloadAudio();
            }

            // Passing a null token clears the stored audio URL and sets duration to 0. The local
            // file named audioName is then deleted and the record button is shown again.
            @Override
            public void onDeleteAudio() {
                changeData(data, 0, null);
                CommontUtil.deleteFile(audioName, new File(getContext().getExternalFilesDir(null), "magicSchool"));
                CommontUtil.setBtnEnable(voice_correct);
                voice_correct.setVisibility(View.VISIBLE);
                voiceWidget.setVisibility(View.GONE);
            }
        });
        // The listener's own position parameter shadows the field, so the current page is read
        // through the outer instance. Tags react only while the item's is_marked is 0 or 3, and
        // is_marked is passed through unchanged.
        tagsAdapter.setOnItemClickListener(new PopOnclickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (data.get(CorrectHomeworkFragmentV3.this.position).getIs_marked() == 0 || data.get(CorrectHomeworkFragmentV3.this.position).getIs_marked() == 3) {
                    tagsAdapter.setChoice(tagsBeans.get(position).getId());
                    changeData(data, data.get(CorrectHomeworkFragmentV3.this.position).getIs_marked(), tagsBeans.get(position).getId());
                }
            }
        });
        name = (TextView) view.findViewById(R.id.name);
        vp = (ViewPager) view.findViewById(R.id.vp);
        rightWrongView = (RightWrongView) view.findViewById(R.id.view_right_wrong);
        student_notice = (TextView) view.findViewById(R.id.student_notice);
        voice_correct = (RelativeLayout) view.findViewById(R.id.btn_submit);
        // Keeps two pages on each side of the current one alive, so neighbouring pages are not
        // rebuilt on every swipe.
        vp.setPageMargin(32);
        vp.setOffscreenPageLimit(2);
        homeworkAdapter = new CorrectHomeworkAdapterV3(this, data);
        vp.setAdapter(homeworkAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                position = i;
                initNameText(position);
                reset();
                initUI(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Ignored for items whose is_marked is 1. Choosing right sets add_amended to -1. Choosing
        // wrong sets it to 0 unless it is already 1. Either choice then marks the item as state 3
        // with tag id -1, so no tag is toggled, and updates the graded counter.
        rightWrongView.setOnItemClickListener(new RightWrongView.OnItemClickListener() {
            @Override
            public void onItemClick(boolean isCorrect) {
                if (data == null || data.size() == 0) {
                    return;
                }
                if (data.get(position).getIs_marked() == 0 || data.get(position).getIs_marked() == 3 || data.get(position).getIs_marked() == 2) {
                    if (isCorrect && data.get(position).getIs_corrected() == 1) {//选中正确之后再选正确无效
                        return;
                    }
                    if (!isCorrect && data.get(position).getIs_corrected() == 0) {//选中错误之后再选错误无效
                        return;
                    }
                    if (isCorrect) {
                        result = 1;
                        rightWrongView.setStatus(RightWrongView.Status.CHOOSING_RIGHT);
                        data.get(position).setAdd_amended(-1);
                    } else {
                        result = 0;
                        rightWrongView.setStatus(RightWrongView.Status.CHOOSING_WRONG);
                        if (data.get(position).getAdd_amended() != 1) {
                            data.get(position).setAdd_amended(0);
                        }
                    }
                    changeData(data, 3, -1);
                    getNumberOfCorrect(data);
                }
            }
        });

        // Submits only when hasCompleteV3 finds something to send. Otherwise a toast reports that
        // nothing is graded.
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommontUtil.hasCompleteV3(data)) {
                    correctHomework(data);
                } else {
                    ToastUtil.showShortToast(getContext(), getString(R.string.nohomeworkcorrect));
                }
            }
        });
        // The root view must be focusable in touch mode, or it would not receive the back key
        // handled by backlistener.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(backlistener);
    }

    /**
     * Consumes only the back key's ACTION_DOWN, returning true so the key goes no further. Every
     * other key event returns false and is handled elsewhere.
     */
    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (CommontUtil.hasCompleteV3(data)) {
                    showUnCommittedDialog(true);
                } else {
                    getActivity().finish();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * 初始化ui
     *
     * @param position
     */
    private void initUI(int position) {
        AudioPlayManager.getInstance().stopPlay();
        if (data == null || data.size() == 0) {
            return;
        }
        HomeworkStudentBeanV3 homeworkStudentBeanV3 = data.get(position);
        switch (data.get(position).getIs_marked()) {
            case 0:
                ll_tips.setVisibility(View.VISIBLE);
                student_notice.setText(getString(R.string.choiceneednotice));
                voice_correct.setVisibility(View.VISIBLE);
                rightWrongView.setStatus(RightWrongView.Status.RESET);
                processAmendViewLayout(homeworkStudentBeanV3);
                tagsAdapter.clearChoice();
                tagsAdapter.setBeans(mPresenter.getAllTags());
                for (int i = 0; i < homeworkStudentBeanV3.getChoice().size(); i++) {
                    if (homeworkStudentBeanV3.getChoice().get(i) != -1) {
                        tagsAdapter.setChoice(homeworkStudentBeanV3.getChoice().get(i));
                    }
                }
                tagsBeans = mPresenter.getAllTags();
                showVoiceUI(position);
                break;
            case 1:
                break;
            case 2:
                voice_correct.setVisibility(View.GONE);
                showVoiceUI(position);
                processAmendViewLayout(homeworkStudentBeanV3);
                // Converts the item's own TagsBean entries into AnswerTagsBean so the shared
                // adapter can show them. If the item has no tag list, the previous tagsBeans stays
                // in place.
                List<HomeworkStudentBeanV3.TagsBean> tagsBeans1 = homeworkStudentBeanV3.getTags();
                List<AnswerTagsBean> answerTagsBeans = new ArrayList<>();
                if (tagsBeans1 != null) {
                    for (HomeworkStudentBeanV3.TagsBean bean : tagsBeans1) {
                        AnswerTagsBean tagsBean = new AnswerTagsBean();
                        tagsBean.setId(bean.getId());
                        tagsBean.setTag_content(bean.getTag_content());
                        answerTagsBeans.add(tagsBean);
                    }
                    this.tagsBeans = answerTagsBeans;
                    tagsAdapter.setBeans(tagsBeans);
                }
                if (tagsBeans.size() > 0) {
                    ll_tips.setVisibility(View.VISIBLE);
                } else {
                    ll_tips.setVisibility(View.GONE);
                }
                student_notice.setText(getString(R.string.neednotice));
                break;
            case 3:
                ll_tips.setVisibility(View.VISIBLE);
                student_notice.setText(getString(R.string.choiceneednotice));
                rightWrongView.setStatus(RightWrongView.Status.RESET);
                processAmendViewLayout(homeworkStudentBeanV3);
                showVoiceUI(position);
                tagsAdapter.clearChoice();
                tagsAdapter.setBeans(mPresenter.getAllTags());
                for (int i = 0; i < homeworkStudentBeanV3.getChoice().size(); i++) {
                    if (homeworkStudentBeanV3.getChoice().get(i) != -1) {
                        tagsAdapter.setChoice(homeworkStudentBeanV3.getChoice().get(i));
                    }
                }
                if (homeworkStudentBeanV3.getIs_corrected() == 1) {
                    result = 1;
                    rightWrongView.setStatus(RightWrongView.Status.CHOOSING_RIGHT);
                } else if (homeworkStudentBeanV3.getIs_corrected() == 0) {
                    result = 0;
                    rightWrongView.setStatus(RightWrongView.Status.CHOOSING_WRONG);
                }
                tagsBeans = mPresenter.getAllTags();
                break;
        }
    }

    /**
     * is_amended 2 switches the right/wrong view to type 2, hides comments and the record button,
     * and shows the amend tip. Any other value gives type 1 with comments and the record button
     * visible.
     */
    private void processAmendViewLayout(HomeworkStudentBeanV3 bean) {
        if (bean.getIs_amended() == 2) {//两次纠错
            rightWrongView.setType(2);
            mCommentLl.setVisibility(View.GONE);
            voice_correct.setVisibility(View.GONE);
            tv_amend_tip.setVisibility(View.VISIBLE);
        } else {//一次纠错
            rightWrongView.setType(1);
            mCommentLl.setVisibility(View.VISIBLE);
            voice_correct.setVisibility(View.VISIBLE);
            tv_amend_tip.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化录制语音
     */
    private void initRecord() {
        AudioHelper.init(getActivity(), rl_root, new AudioHelper.AudioListener() {
            @Override
            public void onFinish(Uri uri, int time) {
                File audioFile = new File(uri.getPath());
                if (audioFile.exists()) {
                    Toast.makeText(getContext(), "录制成功", Toast.LENGTH_SHORT).show();
                    audioDuration = time;
                    audioName = CommontUtil.renameFile(audioFile, position, time);
                    STSTokenRequestBean stsTokenRequestBean = new STSTokenRequestBean();
                    stsTokenRequestBean.setType("audio");
                    mPresenter.sts_token(stsTokenRequestBean);
                }
            }
        });
        AudioRecordManager.getInstance(getActivity()).setMaxVoiceDuration(180);
        // Recordings are saved to the "magicSchool" folder under the app's external files dir. The
        // upload, delete and download paths all build the same folder.
        mAudioDir = new File(getContext().getExternalFilesDir(null), "magicSchool");
        if (!mAudioDir.exists()) {
            mAudioDir.mkdirs();
        }
        AudioRecordManager.getInstance(getActivity()).setAudioSavePath(mAudioDir.getAbsolutePath());
        // Below Android 5.0, one recording is started, stopped and destroyed at once, and the
        // resulting .amr files are deleted from the folder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//低于安卓5.0
            AudioRecordManager.getInstance(getActivity()).startRecord();
            AudioRecordManager.getInstance(getActivity()).stopRecord();
            AudioRecordManager.getInstance(getActivity()).destroyRecord();
            CommontUtil.deleteFiles(".amr", new File(getContext().getExternalFilesDir(null), "magicSchool"));
        }
        voice_correct.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Recording starts only after storage and microphone permissions are
                        // granted. It then waits 300 ms and starts only if the captured event
                        // still reads DOWN or MOVE, and the scroll view is told not to steal the
                        // gesture.
                        PermissionUtil.requestPermission(CorrectHomeworkFragmentV3.this, new PermissionUtil.PermissionRequest() {
                            @Override
                            public void onSuccess() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (event != null && mScrollView != null) {
                                            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                                                mScrollView.requestDisallowInterceptTouchEvent(true);
                                                AudioRecordManager.getInstance(getActivity()).startRecord();
                                            }
                                        }
                                    }
                                }, 300);
                            }

                            @Override
                            public void onFail(List<String> failList) {

                            }
                        }, true, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                        break;
                    // Moving outside the cancel area, as judged by CommontUtil.isCancelled, marks
                    // the recording for cancellation. Moving back continues it.
                    case MotionEvent.ACTION_MOVE:
                        if (CommontUtil.isCancelled(v, event)) {
                            AudioRecordManager.getInstance(getActivity()).willCancelRecord();
                        } else {
                            AudioRecordManager.getInstance(getActivity()).continueRecord();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // ACTION_UP and ACTION_CANCEL stop and destroy the recording. Other
                        // actions not listed here are ignored.
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                        AudioRecordManager.getInstance(getActivity()).stopRecord();
                        AudioRecordManager.getInstance(getActivity()).destroyRecord();
                        break;
                }
                // Returning true consumes every touch, which keeps the later MOVE and UP events
                // coming to this listener.
                return true;
            }
        });
    }

    /**
     * The cancel button only closes the dialog. The leave button either goes back when
     * removeLocalData is true, or reloads the list and opens the homework list screen.
     */
    private void showUnCommittedDialog(boolean removeLocalData) {
        DialogUtils.getYesNoDialog(
                getActivity().getSupportFragmentManager(),
                R.string.correct_homework_leave_tip,
                R.string.cancel,
                R.string.leave,
                new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialog) {
                        dialog.dismiss();
                    }
                },
                new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialog) {
                        dialog.dismiss();
                        if (removeLocalData) {
                            getActivity().onBackPressed();
                        } else {
                            if (mPresenter != null) {
                                mPresenter.homeworkList(classId, liveClassId, lessonId, studentId);
                                position = 0;
                                tv_allsubmit.setText(getSubmit(0, 0));
                                GraffitiManager.creat().clearMap();
                            }
                            IntentUtil.gotoHomeworkList(getActivity(), classId, liveClassId, 3, subject_id, index);
                        }
                    }
                }
        );
    }

    /**
     * An empty or null list shows the empty view with its button. Otherwise position is clamped,
     * for example position 5 with 3 items becomes 2. Every item's is_corrected is then reset to -1
     * before the adapter gets the list. resetViewPager(false) redraws the page with that reset
     * state, and the counter is recomputed.
     */
    @Override
    public void homeworkListSuccess(List<HomeworkStudentBeanV3> data) {
        if (data != null && data.size() > 0) {
            DLog.d(TAG, new LogInfo(data.toString()));
        }
        noNetWorkView.setVisibility(View.GONE);
        mSubmit.setVisibility(View.VISIBLE);
        if (data != null && data.size() != 0) {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.VISIBLE);
            this.data = data;
            if (position >= data.size()) {
                position = data.size() - 1;
            }
            initNameText(position);
            initUI(position);
            if (this.data != null)
                for (HomeworkStudentBeanV3 bean : this.data) {
                    bean.setIs_corrected(-1);
                }
            homeworkAdapter.setList(this.data);
            resetViewPager(false);
            if (!mPresenter.isAllCorrect(this.data)) {
                tv_allsubmit.setVisibility(View.GONE);
            }
            getNumberOfCorrect(data);
        } else {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            goStudentListBtn.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    public void homeworkListError(Throwable e) {
        // Both content and empty views are hidden on any error, but the retry view appears only
        // for NoNetworkException.
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        if (e instanceof NoNetworkException) {
            noNetWorkView.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * 重置选项
     */
    private void reset() {
        rightWrongView.setStatus(RightWrongView.Status.RESET);
        result = -1;
    }

    /**
     * 批改作业
     *
     * @param data 要批改的内容
     */
    private void correctHomework(List<HomeworkStudentBeanV3> data) {
        mPresenter.correctHomework(data);
    }

    /**
     * Skips the title update when the list is empty or position is past its end.
     */
    private void initNameText(int position) {
        if (data == null || data.size() <= 0 || data.size() <= position) {
            return;
        }
        name.setText(mPresenter.initQuestionInfo(data.get(position)));
    }

    /**
     * Empty results do not replace the adapter's tags. initRecord runs on every successful tag
     * load, including after a retry.
     */
    @Override
    public void answer_tagsSuccess(List<AnswerTagsBean> data) {
        tagsBeans = data;
        if (tagsBeans.size() > 0)
            tagsAdapter.setBeans(tagsBeans);
        mPresenter.homeworkList(classId, liveClassId, lessonId, studentId);
        initRecord();
    }

    @Override
    public void answer_tagsError(Throwable e) {
        if (e instanceof NoNetworkException) {
            contentView.setVisibility(View.GONE);
            noNetWorkView.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    public void correctHomeworkSuccess() {
        // Result code 102 is handed back to the launching activity before the screen closes.
        getActivity().setResult(102);
        getActivity().finish();
    }

    @Override
    public void correctHomeworkError(Throwable e) {
        ToastUtil.showShortToast(getContext(), "提交失败");
    }

    private ProgressDialog pd;

    /**
     * Shows a progress dialog, decodes the token bean from the encrypted field, and uploads the
     * local recording named audioName under the token's prefix in its bucket. On success the
     * item's audio is recorded on the UI thread, because changeData touches views. On failure a
     * toast is shown and the client or service error details are logged.
     */
    @Override
    public void sts_tokenSuccess(final STSTokenBean data) {
        showDialog();
        final STSTokenBean tokenBean = STSTokenBean.decrypt(data.getEncrypt());

        OSS oss = CommontUtil.getOSSClient(getContext(), tokenBean);
        PutObjectRequest put = new PutObjectRequest(tokenBean.getBucket(), tokenBean.getPrefix() + audioName, getContext().getExternalFilesDir(null) + "/magicSchool/" + audioName);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                DLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                dismissDialog();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeData(CorrectHomeworkFragmentV3.this.data, 0, tokenBean);
                        DLog.e("PutObject", "UploadSuccess");
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                dismissDialog();
                ToastUtil.showLongToast(getContext(), getString(R.string.voice_upload_failure));
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    DLog.e("ErrorCode", serviceException.getErrorCode());
                    DLog.e("RequestId", serviceException.getRequestId());
                    DLog.e("HostId", serviceException.getHostId());
                    DLog.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 切换viewPager下一页,是否需要重新加载数据
     *
     * @param isNeedRefresh
     */
    private void resetViewPager(boolean isNeedRefresh) {
        if (isNeedRefresh) {
            if (vp.getCurrentItem() != data.size() - 1) {
                vp.setCurrentItem(vp.getCurrentItem() + 1);
            } else {
                vp.setAdapter(homeworkAdapter);
                vp.setCurrentItem(data.size() - 1);
                initNameText(data.size() - 1);
                reset();
                initUI(data.size() - 1);
            }
        } else {
            vp.setAdapter(homeworkAdapter);
            vp.setCurrentItem(position);
            initNameText(position);
            reset();
            initUI(position);
        }
    }

    /**
     * 更新当前作业的批改图片路径
     *
     * @param address 图片本地保存地址
     * @param aliyunPath 图片阿里云保存地址
     */
    private void changeData(List<HomeworkStudentBeanV3> data, String address, final String aliyunPath) {
        data.get(position).setLocal_path(address);
        data.get(position).setAliyun_path(aliyunPath);
        refreshAdapter(true);
        resetViewPager(false);
    }

    /**
     * Writes result and isMarked, then toggles tagId in the item's choice ids: with [4,7], id 7
     * gives [4] and id 9 gives [4,9], while -1 changes nothing. The item's tags are then rebuilt
     * from the adapter's current choice, taking each tag's text from tagsBeans by matching id.
     */
    private void changeData(List<HomeworkStudentBeanV3> data, int isMarked, int tagId) {
        if (data == null || data.size() == 0) {
            return;
        }
        HomeworkStudentBeanV3 bean3 = data.get(position);
        bean3.setIs_corrected(result);
        bean3.setIs_marked(isMarked);
        if (bean3.getChoice().indexOf(tagId) != -1) {
            bean3.getChoice().remove(bean3.getChoice().indexOf(tagId));
        } else {
            if (tagId != -1)
                bean3.getChoice().add(tagId);
        }
        List<HomeworkStudentBeanV3.TagsBean> choice = new ArrayList<>();
        for (int i = 0; i < tagsAdapter.getChoice().size(); i++) {
            HomeworkStudentBeanV3.TagsBean bean = new HomeworkStudentBeanV3.TagsBean();
            bean.setTag_id(tagsAdapter.getChoice().get(i));
            for (int j = 0; j < tagsBeans.size(); j++) {
                if (tagsAdapter.getChoice().get(i) == tagsBeans.get(j).getId()) {
                    bean.setTag_content(tagsBeans.get(j).getTag_content());
                }
            }
            choice.add(bean);
        }
        bean3.setTags(choice);
        refreshAdapter(false);
        resetViewPager(false);
    }

    /**
     * 更新当前作业的语音评语,tokenBean为空时清除语音
     */
    private void changeData(List<HomeworkStudentBeanV3> data, int isMarked, final STSTokenBean tokenBean) {
        // is_marked is left alone once it is 3, so adding or removing audio never moves a graded
        // item back to 0. The audio list is always replaced with one entry, and an empty URL with
        // duration 0 is what showVoiceUI treats as no audio.
        HomeworkStudenBean.Marked_audios marked_audios = new HomeworkStudenBean.Marked_audios();
        if (data.get(position).getIs_marked() != 3) {
            data.get(position).setIs_marked(isMarked);
        }
        voiceWidget.setVisibility(View.VISIBLE);
        if (tokenBean == null) {
            marked_audios.setAudio_url("");
            marked_audios.setDuration(0);
            voiceWidget.resetVoiceTime();
        } else {
            marked_audios.setAudio_url(CommontUtil.spliceAudioUrl(tokenBean, audioName));
            marked_audios.setDuration(audioDuration);
            CommontUtil.setBtnDisable(voice_correct);
            voice_correct.setVisibility(View.GONE);
            voiceWidget.setVoiceLength(audioDuration);
        }
        List<HomeworkStudenBean.Marked_audios> audios = new ArrayList<>();
        audios.add(marked_audios);
        data.get(position).setMarked_audios(audios);
        // Posted so the scroll runs after the layout change from the visibility updates.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                //控制scrollview自动滑到最底部
                scrollview.fullScroll(View.FOCUS_DOWN);
            }
        });
    }


    /**
     * Only a true argument changes the refresh flag. Both cases notify the adapter.
     */
    private void refreshAdapter(boolean isRefresh) {
        if (isRefresh) {
            homeworkAdapter.setRefreshFlag(refreshNum++);
        }
        homeworkAdapter.notifyDataSetChanged();
    }

    /**
     * 统计已批改数
     *
     * @param all
     */
    private void getNumberOfCorrect(List<HomeworkStudentBeanV3> all) {
        int yes = 0;
        for (HomeworkStudentBeanV3 bean : all) {
            if (bean.getIs_marked() == 3) {
                yes++;
            }
        }
        tv_allsubmit.setText(getSubmit(yes, all.size()));
    }

    /**
     * Builds colored HTML: the label and "/total" in grey, the graded count in green.
     */
    private CharSequence getSubmit(int num1, int num2) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<font color=\"#8E9DAE\">");
        buffer.append("已批改 ");
        buffer.append("</font>");
        buffer.append("<font color=\"#66E1B5\">");
        buffer.append(num1);
        buffer.append("</font>");
        buffer.append("<font color=\"#8E9DAE\">");
        buffer.append("/");
        buffer.append(num2);
        buffer.append("</font>");
        return Html.fromHtml(buffer.toString());
    }

    /**
     * Tears down the recorder handler keyed by the activity class name and deletes the temporary
     * .amr recordings and .jpg task images. The receiver is unregistered under the same condition
     * onCreate used to register it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AudioRecordManager.getInstance(getActivity()).destroyHandler(getActivity().getClass().getName());
        CommontUtil.deleteFiles(".amr", new File(getContext().getExternalFilesDir(null), "magicSchool"));
        CommontUtil.deleteFiles(".jpg", new File(FileUtil.cachePath(getContext(), "task")));
        GraffitiManager.creat().clearMap();
        DLog.e("================", "onDestroyView: ");
        if (!isSingleStudent)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myReceiver);
    }

    /**
     * Any "correct_homework" broadcast reloads the list with the same ids used at startup.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.homeworkList(classId, liveClassId, lessonId, studentId);
        }
    }

    /**
     * Set by the recording listener and read by the upload, delete and changeData steps, so it
     * always names the latest recording.
     */
    private String audioName;
    private File mAudioDir;

    /**
     * Downloads the current item's first audio URL to a new timestamp-named .amr file in the
     * recording folder. loadFileSuccess then plays it through the voice widget.
     */
    private void downloadAudio() {
        String filePath = getContext().getExternalFilesDir(null) + "/magicSchool/" + System.currentTimeMillis() + ".amr";
        mPresenter.downLoadRecordFile(data.get(position).getMarked_audios().get(0).getAudio_url(), filePath);
    }

    /**
     * A missing or empty audio list, or a first entry with duration 0, shows the record button.
     * Otherwise the record button is disabled and hidden, the widget shows the length, and the
     * view scrolls to the bottom.
     */
    private void showVoiceUI(int position) {
        if (data.get(position).getMarked_audios() == null || data.get(position).getMarked_audios().size() == 0) {
            CommontUtil.setBtnEnable(voice_correct);
            voice_correct.setVisibility(View.VISIBLE);
            voiceWidget.hide();
        } else {
            if (data.get(position).getMarked_audios().get(0).getDuration() == 0) {
                CommontUtil.setBtnEnable(voice_correct);
                voice_correct.setVisibility(View.VISIBLE);
                voiceWidget.hide();
            } else {
                CommontUtil.setBtnDisable(voice_correct);
                voice_correct.setVisibility(View.GONE);
                voiceWidget.setVoiceLength(data.get(position).getMarked_audios().get(0).getDuration());
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        //控制scrollview自动滑到最底部
                        scrollview.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        }
    }

    /**
     * RESULT_OK takes the saved local and remote image paths from the intent. Result code 101
     * clears both paths to empty strings. The intent parameter shadows the data field, hence
     * this.data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && this.data != null) {
            mCachePicturePath = data.getStringExtra("file_save_path");
            aliyunPath = data.getStringExtra("aliyun_save_path");
            changeData(this.data, mCachePicturePath, aliyunPath);
        } else if (resultCode == 101) {
            mCachePicturePath = "";
            aliyunPath = "";
            changeData(this.data, mCachePicturePath, aliyunPath);
        }
    }

    /**
     * The dialog is created once and reused. show() is skipped while it is already showing.
     */
    private void showDialog() {
        if (pd == null) {
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pd.setMessage(getString(R.string.loading));
        }
        if (!pd.isShowing())
            pd.show();
    }

    @Override
    public void loadFileSuccess(String url) {
        voiceWidget.onPlayAudio(url);
    }

    /**
     * Stops audio playback whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        AudioPlayManager.getInstance().stopPlay();
    }

    private void dismissDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }
}
