/*
 * Shows the after-class evaluation form for one lesson and submits the teacher's choice through
 * the presenter. On create it reads the lesson id from the intent, binds every view, puts all
 * three rating options in the unselected state with submit disabled, and then asks the presenter
 * for the page data. That data arrives in getEvaluatePageSuccess, which fills the lesson header,
 * the option labels, the problem list and the lead teacher row. Tapping an option's icon or label
 * stores it in action, styles it as selected and resets the other two. The submit button is
 * enabled for OK, for the problem option once at least one problem item is ticked, and for the
 * suggestion option once its text is non-blank. Submitting first passes through a confirmation
 * dialog; submitEvaluate then builds a request from action, and the presenter's result either
 * closes the screen or, when the evaluation period has expired, opens a dialog that also closes
 * it.
 */
package com.mimeria.teacher.clazz;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AfterClassEvaluateRequest;
import com.mimeria.teacher.entity.model.EvaluateEditAfterClassBean;
import com.mimeria.teacher.entity.model.EvaluateResultBean;
import com.mimeria.teacher.entity.model.EvaluateTeacherRequestBean;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.Dialog.CommonDialogFragment;
import com.mimeria.teacher.utils.Dialog.DialogViewHelper;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.Eyes;
import com.mimeria.teacher.utils.GlideRoundTransform;
import com.mimeria.teacher.utils.TimeUtils;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.ScrollLinearLayoutManager;
import com.mimeria.teacher.views.SoftKeyBoardListener;
import com.mimeria.teacher.views.SpaceAllItemDecoration;
import com.mimeria.teacher.views.TitleBar;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the listener for option and submit clicks, keyboard show and hide events, and
 * problem-item taps, and it also receives the presenter's callbacks through the contract's View
 * interface.
 */
public class EvaluateEditAfterClassActivity extends RxFragmentActivity implements View.OnClickListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener, OnItemClickListener, EvaluateEditAfterClassContract.View {
    private static final String TAG = EvaluateEditAfterClassActivity.class.getSimpleName();

    private ImageView smileIv;
    private ImageView problemIv;
    private ImageView suggestIv;

    private TextView smileTv;
    private TextView problemTv;
    private TextView suggestTv;

    // 课程信息
    private TextView className;
    private TextView lessonIndex;
    private TextView lessonTime;
    // 倒计时
    private TextView remainTime;

    private LinearLayout problem_ly;
    private RelativeLayout suggestLy;

    private ScrollView scrollView;
    private RecyclerView problemRv;

    private LinearLayout liveTeacherLy;
    private TextView teacherName;
    private ImageView liveTeacherAvatar;

    private EvaluateProblemAdapter problemAdapter;


    private EditText mEditText;          // 评价内容
    private TextView secondTitle;

    private TextView mRemarkcount;      // 评价字数 /200

    private Button confirmBtn;

    // 评级选项
    private static final int ACTION_OK = 1;
    /**
     * The same three values are compared with the id of each evaluate entry in the page data and
     * are sent as evaluate_result in the submitted request.
     */
    private static final int ACTION_PROBLEM = 2;
    private static final int ACTION_SUGGEST = 3;

    /**
     * Holds the chosen option. It is 0 until the user taps one, and only onClick changes it, so
     * submitEvaluate and the on-screen selection stay in step.
     */
    private int action;

    // 提交的实体
    private AfterClassEvaluateRequest evaluateRequest;
    // 提交时，只有问题时，才进行上传
    private List<Integer> problemList = new ArrayList<>();

    // 课程ID
    private int org_lesson_id;

    private EvaluateEditAfterClassContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoftKeyBoardListener.setListener(this, this);
        // Falls back to 0 when the extra is missing. That value is used both for the page request
        // and for the submitted request.
        org_lesson_id = getIntent().getIntExtra("org_lesson_id", 0);
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_evaluate_after_class_edit);

        TitleBar titlebar = (TitleBar) findViewById(R.id.title_bar);
        titlebar.setTitle("课后评价");
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run after setContentView, because initViews looks up every view in that layout.
        initViews();
    }

    private void initViews() {
        // The presenter is created first, but getEvaluatePage is only called at the end of this
        // method, after the adapter exists, because the success callback fills that adapter.
        mPresenter = new EvaluateEditAfterClassPresenter(this, this);
        // 基本信息
        className = (TextView) findViewById(R.id.class_name);
        lessonIndex = (TextView) findViewById(R.id.lesson_index_name);
        lessonTime = (TextView) findViewById(R.id.lesson_time_start_and_end);
        remainTime = (TextView) findViewById(R.id.evaluate_warring_tv);

        smileIv = (ImageView) findViewById(R.id.smile_iv);
        smileIv.setOnClickListener(this);
        problemIv = (ImageView) findViewById(R.id.problem_iv);
        problemIv.setOnClickListener(this);
        suggestIv = (ImageView) findViewById(R.id.suggest_iv);
        suggestIv.setOnClickListener(this);

        smileTv = (TextView) findViewById(R.id.smile_tv);
        smileTv.setOnClickListener(this);
        suggestTv = (TextView) findViewById(R.id.suggest_tv);
        suggestTv.setOnClickListener(this);
        problemTv = (TextView) findViewById(R.id.problem_tv);
        problemTv.setOnClickListener(this);

        // 问题选项及 建议输入区
        problem_ly = (LinearLayout) findViewById(R.id.evaluate_problem_ly);
        suggestLy = (RelativeLayout) findViewById(R.id.evaluate_suggest_note_ly);
        scrollView = (ScrollView) findViewById(R.id.scroller_ly);
        problemRv = (RecyclerView) findViewById(R.id.problem_rv);

        liveTeacherLy = (LinearLayout) findViewById(R.id.live_teacher_ly);
        teacherName = (TextView) findViewById(R.id.teacher_name);
        liveTeacherAvatar = (ImageView) findViewById(R.id.teacher_avatar);

        // Problem options are listed here. Taps on items go to onItemClick, which toggles their
        // selected flag.
        problemAdapter = new EvaluateProblemAdapter(this);
        problemAdapter.setOnItemClickListener(this);
        ScrollLinearLayoutManager s = new ScrollLinearLayoutManager(this, 2);
        s.setScrollEnabled(false);
        problemRv.setLayoutManager(s);
        problemRv.addItemDecoration(new SpaceAllItemDecoration(CommontUtil.dipToPix(this, 6)));
        problemRv.setAdapter(problemAdapter);

        // 文本输入框
        mEditText = (EditText) findViewById(R.id.suggest_et);
        mEditText.addTextChangedListener(new suggestWatch());
        mRemarkcount = (TextView) findViewById(R.id.tv_remark_count);

        secondTitle = (TextView) findViewById(R.id.second_title);

        confirmBtn = (Button) findViewById(R.id.confirmBtn);
        // The button starts out unclickable. defaultSetting below also gives it the disabled
        // background, so its look matches its state.
        confirmBtn.setClickable(false);
        confirmBtn.setOnClickListener(this);

        // This request is only a starting value; submitEvaluate replaces it with a new one on
        // every submit.
        evaluateRequest = new AfterClassEvaluateRequest();

        // Before any data arrives, all three options are drawn as unselected, the problem list and
        // suggestion box are hidden, and submit is disabled.
        defaultSetting();

        //获取课后评价页面
        mPresenter.getEvaluatePage(org_lesson_id);
    }

    /**
     * Fills the header and the problem list from a fixed JSON sample instead of the presenter.
     * Entries with the OK or suggestion id change nothing here.
     */
    private void testData() {
        String json = "{\"class_name\":\"互动1\",\"lesson_index\":6,\"lesson_name\":\"哈哈哈哈哈\",\"teacher_name\":\"张三校长\",\"start_time\":\"1000-01-01 00:00:00\",\"end_time\":\"1000-01-01 00:00:00\",\"evaluate\":[{\"id\":1,\"name\":\"主讲讲的还不错\",\"type\":\"select\"},{\"id\":2,\"name\":\"主讲讲的有问题\",\"type\":\"option\",\"options\":[{\"id\":1,\"is_show\":true,\"name\":\"语速过快、吐字不清\"},{\"id\":2,\"is_show\":true,\"name\":\"口误、笔误多\"},{\"id\":3,\"is_show\":true,\"name\":\"互动太少\"},{\"id\":4,\"is_show\":true,\"name\":\"重难点讲不透\"},{\"id\":5,\"is_show\":true,\"name\":\"时间控制不合理\"},{\"id\":6,\"is_show\":true,\"name\":\"内容太难\"},{\"id\":7,\"is_show\":true,\"name\":\"内容太简单\"}]},{\"id\":3,\"name\":\"我有其他的建议\",\"type\":\"text\"}],\"surplus_time\":123}";
        Gson gson = new Gson();
        EvaluateEditAfterClassBean bean = gson.fromJson(json, EvaluateEditAfterClassBean.class);
        className.setText(bean.getClass_name());
        lessonIndex.setText("第" + bean.getLesson_index() + "讲" + bean.getLesson_name());
        lessonTime.setText(bean.getStart_time() + "至" + bean.getEnd_time());

        List<EvaluateEditAfterClassBean.EvaluateBean> list = bean.getEvaluate();
        for(EvaluateEditAfterClassBean.EvaluateBean eb : list) {
            if(eb.getId() == ACTION_OK) {

            } else if(eb.getId() == ACTION_PROBLEM) {
                problemAdapter.replaceData(eb.getOptions());
            } else if(eb.getId() == ACTION_SUGGEST) {

            }
        }


    }


    @Override
    public void onClick(View view) {
        // An option's icon and its label share a case, so tapping either one selects it. action is
        // set before the restyling, so a later submit sends the option the user sees as selected.
        switch (view.getId()) {
            case R.id.smile_iv:
            case R.id.smile_tv:
                // OK
                action = ACTION_OK;
                switchSelectedSetting(ACTION_OK);
                break;
            case R.id.problem_iv:
            case R.id.problem_tv:
                // problem
                action = ACTION_PROBLEM;
                switchSelectedSetting(ACTION_PROBLEM);
                break;
            case R.id.suggest_iv:
            case R.id.suggest_tv:
                action = ACTION_SUGGEST;
                switchSelectedSetting(ACTION_SUGGEST);
                break;
            case R.id.confirmBtn:
                // 提交前确认
                DialogUtils.getConfirmCancelDialog(getSupportFragmentManager(), "提交评价", "提交后不可修改，系统会将您的反馈通知到主讲老师", "取消", "确定", new CancelDialogListener(), new ConfirmDialogListener());
                break;
        }
    }

    /**
     * Selects one option and resets the other two. For example, ACTION_PROBLEM shows the problem
     * list and hides the suggestion box through defaultSuggestSetting. Any other value resets all
     * three options and disables submit.
     */
    private void switchSelectedSetting(int selectedId) {
        switch (selectedId) {
            case ACTION_OK:
                selectedSmile();
                defaultProblemSetting();
                defaultSuggestSetting();
                break;
            case ACTION_PROBLEM:
                selectedProblem();
                defaultSmileSetting();
                defaultSuggestSetting();
                break;
            case ACTION_SUGGEST:
                selectedSuggest();
                defaultSmileSetting();
                defaultProblemSetting();
                break;
            default:
                defaultSetting();
        }
    }

    /**
     * 默认所有选项设置
     */
    private void defaultSetting() {
        smileIv.setImageResource(R.mipmap.evaluate_smile);
        suggestIv.setImageResource(R.mipmap.evaluate_suggest);
        problemIv.setImageResource(R.mipmap.evaluate_problem);

        smileTv.setBackground(getResources().getDrawable(R.drawable.bg_evaluate_level_unselected));
        problemTv.setBackground(getResources().getDrawable(R.drawable.bg_evaluate_level_unselected));
        suggestTv.setBackground(getResources().getDrawable(R.drawable.bg_evaluate_level_unselected));

        smileTv.setTextColor(getResources().getColor(R.color.color_626D7B));
        problemTv.setTextColor(getResources().getColor(R.color.color_626D7B));
        suggestTv.setTextColor(getResources().getColor(R.color.color_626D7B));

        // 设置文本框隐藏 1-5
        suggestLy.setVisibility(View.GONE);
        // 设置问题选项隐藏 问题
        problem_ly.setVisibility(View.GONE);

        // 提交按钮 此时应该都没选择 将按钮设置为不可提交状态
        setConfirmEnable(false);
    }

    /**
     * 恢复笑脸默认状态
     */
    private void defaultSmileSetting() {
        smileIv.setImageResource(R.mipmap.evaluate_smile);
        smileTv.setBackground(getResources().getDrawable(R.drawable.bg_evaluate_level_unselected));
        smileTv.setTextColor(getResources().getColor(R.color.color_626D7B));
    }

    /**
     * 选用笑脸状态
     */
    private void selectedSmile() {
        // OK needs no further input, so selecting it enables submit at once and hides the keyboard
        // if a view has focus.
        smileIv.setImageResource(R.mipmap.evaluate_smile_selected);
        smileTv.setBackground(getResources().getDrawable(R.drawable.bg_evaluate_level_selected));
        smileTv.setTextColor(getResources().getColor(R.color.color_2D5BFF));

        // 选择ok即可提交
        setConfirmEnable(true);

        // 隐藏键盘
        showKeyboard(false);
    }

    /**
     * 恢复 问题 默认状态
     */
    private void defaultProblemSetting() {
        // Hiding the list leaves the ticked flags in the adapter as they were. Choosing the
        // problem option again brings those ticks back, and selectedProblem re-enables submit if
        // any item is still ticked.
        problemIv.setImageResource(R.mipmap.evaluate_problem);
        problemTv.setBackground(getResources().getDrawable(R.drawable.bg_evaluate_level_unselected));
        problemTv.setTextColor(getResources().getColor(R.color.color_626D7B));
        // 设置问题选项隐藏 problem
        problem_ly.setVisibility(View.GONE);
    }

    /**
     * 选用 问题选项 状态 及 判断是否可提交
     */
    private void selectedProblem() {
        // Submit is recomputed from the adapter's current ticks. For example, with nothing ticked
        // the button stays disabled until onItemClick ticks an item.
        problemIv.setImageResource(R.mipmap.evaluate_problem_selected);
        problemTv.setBackground(getResources().getDrawable(R.drawable.bg_evaluate_level_selected));
        problemTv.setTextColor(getResources().getColor(R.color.color_2D5BFF));
        // 显示问题选项
        problem_ly.setVisibility(View.VISIBLE);

        // 判断问题选项是否都为未选 未选->置灰
        if (problemSelected()) {
            setConfirmEnable(true);
        } else {
            setConfirmEnable(false);
        }
        showKeyboard(false);
    }

    /*
        判断是否有问题选项被选
     */
    private boolean problemSelected() {
        // Checks every option without stopping early. It returns false for an empty list, for
        // example before the page data has loaded.
        boolean b = false;
        List<EvaluateEditAfterClassBean.EvaluateBean.OptionsBean> list = problemAdapter.getData();
        for (EvaluateEditAfterClassBean.EvaluateBean.OptionsBean bean : list) {
            if (bean.isSelected()) {
                b = true;
            }
        }
        return b;
    }

    /**
     * 恢复 1-5 默认状态
     */
    private void defaultSuggestSetting() {
        // Only hides the box. The typed text is kept, and selectedSuggest checks it again when
        // this option is chosen once more.
        suggestIv.setImageResource(R.mipmap.evaluate_suggest);
        suggestTv.setBackground(getResources().getDrawable(R.drawable.bg_evaluate_level_unselected));
        suggestTv.setTextColor(getResources().getColor(R.color.color_626D7B));
        suggestLy.setVisibility(View.GONE);
    }

    /**
     * 选用 1-5 状态 及 判断是否可提交
     */
    private void selectedSuggest() {
        suggestIv.setImageResource(R.mipmap.evaluate_suggest_selected);
        suggestTv.setBackground(getResources().getDrawable(R.drawable.bg_evaluate_level_selected));
        suggestTv.setTextColor(getResources().getColor(R.color.color_2D5BFF));
        suggestLy.setVisibility(View.VISIBLE);
        // 判断文本框是否为空
        if (mEditText.getText().toString().trim().length() == 0) {
            setConfirmEnable(false);
        } else {
            setConfirmEnable(true);
        }
    }

    @Override
    public void keyBoardShow(int height) {
        // Scrolls the form to its bottom and then moves focus into the suggestion field.
        scrollView.fullScroll(View.FOCUS_DOWN);
        mEditText.requestFocus();
    }

    @Override
    public void keyBoardHide(int height) {
        // Returns the form to the top once the keyboard closes.
        scrollView.fullScroll(View.FOCUS_UP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Flips the tapped option's flag in the adapter's own data list, so problemSelected and
        // submitEvaluate read the same flags.
        EvaluateEditAfterClassBean.EvaluateBean.OptionsBean bean = (EvaluateEditAfterClassBean.EvaluateBean.OptionsBean) adapter.getData().get(position);
        if (bean.isSelected()) {
            bean.setSelected(false);
        } else {
            bean.setSelected(true);
        }
        // A full refresh redraws the toggled item with its new selected style.
        problemAdapter.notifyDataSetChanged();
        // 是否有问题
        setConfirmEnable(problemSelected());
    }

    class CancelDialogListener implements CommonDialog.OnButtonOnClicked {

        @Override
        public void onClicked(DialogFragment dialogFragment) {
            dialogFragment.dismiss();
        }
    }

    /**
     * This confirm path is the only caller of submitEvaluate. The request is started before the
     * dialog is dismissed.
     */
    class ConfirmDialogListener implements CommonDialog.OnButtonOnClicked {

        @Override
        public void onClicked(DialogFragment dialogFragment) {
            submitEvaluate();

            dialogFragment.dismiss();
        }
    }


    /*
        监听评价字数
     */
    class suggestWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Caps the text at 200 characters. For example, pasting text that reaches 205
            // characters keeps the first 200, puts the cursor at the end and shows the limit
            // toast. That setText call runs this watcher again with a length of 200, which then
            // takes the else branch.
            if (s.length() > 200) {
                mEditText.setText(s.toString().substring(0, 200));
                mEditText.setSelection(200);
                ToastUtil.showLongToast(EvaluateEditAfterClassActivity.this, "输入字数已达上限");
                mRemarkcount.setText("200/200");
            } else {
                // Counts raw characters, spaces included. For example, 12 typed characters show as
                // 12/200.
                mRemarkcount.setText(s.length() + "/200");
                // 判断评价是否为空
                boolean empty = s.toString().trim().length() == 0;
                setConfirmEnable(!empty);
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /*
        设置提交按钮的状态
     */
    private void setConfirmEnable(boolean enable) {
        // Changes the background and the clickability together, so a button that looks enabled is
        // one whose taps reach onClick.
        if (enable) {
            confirmBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_submit_bg));
            confirmBtn.setClickable(true);
        } else {
            confirmBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_submit_lose_focus_bg));
            confirmBtn.setClickable(false);
        }

    }

    /**
     * In this class it is only called with false, which hides the keyboard when a view has focus
     * and does nothing otherwise. With true and no focused view, it toggles the soft input instead
     * of showing it for a specific view.
     */
    protected void showKeyboard(boolean isShowKeyboard) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (isShowKeyboard) {
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    /*
        提交评价
     */
    private void submitEvaluate() {
        // A fresh request on each submit means fields left from an earlier attempt with another
        // option, such as problem ids or text, are not carried over.
        evaluateRequest = new AfterClassEvaluateRequest();
        evaluateRequest.setEvaluate_result(action);
        evaluateRequest.setOrg_lesson_id(org_lesson_id);
        // Only the field for the chosen option is filled. OK sends just the result and the lesson
        // id, and the suggestion text is trimmed before it is sent.
        switch (action) {
            case ACTION_OK:

                break;
            case ACTION_PROBLEM:
                // This list is reused across submits, so it is cleared first to avoid sending ids
                // from an earlier attempt.
                problemList.clear();
                List<EvaluateEditAfterClassBean.EvaluateBean.OptionsBean> problems = problemAdapter.getData();
                for (EvaluateEditAfterClassBean.EvaluateBean.OptionsBean bean : problems) {
                    if (bean.isSelected()) {
                        problemList.add(bean.getId());
                    }
                }
                evaluateRequest.setEvaluate_problem(problemList);
                break;
            case ACTION_SUGGEST:
                evaluateRequest.setEvaluate_text(mEditText.getText().toString().trim());
                break;
        }

        mPresenter.submitEvaluate(evaluateRequest);
    }

    @Override
    public void getEvaluatePageSuccess(EvaluateEditAfterClassBean bean) {
        // Fills the header from the response. For example, lesson_index 6 with the name X shows as
        // 第6讲：X, and the start and end times are joined with 至.
        className.setText(bean.getClass_name());
        lessonIndex.setText("第" + bean.getLesson_index() + "讲：" + bean.getLesson_name());
        lessonTime.setText(bean.getStart_time() + "至" + bean.getEnd_time());
        secondTitle.setText("请您对本次课" + bean.getLive_teacher_name() + "主讲的授课质量进行评价");

        // Entries are matched by id against the ACTION constants, and any entry with another id is
        // ignored. Only the problem entry supplies options to the adapter.
        for (EvaluateEditAfterClassBean.EvaluateBean eb : bean.getEvaluate()) {
            if (eb.getId() == ACTION_OK) {
                smileTv.setText(eb.getName());
            } else if (eb.getId() == ACTION_PROBLEM) {
                // The server's option list replaces the adapter's data, and onItemClick later
                // toggles those same objects in place.
                problemAdapter.replaceData(eb.getOptions());
                problemTv.setText(eb.getName());
            } else if (eb.getId() == ACTION_SUGGEST) {
                suggestTv.setText(eb.getName());
                mEditText.setHint("请您针对课程进行1-5分的评价，并填写评分理由");
            }
        }


        // 显示主讲老师头像
        if (!TextUtils.isEmpty(bean.getLive_teacher_name())) {
            liveTeacherLy.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            options.transforms(new GlideRoundTransform(this))
                    .placeholder(R.mipmap.corner_teacher_default)
                    .error(R.mipmap.corner_teacher_default)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .transforms(new GlideRoundTransform(getBaseContext()))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(getBaseContext())
                    .load(bean.getLive_teacher_avatar())
                    .apply(options)
                    .into(liveTeacherAvatar);
            teacherName.setText(bean.getLive_teacher_name());
        } else {
            liveTeacherLy.setVisibility(View.GONE);
        }
        // 显示离提交截止时间
        remainTime.setText("距离评价关闭还有：" + TimeUtils.getLastRemainTime(bean.getSurplus_time()));
    }

    @Override
    public void getEvaluatePageFailed(Throwable e) {

    }


    @Override
    public void getEvaluateResultSuccess(EvaluateResultBean bean) {
        ToastUtil.showShortToast(EvaluateEditAfterClassActivity.this, "提交成功");
        finish();
    }

    @Override
    public void getEvaluateResultFailed(Throwable e) {
        // 已过评价有效期 弹出提示弹框
        if ("已过评价有效期".equals(e.getMessage())) {
            showInvalidDialog();
        }

    }

    @Override
    public void setPresenter(EvaluateEditAfterClassContract.Presenter presenter) {

    }


    @Override
    public void getLessonEvaluateSuccess(EvaluateTeacherRequestBean bean) {

    }


    /**
     * 评价已关闭提示弹窗
     */
    private void showInvalidDialog() {
        // The dialog uses a fixed layout and size. Its i_known button dismisses the dialog and
        // also finishes the activity, because the server refused the submission as expired.
        new CommonDialogFragment.Builder(this)
                .setContentView(R.layout.evaluate_submit_fail_dialog)
                .setWidthAndHeight(320, 242)
                .setBackgroundDrawable(R.color.transparent)
                .setOnClickListener(R.id.i_known, new DialogViewHelper.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                        EvaluateEditAfterClassActivity.this.finish();
                    }
                })
                .create().show(getSupportFragmentManager(), TAG);
    }
}
