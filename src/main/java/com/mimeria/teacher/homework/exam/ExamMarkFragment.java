/*
 * Runs the marking screen for one batch of student answers. It shows each answer as a ViewPager
 * page, records a right/wrong result, tags, an uploaded voice note and an image annotation on the
 * current answer, and submits the whole list through the presenter. Loading is chained:
 * onViewCreated asks for answer tags, answer_tagsSuccess then requests the answer list, and
 * homeworkListSuccess replaces the list, resets it and rebuilds the pager. The three changeData
 * overloads and the voice helpers all write into data.get(position), so position must match the
 * page on screen. Leaving while hasCompleteV3 reports pending marks goes through a confirmation
 * dialog first.
 */
package com.mimeria.teacher.homework.exam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.mimeria.talnet.exception.NoNetworkException;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AnswerTagsBean;
import com.mimeria.teacher.entity.model.HomeworkStudenBean;
import com.mimeria.teacher.entity.model.HomeworkStudentBeanV3;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.homework.AnswerTagsAdapter;
import com.mimeria.teacher.homework.CorrectHomeworkAdapterV3;
import com.mimeria.teacher.homework.exam.presenter.ExamMarkContract;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.GraffitiManager;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.utils.kotlin.FileUtil;
import com.mimeria.teacher.views.CorrectHomeworkVoiceWidget;
import com.mimeria.teacher.views.RightWrongView;
import com.mimeria.teacher.views.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the View side of ExamMarkContract. The presenter arrives through setPresenter, and
 * several paths (retry, receiver, submit, initNameText) call it without a null check, so it must
 * be set before those paths can run.
 */
public class ExamMarkFragment extends BaseFragment implements ExamMarkContract.View {

    private RelativeLayout rl_root;
    private TextView tv_allsubmit;
    private ViewPager vp;
    private RecyclerView recyclerView;
    private RightWrongView rightWrongView;
    private TextView mSubmit;
    private CorrectHomeworkVoiceWidget voiceWidget;
    private TextView name;
    private RelativeLayout voice_correct;
    private View tv_amend_tip;
    private TextView student_notice;
    private CorrectHomeworkAdapterV3 homeworkAdapter;
    private AnswerTagsAdapter tagsAdapter;
    private TextView goStudentListBtn;
    private ScrollView mScrollView;
    private LinearLayout mCommentLl;
    private View noNetWorkView;
    private View contentView;
    private View emptyView;
    private ExamMarkContract.Presenter mPresenter;

    private int classId;
    private int liveClassId;
    private int lessonId;
    private int studentId;
    private int index;//在作业布置数据中的位置
    private int unCorrectCount;//未批改数量
    private String subject_id;
    /**
     * Decides both whether the refresh receiver is registered in onCreate and whether it is
     * unregistered in onDestroyView, so the pair always matches.
     */
    private boolean isSingleStudent = false;
    /**
     * Starts with two empty placeholder beans added in init so the pager has pages before loading.
     * homeworkListSuccess swaps in the loaded list by reference.
     */
    private List<HomeworkStudentBeanV3> data = new ArrayList<>();
    private File mAudioDir;
    private ProgressDialog pd;
    private RelativeLayout ll_tips;
    private ScrollView scrollview;
    /**
     * Index of the current page. Every changeData overload and downloadAudio reads and writes data
     * at this index. The reload paths set it back to 0.
     */
    private int position;
    private String audioName;
    private String mCachePicturePath;//图片批注临时保存
    private String aliyunPath;
    /**
     * A value of -1 means no right/wrong choice has been made yet. reset() restores it on every
     * page change, and changeData(tag) copies it into is_corrected.
     */
    private int result = -1;
    private int audioDuration;
    private List<AnswerTagsBean> tagsBeans = new ArrayList<>();//标签列表
    /**
     * Starts at a random value and is passed to the adapter and then incremented on each image
     * refresh, so each refresh sends a different flag.
     */
    private int refreshNum = (int) (Math.random() * 1000000);
    private MyReceiver myReceiver = new MyReceiver();

