/*
 * A grading screen that pages through a list of spoken dictation answers and sends the grades in
 * one batch. The presenter loads the list, and getDictationSuccess builds one
 * DictationEvaluateBean per answer in mEvaluateData, seeded from any AI evaluation. The hearts,
 * recommend toggle, comment box and voice recorder all write into the entry at the shared position
 * index, which the ViewPager updates. initUI reads that entry back to repaint the controls
 * whenever the page changes or the list reloads. A finished recording is renamed, an STS token is
 * requested, and sts_tokenSuccess uploads the file and stores its URL in the current entry;
 * submitting sends only entries with a non-zero grade.
 */
package com.mimeria.teacher.clazz.dictation;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.AudioRecordManager;
import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.DictationBean;
import com.mimeria.teacher.entity.model.DictationEvaluateBean;
import com.mimeria.teacher.entity.model.DictationListBean;
import com.mimeria.teacher.entity.model.EvaluateRequestBean;
import com.mimeria.teacher.entity.model.MessageEvent;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.homework.AudioHelper;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.PermissionUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.utils.kotlin.FileUtil;
import com.mimeria.teacher.views.CommonPopupWindow;
import com.mimeria.teacher.views.CorrectHomeworkVoiceWidget;
import com.mimeria.teacher.views.HtmlTagHandler;
import com.mimeria.teacher.views.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DictationMarkActivity extends BaseActivity implements DictationMarkContract.View, CommonPopupWindow.ViewInterface {

    private TextView mTitle;
    private DictationMarkPresenter mPresenter;
    private TextView mSubmitBtn;
    private TextView indicatorTx;
    private ScrollView mScrollView;
    private ViewPager mViewPager;
    private ImageView mPreTopic;//上一题按钮
    private ImageView mNextTopic;//下一题按钮
    private ImageView mRecommend;//大图标
    private TextView mTvRecommend;//小图标文案
    private TextView mRemarkUsual;//常用评语
    private TextView mRemarkcount;//评语字数限制
    private EditText mEditText;//点评
    private File mAudioDir;//音频父目录
    private String audioUrl;//音频地址
    private View emptyView;//空页面
    private View noNetworkView;//没网的时候显示
    private RelativeLayout voice_correct;//开始评语
    private CorrectHomeworkVoiceWidget voiceWidget;//录音控件
    /**
     * Index of the shown page and of the matching entries in mData and mEvaluateData. Every
     * grading control and the text watcher write to mEvaluateData at this index, so it must stay
     * within the current list's bounds.
     */
    private int position;//当前页面
    /**
     * Duration that AudioHelper reports for the last finished recording. It is kept here until the
     * upload succeeds, then copied into the current entry and shown on the voice widget.
     */
    private int audioDuration;//录音时长
    private ImageView mHeartOne;
    private ImageView mHeartTwo;
    private ImageView mHeartThree;
    private ImageView mHeartFour;
    private ImageView mHeartFive;//评级星
    private LinearLayout ll_comment;
    /**
     * Name that CommontUtil.renameFile gives the last recording. sts_tokenSuccess uses it for both
     * the local file path under magicSchool and the object key after the token prefix, and
     * onDeleteAudio uses it to pick the file to remove.
     */
    private String audioName;
    private int org_lesson_id;//任务id
    /**
     * Passed to every getDictationList call. When it is non-zero, a successful submit also posts a
     * MessageEvent carrying the class, lesson and student ids.
     */
    private int student_id;//学生详情跳转的 不走列表
    private int class_id;//班级id
    private int live_class_id;//直播课id
    /**
     * Defaults to -1 when the extra is missing and is only forwarded to the student-list screen.
     */
    private int index; //当前task的position

    private String titleStr;

    private DictationPageAdapter dictationPageAdapter;
    private DictationRecommendAdapter dictationRecommendAdapter;

    /**
     * Answers from the last successful load, shown by the page adapter. getDictationSuccess
     * reassigns it to the list returned by the bean, so it is not the same object the adapter was
     * built with until setData is called.
     */
    private List<DictationBean> mData = new ArrayList<>();
    /**
     * Preset comment texts from the last load, listed in the popup and copied into the comment box
     * when one is tapped.
     */
    private List<String> mRecommendString = new ArrayList<>();
    /**
     * Grading state parallel to mData: entry i holds answer i's id, grade (0 means ungraded, 1 to
     * 5 hearts), AI flag, recommend flag, comment text, and voice URL and duration. It is rebuilt
     * on every load, so unsent grading is discarded by a reload.
     */
    private ArrayList<DictationEvaluateBean> mEvaluateData = new ArrayList<>();
    private RelativeLayout rl_root;
    /**
     * Upload progress dialog, created the first time showDialog runs and reused after that.
     */
    private ProgressDialog pd;
    private ImageView maAiTag;

    @Override
    public int bindLayout() {
        return R.layout.activity_dictation_mark;
    }

    @Override
    public View bindView() {
        return null;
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
    public void init() {
        // Lets handleData reload the list when a MessageEvent arrives; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Missing int extras default to 0 (index to -1); these ids go unchanged into the load
        // request, the submit event and the student-list navigation.
        org_lesson_id = getIntent().getIntExtra("org_lesson_id", 0);
        student_id = getIntent().getIntExtra("student_id", 0);
        titleStr = getIntent().getStringExtra("title");
        class_id = getIntent().getIntExtra("class_id", 0);
        index = getIntent().getIntExtra("index", -1);
        live_class_id = getIntent().getIntExtra("live_id", 0);
        TitleBar titleBar = findViewById(R.id.frag_title_bar);
        titleBar.setRightItem(R.mipmap.icon_titlebar_right_lessons_new);
        titleBar.setRightItem("提交");
        titleBar.setRightTextSize(12);
        titleBar.setTitle(titleStr + "");
        titleBar.setRightTextColor("#ffffff");
        titleBar.setShowBackImage(true);
        titleBar.setRightTextBackground(R.drawable.bg_dictation_mark_submit_bg);
        // Kept so the load callbacks can hide the submit text when there is nothing to grade or
        // the load failed.
        mSubmitBtn = titleBar.getRightTV();
        maAiTag = findViewById(R.id.dication_mark_ai_tag);
        titleBar.setRightTextPadding(this, 13, 7, 13, 7);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A confirmation is shown only when isMarked finds graded or AI-graded work. The
                // first button just closes the dialog, and the second closes it and finishes the
                // screen.
                if (isMarked()) {
                    DialogUtils.getYesNoDialog(getSupportFragmentManager(), R.string.correct_homework_leave_tip, R.string.cancel, R.string.leave, new CommonDialog.OnButtonOnClicked() {
                        @Override
                        public void onClicked(DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                        }
                    }, new CommonDialog.OnButtonOnClicked() {
                        @Override
                        public void onClicked(DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                            finish();
                        }
                    });
                } else {
                    finish();
                }

            }
        });


        titleBar.setRightLayoutVisibility(View.VISIBLE);
        // Opens the student submission list. With graded work, confirming first wipes every
        // entry's text, voice, grade and recommend flag and returns to page 0, so the screen is
        // blank if the user comes back. Without graded work, only the page is reset.
        titleBar.setRightImageClickListener(view -> {
            if (isMarked()) {
                DialogUtils.getYesNoDialog(getSupportFragmentManager(), R.string.correct_homework_leave_tip,
                        R.string.cancel, R.string.leave, dialogFragment -> dialogFragment.dismiss(), dialogFragment -> {
                            dialogFragment.dismiss();
                            position = 0;
                            for (DictationEvaluateBean item : mEvaluateData) {
                                item.setEvaluate_text("");
                                item.setEvaluate_voice_duration(0);
                                item.setEvaluate_voice("");
                                item.setEvaluate_grade(0);
                                item.setIs_recommend(0);
                            }

                            mViewPager.setCurrentItem(position, false);
                            // Repaints from the wiped entries directly, so the controls are
                            // cleared even when the pager was already on page 0.
                            initUI(position);
                            IntentUtil.gotoDictationStudent(DictationMarkActivity.this, class_id, live_class_id, index, titleStr + "");
                        });

            } else {
                position = 0;
                mViewPager.setCurrentItem(position, false);
                IntentUtil.gotoDictationStudent(DictationMarkActivity.this, class_id, live_class_id, index, titleStr + "");
            }

        });
        // Submitting needs isSubmit to find at least one non-zero grade; otherwise a toast is
        // shown. After confirmation, only entries with a grade are sent. For example, grades [3,
        // 0, 5] send two entries. AI-seeded entries with a non-zero AI grade are included unless
        // the user changed them.
        titleBar.setRightTextClickListener(view -> {
            if (isSubmit()) {
                DialogUtils.getYesNoDialog(getSupportFragmentManager(), R.string.correct_homework_evaluate, R.string.cancel, R.string.confirm, new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                    }
                }, new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                        EvaluateRequestBean evaluateRequestBean = new EvaluateRequestBean();
                        List<DictationEvaluateBean> data = new ArrayList<>();
                        for (DictationEvaluateBean item : mEvaluateData) {
                            if (item.getEvaluate_grade() != 0) {
                                data.add(item);
                            }
                        }

                        // The cast holds because data was created as an ArrayList just above.
                        evaluateRequestBean.setEvaluate_data((ArrayList<DictationEvaluateBean>) data);
                        mPresenter.evaluateDictation(evaluateRequestBean);
                    }
                });
            } else {
                ToastUtil.showShortToast(DictationMarkActivity.this, "没有可以提交的题目，请批改");
            }
        });
        mPresenter = new DictationMarkPresenter(this, this);
        initView();
        mPresenter.getDictationList(class_id, org_lesson_id, student_id);
    }

    /**
     * Returns true as soon as any entry has a non-zero grade or, with grade 0, is flagged as
     * AI-evaluated. An empty list returns false, so leaving before data arrives needs no
     * confirmation. For example, grades [0, 0] with AI flags [0, 1] return true.
     */
    private boolean isMarked() {
        boolean result = false;
        if (mEvaluateData.size() == 0) return result;
        for (DictationEvaluateBean item : mEvaluateData) {
            if (item.getEvaluate_grade() == 0) {
                if (item.getIs_ai_evaluate() == 1) {
                    //AI批改认为 已批改
                    result = true;
                    break;
                }
            } else {
                result = true;
                break;
            }

        }
        return result;
    }

    /**
     * Unlike isMarked, the AI flag is ignored: only a non-zero grade counts. This matches the
     * filter the submit handler uses to build the request.
     */
    private boolean isSubmit() {
        boolean result = false;
        for (DictationEvaluateBean item : mEvaluateData) {
            if (item.getEvaluate_grade() != 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Finds and wires the views in dependency order. The scroll view, record button, root and
     * voice widget are found before initRecord, which attaches touch and recording handlers to
     * them. The pager gets an adapter over the current mData, and the hearts, popup trigger and
     * comment box are wired last.
     */
    private void initView() {
        mScrollView = findViewById(R.id.scrollview);
        voice_correct = findViewById(R.id.btn_submit);
        rl_root = findViewById(R.id.rl_root);
        voiceWidget = findViewById(R.id.correct_homework_voice);
        ll_comment = findViewById(R.id.ll_comment);
        // INVISIBLE rather than GONE keeps its space in the layout. The heart handlers and initUI
        // show it once the current entry has a grade.
        ll_comment.setVisibility(View.INVISIBLE);
        indicatorTx = findViewById(R.id.indicator);
        initRecord();
        voiceWidget.setOnVoiceListener(new CorrectHomeworkVoiceWidget.OnVoiceListener() {
            @Override
            public void onDownloadAudio() {
                downloadAudio();
            }

            @Override
            public void onDeleteAudio() {
                // Clears the current entry's voice URL, deletes the local file named by audioName
                // from magicSchool, and swaps the player widget back for an enabled record button.
                mEvaluateData.get(position).setEvaluate_voice("");
                CommontUtil.deleteFile(audioName, (new File(getExternalFilesDir(null), "magicSchool")));
                voice_correct.setEnabled(true);
                voice_correct.setVisibility(View.VISIBLE);
                voiceWidget.setVisibility(View.GONE);
            }
        });
        mPreTopic = findViewById(R.id.iv_pre);
        mNextTopic = findViewById(R.id.iv_next);
        mPreTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager clamps out-of-range items, so previous on the first page and next on
                // the last page leave the page unchanged; the arrow icons set in initUI only
                // signal this.
                mViewPager.setCurrentItem(position - 1, true);
            }
        });
        mNextTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(position + 1, true);
            }
        });
        mViewPager = findViewById(R.id.vp);
        // Keeps up to two pages on each side of the current one alive, so nearby pages are not
        // rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageMargin(30);
        dictationPageAdapter = new DictationPageAdapter(DictationMarkActivity.this, mData);
        mViewPager.setAdapter(dictationPageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                position = i;
                initUI(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        emptyView = findViewById(R.id.empty_view);
        ((TextView) emptyView.findViewById(R.id.tv_tip)).setText("暂无未评分的口述题");
        TextView mBtn = emptyView.findViewById(R.id.btn_student_btn);
        mBtn.setText("查看提交情况");
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing left to grade, this button opens the same student submission screen
                // as the title bar icon.
                IntentUtil.gotoDictationStudent(DictationMarkActivity.this, class_id, live_class_id, index, titleStr + "");
            }
        });
        noNetworkView = findViewById(R.id.include_no_network);
        // Tapping the no-network view repeats the original load with the same ids.
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getDictationList(class_id, org_lesson_id, student_id);
            }
        });
        mTitle = findViewById(R.id.name);
        // Created here but attached to a RecyclerView only when the popup layout is inflated and
        // passed to getChildView.
        dictationRecommendAdapter = new DictationRecommendAdapter(this);
        initRecommend();
        initEditText();

    }

    private void initEditText() {
        mEditText = findViewById(R.id.et_recomment);
        mEditText.setMovementMethod(new ScrollingMovementMethod());
        // While the box has focus, parents are asked not to intercept touches, so drags scroll the
        // text rather than the outer ScrollView. ACTION_UP releases that request, and returning
        // false still lets the EditText handle every event.
        mEditText.setOnTouchListener((view, event) -> {
            if (view.hasFocus()) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Input over 300 characters is cut to the first 300, and the cursor moves to the
                // end. setText re-enters this watcher with length 300, so the counter shows
                // 300/300. For example, pasting 320 characters keeps 300.
                if (charSequence.length() > 300) {
                    mEditText.setText(charSequence.toString().substring(0, 300));
                    mEditText.setSelection(300);
                    Toast.makeText(DictationMarkActivity.this, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    mRemarkcount.setText("300/300");
                } else {
                    mRemarkcount.setText(charSequence.length() + "/300");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Saves every change of 300 characters or fewer into the entry at the current
                // position and keeps the cursor at the end.
                if (editable.length() <= 300) {
                    mEditText.setSelection(editable.length());
                    mEvaluateData.get(position).setEvaluate_text(editable.toString());
                }
            }
        });
    }

    /**
     * Each heart n paints hearts one through n filled and the rest gray, stores grade n in the
     * current entry, shows the comment area, and clears the AI flag and tag. A manual grade
     * therefore replaces an AI grade, and the entry stays marked through its non-zero grade.
     */
    private void initRecommend() {
        mHeartOne = findViewById(R.id.iv_heart_one);
        mHeartTwo = findViewById(R.id.iv_heart_two);
        mHeartThree = findViewById(R.id.iv_heart_three);
        mHeartFour = findViewById(R.id.iv_heart_four);
        mHeartFive = findViewById(R.id.iv_heart_five);
        mRecommend = findViewById(R.id.iv_recommend);
        mTvRecommend = findViewById(R.id.tv_recommend);
        mHeartOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_comment.setVisibility(View.VISIBLE);
                mHeartOne.setImageResource(R.mipmap.ic_dictation_heart);
                mHeartTwo.setImageResource(R.mipmap.ic_dictation_heart_gray);
                mHeartThree.setImageResource(R.mipmap.ic_dictation_heart_gray);
                mHeartFour.setImageResource(R.mipmap.ic_dictation_heart_gray);
                mHeartFive.setImageResource(R.mipmap.ic_dictation_heart_gray);
                mEvaluateData.get(position).setEvaluate_grade(1);
                mEvaluateData.get(position).setIs_ai_evaluate(0);
                maAiTag.setVisibility(View.GONE);
            }
        });
        mHeartTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_comment.setVisibility(View.VISIBLE);
                mHeartOne.setImageResource(R.mipmap.ic_dictation_heart);
                mHeartTwo.setImageResource(R.mipmap.ic_dictation_heart);
                mHeartThree.setImageResource(R.mipmap.ic_dictation_heart_gray);
                mHeartFour.setImageResource(R.mipmap.ic_dictation_heart_gray);
                mHeartFive.setImageResource(R.mipmap.ic_dictation_heart_gray);
                mEvaluateData.get(position).setEvaluate_grade(2);
                mEvaluateData.get(position).setIs_ai_evaluate(0);
                maAiTag.setVisibility(View.GONE);
            }
        });
        mHeartThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_comment.setVisibility(View.VISIBLE);
                mHeartOne.setImageResource(R.mipmap.ic_dictation_heart);
                mHeartTwo.setImageResource(R.mipmap.ic_dictation_heart);
                mHeartThree.setImageResource(R.mipmap.ic_dictation_heart);
                mHeartFour.setImageResource(R.mipmap.ic_dictation_heart_gray);
                mHeartFive.setImageResource(R.mipmap.ic_dictation_heart_gray);
                mEvaluateData.get(position).setEvaluate_grade(3);
                mEvaluateData.get(position).setIs_ai_evaluate(0);
                maAiTag.setVisibility(View.GONE);
            }
        });
        mHeartFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_comment.setVisibility(View.VISIBLE);
                mHeartOne.setImageResource(R.mipmap.ic_dictation_heart);
                mHeartTwo.setImageResource(R.mipmap.ic_dictation_heart);
                mHeartThree.setImageResource(R.mipmap.ic_dictation_heart);
                mHeartFour.setImageResource(R.mipmap.ic_dictation_heart);
                mHeartFive.setImageResource(R.mipmap.ic_dictation_heart_gray);
                mEvaluateData.get(position).setEvaluate_grade(4);
                mEvaluateData.get(position).setIs_ai_evaluate(0);
                maAiTag.setVisibility(View.GONE);
            }
        });
        mHeartFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_comment.setVisibility(View.VISIBLE);
                mHeartOne.setImageResource(R.mipmap.ic_dictation_heart);
                mHeartTwo.setImageResource(R.mipmap.ic_dictation_heart);
                mHeartThree.setImageResource(R.mipmap.ic_dictation_heart);
                mHeartFour.setImageResource(R.mipmap.ic_dictation_heart);
                mHeartFive.setImageResource(R.mipmap.ic_dictation_heart);
                mEvaluateData.get(position).setEvaluate_grade(5);
                mEvaluateData.get(position).setIs_ai_evaluate(0);
                maAiTag.setVisibility(View.GONE);
            }
        });
        // Flips is_recommend between 0 and 1 for the current entry and swaps the icon and label to
        // match; the label below runs the same toggle, so either can be tapped.
        mRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEvaluateData.get(position).getIs_recommend() == 0) {
                    mRecommend.setImageResource(R.mipmap.ic_dictation_recommend_yellow);
                    mTvRecommend.setText("已推荐");
                    mEvaluateData.get(position).setIs_recommend(1);
                } else {
                    mRecommend.setImageResource(R.mipmap.ic_dictation_recommend_gray);
                    mTvRecommend.setText("推荐");
                    mEvaluateData.get(position).setIs_recommend(0);
                }
            }
        });
        mTvRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEvaluateData.get(position).getIs_recommend() == 0) {
                    mRecommend.setImageResource(R.mipmap.ic_dictation_recommend_yellow);
                    mTvRecommend.setText("已推荐");
                    mEvaluateData.get(position).setIs_recommend(1);
                } else {
                    mRecommend.setImageResource(R.mipmap.ic_dictation_recommend_gray);
                    mTvRecommend.setText("推荐");
                    mEvaluateData.get(position).setIs_recommend(0);
                }
            }
        });
        mRemarkUsual = findViewById(R.id.tv_remark_usual);
        mRemarkcount = findViewById(R.id.tv_remark_count);
        // Opens the preset-comment popup; picking an item fills the comment box through
        // getChildView.
        mRemarkUsual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow();
            }
        });
    }

    /**
     * Repaints every control from the entries at the given index. It first stops any playback so
     * audio from the previous page does not keep playing. It needs mEvaluateData and mData to have
     * an entry there and the adapter count to be current.
     */
    private void initUI(int position) {
        AudioPlayManager.getInstance().stopPlay();
        if (mEvaluateData.get(position).getIs_ai_evaluate() == 0) {
            maAiTag.setVisibility(View.GONE);
        } else {
            maAiTag.setVisibility(View.VISIBLE);
        }
        if (mEvaluateData.get(position).getIs_recommend() == 0) {
            mRecommend.setImageResource(R.mipmap.ic_dictation_recommend_gray);
            mTvRecommend.setText("推荐");
        } else {
            mRecommend.setImageResource(R.mipmap.ic_dictation_recommend_yellow);
            mTvRecommend.setText("已推荐");
        }
        // Arrow icons: on the first page, previous is gray; next is blue unless this is the last
        // page. For example, with 3 entries, index 2 gives a blue previous and a gray next; with 1
        // entry, index 0 gives both gray.
        if (position == 0) {
            mPreTopic.setImageResource(R.mipmap.ic_dictation_pre);
            if (mEvaluateData.size() > 1) {
                mNextTopic.setImageResource(R.mipmap.ic_dictation_next_blue);
            } else {
                mNextTopic.setImageResource(R.mipmap.ic_dictatioin_next);
            }
        } else {
            mPreTopic.setImageResource(R.mipmap.ic_dictation_pre_blue);
            if (position != mEvaluateData.size() - 1) {
                mNextTopic.setImageResource(R.mipmap.ic_dictation_next_blue);
            } else {
                mNextTopic.setImageResource(R.mipmap.ic_dictatioin_next);
            }
        }
        // The comment area is hidden until the entry has a grade, matching what the heart handlers
        // do.
        if (mEvaluateData.get(position).getEvaluate_grade() == 0) {
            ll_comment.setVisibility(View.INVISIBLE);
        } else {
            ll_comment.setVisibility(View.VISIBLE);
        }

        // Builds the counter with a custom myfont tag that HtmlTagHandler handles. For example,
        // index 1 of 4 pages shows a large blue 2 followed by a smaller gray /4.
        Spanned text = Html.fromHtml("<html><myfont color='#2D5BFF' size='60px'>" + (position + 1) + "</myfont>" + "<myfont color='#626D7B'  size='40px'>" + "/" + dictationPageAdapter.getCount() + "</myfont></html>", null, new HtmlTagHandler("myfont"));
        indicatorTx.setText(text);

        // Fills as many hearts as the grade. A grade outside 0 to 5 matches no branch and leaves
        // the hearts as they were.
        if (mEvaluateData.get(position).getEvaluate_grade() == 0) {
            mHeartOne.setImageResource(R.mipmap.ic_dictation_heart_gray);
            mHeartTwo.setImageResource(R.mipmap.ic_dictation_heart_gray);
            mHeartThree.setImageResource(R.mipmap.ic_dictation_heart_gray);
            mHeartFour.setImageResource(R.mipmap.ic_dictation_heart_gray);
            mHeartFive.setImageResource(R.mipmap.ic_dictation_heart_gray);
        } else if (mEvaluateData.get(position).getEvaluate_grade() == 1) {
            mHeartOne.setImageResource(R.mipmap.ic_dictation_heart);
            mHeartTwo.setImageResource(R.mipmap.ic_dictation_heart_gray);
            mHeartThree.setImageResource(R.mipmap.ic_dictation_heart_gray);
            mHeartFour.setImageResource(R.mipmap.ic_dictation_heart_gray);
            mHeartFive.setImageResource(R.mipmap.ic_dictation_heart_gray);
        } else if (mEvaluateData.get(position).getEvaluate_grade() == 2) {
            mHeartOne.setImageResource(R.mipmap.ic_dictation_heart);
            mHeartTwo.setImageResource(R.mipmap.ic_dictation_heart);
            mHeartThree.setImageResource(R.mipmap.ic_dictation_heart_gray);
            mHeartFour.setImageResource(R.mipmap.ic_dictation_heart_gray);
            mHeartFive.setImageResource(R.mipmap.ic_dictation_heart_gray);
        } else if (mEvaluateData.get(position).getEvaluate_grade() == 3) {
            mHeartOne.setImageResource(R.mipmap.ic_dictation_heart);
            mHeartTwo.setImageResource(R.mipmap.ic_dictation_heart);
            mHeartThree.setImageResource(R.mipmap.ic_dictation_heart);
            mHeartFour.setImageResource(R.mipmap.ic_dictation_heart_gray);
            mHeartFive.setImageResource(R.mipmap.ic_dictation_heart_gray);
        } else if (mEvaluateData.get(position).getEvaluate_grade() == 4) {
            mHeartOne.setImageResource(R.mipmap.ic_dictation_heart);
            mHeartTwo.setImageResource(R.mipmap.ic_dictation_heart);
            mHeartThree.setImageResource(R.mipmap.ic_dictation_heart);
            mHeartFour.setImageResource(R.mipmap.ic_dictation_heart);
            mHeartFive.setImageResource(R.mipmap.ic_dictation_heart_gray);
        } else if (mEvaluateData.get(position).getEvaluate_grade() == 5) {
            mHeartOne.setImageResource(R.mipmap.ic_dictation_heart);
            mHeartTwo.setImageResource(R.mipmap.ic_dictation_heart);
            mHeartThree.setImageResource(R.mipmap.ic_dictation_heart);
            mHeartFour.setImageResource(R.mipmap.ic_dictation_heart);
            mHeartFive.setImageResource(R.mipmap.ic_dictation_heart);
        }

        // A null or empty voice URL shows the enabled record button. Otherwise the player is shown
        // with the stored duration, which limits each entry to one voice comment until it is
        // deleted.
        if (mEvaluateData.get(position).getEvaluate_voice() == null || mEvaluateData.get(position).getEvaluate_voice().equals("")) {
            voice_correct.setEnabled(true);
            voiceWidget.setVisibility(View.GONE);
            voice_correct.setVisibility(View.VISIBLE);
        } else {
            voiceWidget.setVisibility(View.VISIBLE);
            voiceWidget.setVoiceLength(mEvaluateData.get(position).getEvaluate_voice_duration());
            voice_correct.setVisibility(View.GONE);
        }
        mTitle.setText(mData.get(position).getIndex_name() + "-" + mData.get(position).getStudent_name() + "口述题");

        // setText here fires the text watcher, which writes the same text back into the current
        // entry; this is why position must already point at this page.
        if (mEvaluateData.get(position).getEvaluate_text() == null || mEvaluateData.get(position).getEvaluate_text().equals("")) {
            mEditText.setText("");
        } else {
            mEditText.setText(mEvaluateData.get(position).getEvaluate_text());
        }
    }

    /**
     * Prepares the recorder and its save folder, then wires press-and-hold recording on the record
     * button and the AudioHelper callback that starts the upload.
     */
    private void initRecord() {
        AudioRecordManager.getInstance(this).setMaxVoiceDuration(180);
        // Recordings are saved under the app's external files directory in magicSchool. The upload
        // path, deleteAudio, downloadAudio and the onDestroy cleanup all use the same folder.
        mAudioDir = new File(getExternalFilesDir(null), "magicSchool");
        if (!mAudioDir.exists())
            mAudioDir.mkdirs();
        AudioRecordManager.getInstance(this).setAudioSavePath(mAudioDir.getAbsolutePath());
        // 在初始化时提前录音一次并销毁
        if (android.os.Build.VERSION.SDK_INT < 21) {
            AudioRecordManager.getInstance(this).startRecord();
            AudioRecordManager.getInstance(this).stopRecord();
            AudioRecordManager.getInstance(this).destroyRecord();
            // Removes the .amr output of the trial recording made just above.
            CommontUtil.deleteFiles(".amr", new File(getExternalFilesDir(null), "magicSchool"));
        }
        // Pressing down requests audio and storage permissions and, if granted, starts recording
        // after 300 ms. Moving toggles between will-cancel and continue depending on
        // CommontUtil.isCancelled, and releasing stops and destroys the recorder. Returning true
        // keeps the whole gesture on this button.
        voice_correct.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        PermissionUtil.requestPermission(DictationMarkActivity.this, new PermissionUtil.PermissionRequest() {
                            @Override
                            public void onSuccess() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The delayed check reads the captured event and starts
                                        // recording only if its action is DOWN or MOVE. It also
                                        // stops the ScrollView from stealing the drag.
                                        if (event == null) {
                                            return;
                                        }
                                        if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) && mScrollView != null) {
                                            mScrollView.requestDisallowInterceptTouchEvent(true);
                                            AudioRecordManager.getInstance(DictationMarkActivity.this).startRecord();
                                        }
                                    }
                                }, 300);
                            }

                            @Override
                            public void onFail(List<String> permissions) {
                            }
                        }, true, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Hands touch interception back to the ScrollView and ends the recording
                        // session.
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                        AudioRecordManager.getInstance(DictationMarkActivity.this).stopRecord();
                        AudioRecordManager.getInstance(DictationMarkActivity.this).destroyRecord();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (CommontUtil.isCancelled(v, event)) {
                            AudioRecordManager.getInstance(DictationMarkActivity.this).willCancelRecord();
                        } else {
                            AudioRecordManager.getInstance(DictationMarkActivity.this).continueRecord();
                        }
                        break;
                }

                return true;
            }
        });
        // When the recorded file exists, this keeps its duration, renames the file using the page
        // index and duration, and requests an audio STS token. The upload then continues in
        // sts_tokenSuccess, which depends on the audioName and audioDuration set here.
        AudioHelper.init(this, rl_root, new AudioHelper.AudioListener() {
            @Override
            public void onFinish(Uri audioPath, int duration) {
                File file = new File(audioPath.getPath());
                if (file.exists()) {
                    Toast.makeText(DictationMarkActivity.this, "录制成功", Toast.LENGTH_SHORT).show();

                    audioDuration = duration;
                    audioName = CommontUtil.renameFile(file, position, duration);
                    STSTokenRequestBean request = new STSTokenRequestBean();
                    request.setType("audio");
                    mPresenter.sts_token(request);
                }
            }
        });
    }

    @Override
    public void sts_tokenSuccess(STSTokenBean data) {
        showDialog();
        final STSTokenBean tokenBean = STSTokenBean.decrypt(data.getEncrypt());
        OSS oss = CommontUtil.getOSSClient(this, tokenBean);

        PutObjectRequest put = new PutObjectRequest(tokenBean.getBucket(), tokenBean.getPrefix() + audioName, getExternalFilesDir(null) + "/magicSchool/" + audioName);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                DLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // On success, the view and entry updates run on the main thread through runOnUiThread. The
        // URL and duration are stored in the entry at the position that is current when the upload
        // completes.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                dismissDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        audioUrl = CommontUtil.spliceAudioUrl(tokenBean, audioName);
                        voiceWidget.setVisibility(View.VISIBLE);
                        if (tokenBean == null) {
                            voiceWidget.resetVoiceTime();
                        } else {
                            // Disables and hides the record button and shows the player with the
                            // recorded length, so the page has one voice comment until it is
                            // deleted.
                            CommontUtil.setBtnDisable(voice_correct);
                            voice_correct.setVisibility(View.GONE);
                            voiceWidget.setVoiceLength(audioDuration);
                        }
                        mEvaluateData.get(position).setEvaluate_voice_duration(audioDuration);
                        mEvaluateData.get(position).setEvaluate_voice(audioUrl);
                        // 滚动到底部
                        (new Handler()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Posted so the scroll runs after the layout includes the newly
                                // visible player.
                                mScrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });

                        DLog.e("PutObject", "UploadSuccess");
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // On failure, only a toast and logs follow. The entry keeps its previous voice
                // value, and the local file stays until it is deleted or onDestroy clears the
                // folder.
                dismissDialog();
                ToastUtil.showLongToast(DictationMarkActivity.this, getString(R.string.voice_upload_failure));
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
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

    @Override
    public void loadFileSuccess(String audioFile) {
        voiceWidget.onPlayAudio(audioFile);
    }

    @Override
    public void getDictationSuccess(DictationListBean Data) {
        mData.clear();
        mRecommendString.clear();
        mEvaluateData.clear();
        mData = Data.getLists();
        mRecommendString = Data.getTeacher_comments();
        dictationRecommendAdapter.setList(mRecommendString);
        // An empty list shows the empty view and hides the submit text, the grading area and the
        // no-network view.
        if (Data.getLists().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            mSubmitBtn.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mSubmitBtn.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            for (int i = 0; i < mData.size(); i++) {
                DictationEvaluateBean item = new DictationEvaluateBean();
                item.setId(mData.get(i).getId());
                DictationBean.AiEvaluateBean ai_evaluate = mData.get(i).getAi_evaluate();
                if (ai_evaluate != null) {
                    item.setIs_ai_evaluate(1);
                    item.setEvaluate_grade(ai_evaluate.getEvaluate_grade());
                    item.setEvaluate_text(ai_evaluate.getEvaluate_text());
                }

                // Adding at index i keeps entry i aligned with answer i in mData, which initUI and
                // the submit filter rely on.
                mEvaluateData.add(i, item);
            }
            // Set after mEvaluateData is rebuilt: a shorter list moves the pager back, and its
            // onPageSelected reads the new entries.
            dictationPageAdapter.setData(mData);
            // The current page index is kept across reloads, limited to the new list's last item.
            position = Math.min(position, mData.size() - 1);
            initUI(position);
        }

    }

    @Override
    public void getDictationFailed() {
        emptyView.setVisibility(View.GONE);
        mSubmitBtn.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void evaluateSuccess(String message) {
        if (message.equals("success")) {
            if (student_id != 0) {
                EventBus.getDefault().post(new MessageEvent(class_id, org_lesson_id, student_id, ""));
            }
            ToastUtil.showShortToast(this, "提交成功");
            finish();
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void handleData(MessageEvent messageEvent) {
        mPresenter.getDictationList(class_id, org_lesson_id, student_id);
    }


    /**
     * Repeated calls reuse one dialog and show it only if it is not already visible, so
     * overlapping uploads do not stack dialogs.
     */
    private void showDialog() {

        if (pd == null) {
            pd = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pd.setMessage(getString(R.string.loading));
        }
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    private void dismissDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }

    }

    @Override
    public void setPresenter(DictationMarkContract.Presenter presenter) {

    }


    /**
     * The timestamp file name keeps each download separate. Keeping it in magicSchool with an .amr
     * suffix means onDestroy deletes it along with the recordings.
     */
    private void downloadAudio() {
        String target = getExternalFilesDir(null) + "/magicSchool/" + System.currentTimeMillis() + ".amr";
        mPresenter.downLoadRecordFile(mEvaluateData.get(position).getEvaluate_voice(), target);

    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayManager.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AudioRecordManager.getInstance(this).destroyHandler(getName());
        CommontUtil.deleteFiles(".amr", new File(getExternalFilesDir(null), "magicSchool"));
        CommontUtil.deleteFiles(".jpg", new File(FileUtil.cachePath(this, "task")));
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(DictationMarkActivity.this));
        recyclerView.setAdapter(dictationRecommendAdapter);
        dictationRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (popupWindow != null) {
                    mEvaluateData.get(DictationMarkActivity.this.position).setEvaluate_text(mRecommendString.get(position));
                    mEditText.setText(mRecommendString.get(position));
                    popupWindow.dismiss();
                }
            }
        });
        // Tapping the view with id view also closes the popup.
        view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }

    private CommonPopupWindow popupWindow;

    /**
     * Ignores taps while a popup is showing; otherwise it builds a new full-screen popup each time
     * and shows it centered on rl_root.
     */
    private void showPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) return;
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.recommend_item)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.AnimUP)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(1f)
                .create();
        popupWindow.showAtLocation(rl_root, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onBackPressed() {
        if (isMarked()) {
            DialogUtils.getYesNoDialog(getSupportFragmentManager(), R.string.correct_homework_leave_tip, R.string.cancel, R.string.leave, new CommonDialog.OnButtonOnClicked() {
                @Override
                public void onClicked(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                }
            }, new CommonDialog.OnButtonOnClicked() {
                @Override
                public void onClicked(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                    finish();
                }
            });
        } else {
            finish();
        }

    }

    /**
     * Returns true below API 23, where permissions are granted at install, or when RECORD_AUDIO is
     * granted at runtime.
     */
    public static boolean checkAudioPermission(Context context) {
        boolean hasPermissionSDK23 = Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT < 23 || hasPermissionSDK23) {
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return null;
    }
}