    @Override
    public void setPresenter(ExamMarkContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_exam_mark;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to 0, except index, which falls back to -1.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            classId = bundle.getInt("class_id", 0);
            liveClassId = bundle.getInt("live_id", 0);
            lessonId = bundle.getInt("lesson_id", 0);
            studentId = bundle.getInt("student_id", 0);
            index = bundle.getInt("index", -1);
            unCorrectCount = bundle.getInt("un_correct_count");
            subject_id = bundle.getString("key_subject_id");//学科id
        }
        // Any nonzero student id switches to single-student mode. In that mode the title bar hides
        // the right-side actions and no refresh broadcast is received.
        if (studentId != 0) {
            isSingleStudent = true;
        }
        if (!isSingleStudent) {
            //学生批改完成订阅更新
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myReceiver, new IntentFilter("correct_homework"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar(view);
        init(view);
        // Starts the load chain. The answer list is only requested from answer_tagsSuccess, so
        // with no presenter nothing loads.
        if (mPresenter!=null)
            mPresenter.answer_tags(subject_id);
    }

    /**
     * title相关操作
     *
     * @param view
     */
    private void initTitleBar(View view) {
        TitleBar titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.setTitle("期中评测");
        titleBar.setRightImageResource(R.mipmap.icon_titlebar_right_lessons);
        titleBar.setShowBackImage(true);
        // Back arrow: if hasCompleteV3 reports pending marks, asks before leaving (dialog flag
        // true). Otherwise it finishes the activity at once.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommontUtil.hasCompleteV3(data)) {
                    showUnCommittedDialog(true);
                } else {
                    getActivity().finish();
                }
            }
        });
        //查看作业详情、作业答案解析不显示右侧提交完成
        if (studentId > 0) {
            titleBar.showRightIV(false);
            titleBar.showRightRedIV(false);
        } else {
            titleBar.showRightIV(true);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (CommontUtil.hasCompleteV3(data)) {
                        showUnCommittedDialog(false);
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
            });
            // The red indicator appears only when the caller passed a positive un_correct_count.
            // The default of 0 hides it.
            if (unCorrectCount > 0) {
                titleBar.showRightRedIV(true);
            } else {
                titleBar.showRightRedIV(false);
            }
        }
    }

    private void init(View view) {
        emptyView = view.findViewById(R.id.empty_view);
        TextView tv_tip = (TextView) emptyView.findViewById(R.id.tv_tip);
        goStudentListBtn = (TextView) emptyView.findViewById(R.id.btn_student_btn);
        goStudentListBtn.setText("查看提交情况");
        // Repeats the reload-and-navigate sequence of the title bar's right button and of the
        // dialog's leave branch, so all three need to change together.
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
        tv_tip.setText("没有需要批改的作业了~");
        noNetWorkView = view.findViewById(R.id.include_no_network);
        // Retrying restarts at the tag request, so both tags and the answer list reload.
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.answer_tags(subject_id);
            }
        });

        // Placeholders keep the pager and the pending checks working on a non-empty list until
        // real data arrives.
        HomeworkStudentBeanV3 bean = new HomeworkStudentBeanV3();
        HomeworkStudentBeanV3 bean2 = new HomeworkStudentBeanV3();
        data.add(bean);
        data.add(bean2);

        contentView = view.findViewById(R.id.ll_content);
        tv_allsubmit = view.findViewById(R.id.tv_allsubmit);
        rightWrongView = (RightWrongView) view.findViewById(R.id.view_right_wrong);
        voiceWidget = view.findViewById(R.id.correct_homework_voice);
        voice_correct = (RelativeLayout) view.findViewById(R.id.btn_submit);
        scrollview = view.findViewById(R.id.scrollview);
        tagsAdapter = new AnswerTagsAdapter(getActivity());
        mSubmit = (TextView) view.findViewById(R.id.start_action);
        name = (TextView) view.findViewById(R.id.tv_name);
        vp = (ViewPager) view.findViewById(R.id.vp);
        vp.setPageMargin(32);
        // Keeps two pages on each side of the current page alive.
        vp.setOffscreenPageLimit(2);
        homeworkAdapter = new CorrectHomeworkAdapterV3(ExamMarkFragment.this, data);
        vp.setAdapter(homeworkAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Position is updated before initNameText and reset, so the header shows the new
                // page's info and the right/wrong state is cleared for it.
                position = i;
                initNameText(position);
                reset();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits the whole list only when hasCompleteV3 finds something to send.
                // Otherwise it shows a toast and sends nothing.
                if (CommontUtil.hasCompleteV3(data)) {
                    correctHomework(data);
                } else {
                    ToastUtil.showShortToast(getContext(), getString(R.string.nohomeworkcorrect));
                }
            }
        });
        // The root view must be focusable in touch mode to receive key events for backlistener.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(backlistener);
    }

    /**
     * 提交界面返回更新数据
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the answer list whenever a "correct_homework" local broadcast arrives while
            // registered.
            mPresenter.homeworkList(classId, liveClassId, lessonId, studentId);
        }
    }

    private View.OnKeyListener backlistener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View view, int code, KeyEvent event) {
            // Only the ACTION_DOWN of the back key is consumed. Returning true stops the default
            // back handling, so either the dialog or finish() decides. The matching key-up returns
            // false.
            if (event.getAction() == KeyEvent.ACTION_DOWN && code == KeyEvent.KEYCODE_BACK) {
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
     * 返回未完成作业提示
     *
     * @param isHeaderLeftClick 判断是左上角返回键还是回退键
     */
    private void showUnCommittedDialog(final boolean isHeaderLeftClick) {
        // The first callback is the cancel button and only dismisses. The second is the leave
        // button.
        DialogUtils.getYesNoDialog(getActivity().getSupportFragmentManager(), R.string.correct_homework_leave_tip,
                R.string.cancel, R.string.leave, new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialog) {
                        //取消
                        dialog.dismiss();
                    }
                }, new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialog) {
                        //离开
                        dialog.dismiss();
                        // The back-arrow case leaves through the activity's onBackPressed. The
                        // other case runs the same reload-and-navigate sequence as the title bar's
                        // right button.
                        if (isHeaderLeftClick) {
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
                });
    }

    @Override
    public void homeworkListSuccess(List<HomeworkStudentBeanV3> beans) {
        // The no-network view is hidden and the submit button shown before branching, so a
        // successful load after an error restores the normal layout.
        noNetWorkView.setVisibility(View.GONE);
        mSubmit.setVisibility(View.VISIBLE);
        //没有布置作业提示
        if (beans == null || beans.size() == 0) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            goStudentListBtn.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.VISIBLE);
            // The placeholders are dropped here. Position is kept as it was, which is 0 after any
            // of the reload paths.
            data = beans;
            //初始化名字
            initNameText(position);
            if (data != null) {
                // Every loaded bean starts with is_corrected at -1, matching the fresh result of
                // -1 that reset() gives the page.
                for (HomeworkStudentBeanV3 bean : data) {
                    bean.setIs_corrected(-1);
                }
            }
            homeworkAdapter.setList(data);
            resetViewPager(false);
            // The counter is hidden when the presenter reports that not all answers are corrected.
            // Nothing in this method makes it visible again.
            if (mPresenter != null && !mPresenter.isAllCorrect(data)) {
                tv_allsubmit.setVisibility(View.GONE);
            }
            // Counts from beans, which at this point is the same list object as data.
            getNumberOfCorrect(beans);
        }

    }

    @Override
    public void homeworkListError(Throwable t) {
        // Content and empty views are hidden for any error. Only NoNetworkException shows the
        // retry view, so other errors leave a blank area.
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        if (t instanceof NoNetworkException) {
            noNetWorkView.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * 还原
     */
    private void reset() {
        // Called on every page change and after every pager rebuild, so a right/wrong choice never
        // carries over to another page.
        rightWrongView.setStatus(RightWrongView.Status.RESET);
        result = -1;
    }


    private void correctHomework(List<HomeworkStudentBeanV3> data) {
        mPresenter.correctHomework(data);
    }

    /**
     * 初始化名字
     *
     * @param pageNum 第几页对应第几个
     */
    private void initNameText(int pageNum) {
        // Requires pageNum < size. For example, with 2 beans a pageNum of 2 leaves the name text
        // unchanged.
        if (data != null && data.size() > 0) {
            if (data.size() > (pageNum)) {
                name.setText(mPresenter.initQuestionInfo(data.get(pageNum)));
            }
        }
    }

    @Override
    public void answer_tagsSuccess(List<AnswerTagsBean> data) {
        // The parameter shadows the data field. The list is stored even when empty, but the
        // adapter is only updated when it has entries.
        this.tagsBeans = data;
        if (data.size() > 0)
            tagsAdapter.setBeans(tagsBeans);
        // Requesting the list only after the tags have arrived means changeData(tag) can look up
        // tag text by id.
        mPresenter.homeworkList(classId, liveClassId, lessonId, studentId);
    }

    @Override
    public void answer_tagsError(Throwable t) {
        // Only a network failure changes the views. Any other error stops the chain without
        // requesting the answer list.
        if (t instanceof NoNetworkException) {
            contentView.setVisibility(View.GONE);
            noNetWorkView.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.GONE);
        }
    }


    @Override
    public void correctHomeworkSuccess() {
        // Sets result code 102 before finishing, so the calling screen receives it.
        getActivity().setResult(102);
        getActivity().finish();
    }

    @Override
    public void correctHomeworkError(Throwable t) {
        ToastUtil.showShortToast(getContext(), "提交失败");
    }

    @Override
    public void sts_tokenSuccess(final STSTokenBean tokenBean) {
        // The progress dialog stays up until one of the upload callbacks dismisses it.
        showDialog();
        // The bucket, prefix and credentials used below come from the decrypted payload, not from
        // tokenBean directly.
        final STSTokenBean bean = STSTokenBean.decrypt(tokenBean.getEncrypt());
        OSS oss = CommontUtil.getOSSClient(getContext(), bean);
        // The object key is prefix + audioName. The local source is the same magicSchool directory
        // whose .amr files onDestroyView deletes.
        PutObjectRequest put = new PutObjectRequest(bean.getBucket(), bean.getPrefix() + audioName, getContext().getExternalFilesDir(null) + "/magicSchool/" + audioName);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // The OSS SDK invokes these callbacks off the main thread, which is why onSuccess hops to
        // the UI thread before touching views.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                dismissDialog();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passing the bean selects the voice overload with isMarked 0, which
                        // stores the uploaded audio URL and duration on the current answer.
                        changeData(data, 0, bean);
                        Log.e("PutObject", "UploadSuccess");
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                dismissDialog();
                ToastUtil.showLongToast(getContext(), getString(R.string.voice_upload_failure));
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常，如网络异常等
                    clientExcepion.printStackTrace();
                }
                // The service exception carries the server-side error code and request ids, which
                // are logged one per line.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 跳转到下一个右滑
     *
     * @param next true 跳转下一个 false 刷新当前界面
     */
    private void resetViewPager(boolean next) {

        // With next true it advances one page unless already on the last. For example, with 3
        // pages, current 1 moves to 2, while current 2 reattaches the adapter and stays on 2.
        if (next) {
            if (vp.getCurrentItem() != (data.size() - 1)) {
                vp.setCurrentItem(vp.getCurrentItem() + 1);
            } else {
                vp.setAdapter(homeworkAdapter);
                vp.setCurrentItem(data.size() - 1);
                initNameText(data.size() - 1);
                reset();
            }
        } else {
            // Setting the adapter again rebuilds the pages from the current list before returning
            // to position, and initNameText and reset then sync the header and the result.
            vp.setAdapter(homeworkAdapter);
            vp.setCurrentItem(position);
            initNameText(position);
            reset();
        }
    }

    /**
     * 上传数据成功后整理数据
     *
     * @param data     数据
     * @param isMarked 是否保存过
     */
    private void changeData(List<HomeworkStudentBeanV3> data, int isMarked, int tag) {
        // An empty or null list is ignored, so position is never used as an index into it.
        if (data == null || data.size() == 0) return;
        // Writes the pending right/wrong result and the marked flag into the current answer.
        HomeworkStudentBeanV3 v3 = data.get(position);
        v3.setIs_corrected(result);
        v3.setIs_marked(isMarked);
        //处理标签
        if (v3.getChoice().indexOf(tag) != -1)
            v3.getChoice().remove(v3.getChoice().indexOf(tag));
        else {
            if (tag != -1) {
                v3.getChoice().add(tag);
            }
        }

        // This local list shadows the field. It is rebuilt from the tag adapter's selected ids,
        // and each id takes its text from the loaded tags. An id with no match keeps no text.
        List<HomeworkStudentBeanV3.TagsBean> tagsBeans = new ArrayList<>();
        for (int i = 0; i < tagsAdapter.getChoice().size(); i++) {
            HomeworkStudentBeanV3.TagsBean ts = new HomeworkStudentBeanV3.TagsBean();
            ts.setTag_id(tagsAdapter.getChoice().get(i));
            for (int j = 0; j < this.tagsBeans.size(); j++) {
                if (tagsAdapter.getChoice().get(i) == this.tagsBeans.get(j).getId()) {
                    ts.setTag_content(this.tagsBeans.get(j).getTag_content());
                }
            }
            tagsBeans.add(ts);
        }
        v3.setTags(tagsBeans);
        // Refreshes without the image flag, then rebuilds the pager at the same page, which also
        // clears result through reset().
        refreshAdapter(false);
        resetViewPager(false);
    }

    /**
     * 获取已批改的数量
     */
    private void getNumberOfCorrect(List<HomeworkStudentBeanV3> beans) {
        // The answers counted are those whose is_marked equals 3, despite the variable name. For
        // example, 5 answers with two at 3 display 2/5.
        int number = 0;
        for (HomeworkStudentBeanV3 bean : beans) {
            int is_corrected = bean.getIs_marked();
            if (is_corrected == 3) {
                number++;
            }
        }
        tv_allsubmit.setText(getSubmit(number, beans.size()));
    }

    /**
     * Builds three colored font spans (label, count, "/total") and converts them with
     * Html.fromHtml, so the TextView shows styled text.
     */
    private CharSequence getSubmit(int correctNum, int allNum) {
        StringBuffer stringBuffer = new StringBuffer().append("<font color=\"#8E9DAE\">已批改 </font>")
                .append("<font color=\"#66E1B5\">" + correctNum + "</font>")
                .append("<font color=\"#8E9DAE\">/" + allNum + "</font>");
        return Html.fromHtml(stringBuffer.toString());
    }

    /**
     * 上传数据成功后整理数据
     *
     * @param data     数据
     * @param isMarked 是否保存过
     * @param bean     语音上传返回数据
     */
    private void changeData(List<HomeworkStudentBeanV3> data, final int isMarked, STSTokenBean bean) {
        HomeworkStudenBean.Marked_audios marked_audios = new HomeworkStudenBean.Marked_audios();
        // An answer already at is_marked 3 keeps that value. Any other value is overwritten with
        // isMarked.
        if (data.get(position).getIs_marked() != 3) {
            data.get(position).setIs_marked(isMarked);
        }

        voiceWidget.setVisibility(View.VISIBLE);
        // A null bean stores an empty URL and a duration of 0. showVoiceUI treats a duration of 0
        // as no recording and shows the record button again.
        if (bean == null) {
            marked_audios.setAudio_url("");
            marked_audios.setDuration(0);
            voiceWidget.resetVoiceTime();
        } else {
            // With an upload result, the record button is disabled and hidden, and the widget
            // shows the recorded length.
            marked_audios.setAudio_url(CommontUtil.spliceAudioUrl(bean, audioName));
            marked_audios.setDuration(audioDuration);
            CommontUtil.setBtnDisable(voice_correct);
            voice_correct.setVisibility(View.GONE);
            voiceWidget.setVoiceLength(audioDuration);
        }

        // Replaces any earlier audio with a single entry. showVoiceUI and downloadAudio only read
        // index 0.
        List<HomeworkStudenBean.Marked_audios> list = new ArrayList<>();
        list.add(marked_audios);
        data.get(position).setMarked_audios(list);
        // Posting defers the scroll until after the new voice widget is laid out, so fullScroll
        // reaches the real bottom.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * 上传图片批注数据成功后整理数据
     *
     * @param data
     * @param localPath
     * @param aliyunPath
     */
    private void changeData(List<HomeworkStudentBeanV3> data, String localPath, String aliyunPath) {
        // Both paths are set together, and an empty pair clears the annotation.
        data.get(position).setLocal_path(localPath);
        data.get(position).setAliyun_path(aliyunPath);
        // Passing true bumps the refresh flag so the adapter reloads the annotation image for the
        // page.
        refreshAdapter(true);
        resetViewPager(false);
    }


    private void showDialog() {
        // The dialog is created once and reused. The isShowing check keeps repeated calls from
        // showing it again.
        if (pd == null) {
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pd.setMessage(getString(R.string.loading));
        }
        if (!pd.isShowing()) pd.show();
    }

    private void dismissDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (pd != null && pd.isShowing()) pd.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the recorder and removes this screen's temporary files: .amr recordings and
        // downloads under magicSchool, and .jpg annotation images in the task cache.
        AudioRecordManager.getInstance(getActivity()).destroyHandler();
        CommontUtil.deleteFiles(".amr", new File(getContext().getExternalFilesDir(null), "magicSchool"));
        CommontUtil.deleteFiles(".jpg", new File(FileUtil.cachePath(getContext(), "task")));
        GraffitiManager.creat().clearMap();
        Log.e("================", "onDestroyView: ");
        // Uses the same condition as the registration in onCreate.
        if (!isSingleStudent)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myReceiver);
    }

    /**
     * 下载音频
     */
    private void downloadAudio() {
        // The timestamp file name keeps downloads apart, and the files land in the directory
        // cleared on destroy. The result is played in loadFileSuccess.
        String desFile = getContext().getExternalFilesDir(null) + "/magicSchool/" + System.currentTimeMillis() + ".amr";
        // Assumes the current answer has at least one marked audio entry.
        mPresenter.downLoadRecordFile(data.get(position).getMarked_audios().get(0).getAudio_url(), desFile);
    }

    /**
     * 切换试题时处理语音ui
     *
     * @param currentPager
     */
    private void showVoiceUI(final int currentPager) {
        //判断是否已录音
        //如果没有录音则展示录音按钮
        if (data.get(currentPager).getMarked_audios() == null || data.get(currentPager).getMarked_audios().size() == 0) {
            CommontUtil.setBtnEnable(voice_correct);
            voice_correct.setVisibility(View.VISIBLE);
            voiceWidget.hide();
        } else {
            // A stored entry with duration 0, as written by the null-bean path of changeData,
            // counts as no recording.
            if (data.get(currentPager).getMarked_audios().get(0).getDuration() == 0) {
                CommontUtil.setBtnEnable(voice_correct);
                voice_correct.setVisibility(View.VISIBLE);
                voiceWidget.hide();
            } else {
                // With a real recording, the record button is disabled and hidden, and the widget
                // shows the stored length before scrolling to it.
                CommontUtil.setBtnDisable(voice_correct);
                voice_correct.setVisibility(View.GONE);
                voiceWidget.setVoiceLength(data.get(currentPager).getMarked_audios().get(0).getDuration());

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //回调拍照、保存成功，界面切换
        if (resultCode == Activity.RESULT_OK && this.data != null) {
            // Paths come from the file_save_path and aliyun_save_path extras returned by the
            // annotation screen.
            mCachePicturePath = data.getStringExtra("file_save_path");
            aliyunPath = data.getStringExtra("aliyun_save_path");
            changeData(this.data, mCachePicturePath, aliyunPath);
        }
        //回调删除图片，界面恢复默认
        else if (resultCode == 101) {//清空图片路径全局变量
            // Clearing to empty strings both resets the fields and removes the paths from the
            // current answer.
            mCachePicturePath = "";
            aliyunPath = "";
            changeData(this.data, "", "");
        }
    }

    /**
     * 刷新adapter
     *
     * @param isRefresh 是否刷新图片数据
     */
    private void refreshAdapter(boolean isRefresh) {
        if (isRefresh)
            homeworkAdapter.setRefreshFlag(refreshNum++);
        homeworkAdapter.notifyDataSetChanged();
    }


    @Override
    public void loadFileSuccess(String filePath) {
        // Called after downLoadRecordFile finishes, with the local path of the downloaded file.
        voiceWidget.onPlayAudio(filePath);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice playback when the screen leaves the foreground.
        AudioPlayManager.getInstance().stopPlay();
    }
}
