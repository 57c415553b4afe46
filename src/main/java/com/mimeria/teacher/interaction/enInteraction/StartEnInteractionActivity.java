/*
 * Screen where a teacher picks one question group for a lesson and starts an interaction in one of
 * four modes: voice packet, speaking time, Chinese speaking, or game. init reads the intent extras
 * and creates the presenter, then initView wires a tab indicator over a ViewPager and asks the
 * presenter for question groups and prepare data. loadEnQuestionSuccess builds one tab, page and
 * item adapter per group. Tab changes and item toggles keep the shared selection fields in step
 * with the visible group. The start button packs those fields into a StartEnInteractionBean for
 * the presenter, and a success reply adds EnInteractionLivingFragment over R.id.content.
 */
package com.mimeria.teacher.interaction.enInteraction;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mimeria.log.DLog;
import com.mimeria.teacher.interaction.dynamic.InteractionItemClick;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.EnQuestionBean;
import com.mimeria.teacher.entity.model.PrepareInteractionBean;
import com.mimeria.teacher.entity.model.StartEnInteractionBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.SoftKeyBoardListener;
import com.mimeria.teacher.views.TitleBar;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Also listens for the soft keyboard so the form can be scrolled into view and the reward fields
 * checked when the keyboard closes.
 */
public class StartEnInteractionActivity extends BaseActivity implements StartEnInteractionContract.View, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    private TitleBar titleBar;

    private StartEnInteractionPresenter mPresenter;
    protected View emptyView;
    private RelativeLayout mStartWrapper;
    private RelativeLayout mGameDetailWrapper;

    private Activity mContext;
    private EditText mEtRewardPoint;
    private EditText mEtQuantity;
    private TextView startBtn;
    private LinearLayout mVoiceBottomWrapper;
    private RelativeLayout mSpeakingBottomWrapper;
    private ImageView mSpeakingIv;
    private TextView mTvSelectedCount;
    private TextView mTvSelectedTime;
    private RelativeLayout mRlMain;

    /**
     * Tab titles, one per question group, appended in loadEnQuestionSuccess in the same order as
     * mQuestionList and the adapter lists, so one index addresses all of them.
     */
    private List<String> mDifficulty = new ArrayList<>();
    private DifficultyAdapter mDifficultyAdapter;
    private IndicatorViewPager indicatorViewPager;
    private ScrollIndicatorView mIndicator;
    private ViewPager mViewPager;
    /**
     * Toggled by mSpeakingIv and sent as demonstration 1 (on) or 0 (off) when the interaction
     * starts.
     */
    private boolean isSpeakingOpen = false;
    private int mTeachLessonId;
    private int interactType;
    /**
     * Mode string taken from the intent, or rebuilt from interactionType when recovering. It picks
     * the visible bottom panel, the title and mQuestionType; any unmatched value falls through to
     * game.
     */
    private String mType;
    private int mQuestionType;
    private List<EnQuestionBean> mQuestionList = new ArrayList<>();
    /**
     * Item list of the current tab. It is the group's own list object, not a copy, so setSelected
     * on these items also changes what mQuestionList holds.
     */
    private List<EnQuestionBean.EnQuestionItem> mSelectedQuestionList = new ArrayList<>();
    /**
     * Id of the current group, sent as question_id.
     */
    private int mSelectedQuestionId;

    /**
     * One adapter per group, filled only in the list modes (TYPE_6, TYPE_7, TYPE_SPEAKING).
     * mGameAdapter is filled only in game mode. Callers tell the mode apart by which list is
     * non-empty, since neither list is ever null.
     */
    private List<EnQuestionAdaper> mNormalAdapter = new ArrayList<>();
    private List<EnGameQuestionAdapter> mGameAdapter = new ArrayList<>();
    /**
     * Total duration of the selected items, and in mSelectedCount their number. Both are only
     * maintained in game mode, so other modes keep 0.
     */
    private int mSelectedTime;
    private int mSelectedCount;
    /**
     * Bound count from the last prepare-data reply.
     */
    private int boundCount;
    /**
     * Set by the keyboard callbacks so the start button only hides the keyboard when it is open.
     */
    private boolean isKeyboardShow = false;

    @Override
    public void init() {
        super.init();
        mContext = this;
        // Missing numeric extras default to -1. mType must be non-null before initView, which
        // calls equals on it.
        mType = getIntent().getStringExtra("type");
        mTeachLessonId = getIntent().getIntExtra("teach_lesson_id", -1);
        interactType = getIntent().getIntExtra("interact_type", -1);
        // The presenter needs both this view and the context, so it is built here rather than in
        // setPresenter, which is empty.
        mPresenter = new StartEnInteractionPresenter(this, mContext);

        initView();

    }

    //finding view
    private void initView(){

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.mipmap.pub_ic_back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        mRlMain = (RelativeLayout) findViewById(R.id.main);

        emptyView = findViewById(R.id.include_no_network);
        mIndicator = (ScrollIndicatorView) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        // Context.getColor(int) exists only from API 23, so older devices read the colors through
        // Resources. The first color is for the selected tab and the second for the rest.
        if (Build.VERSION.SDK_INT >= 23) {
            mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getColor(R.color.text_color_202428), getColor(R.color.text_color_BEC9D0)).setSize(16,16));
        } else {
            mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.text_color_202428), getResources().getColor(R.color.text_color_BEC9D0)).setSize(16,16));

        }
        DrawableBar drawableBar = new DrawableBar(this, R.drawable.bg_indicator_scroll_bar);
        mIndicator.setScrollBar(drawableBar);

        // Lets the indicator split its width among the tabs automatically.
        mIndicator.setSplitAuto(true);

        indicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        // On a tab change this bolds the new tab and makes its group current. It then marks every
        // item of that group selected again, so unchecks made earlier on that group are dropped,
        // and recomputes the game totals.
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                TextView textView = (TextView) mIndicator.getItemView(currentItem);
                textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                mSelectedQuestionList = mQuestionList.get(currentItem).getItems();
                mGameDetailWrapper.setVisibility(View.GONE);
                mSelectedQuestionId = mQuestionList.get(currentItem).getId();
                // Reset because the game branch below adds durations onto it.
                mSelectedTime = 0;
                // A new list, but it holds the same item objects, so the selected flags set here
                // also show through mSelectedQuestionList.
                List<EnQuestionBean.EnQuestionItem> selectedQuestionList = new ArrayList<>();
                for (int i = 0; i < mQuestionList.get(currentItem).getItems().size(); i++) {
                    EnQuestionBean.EnQuestionItem bean = mQuestionList.get(currentItem).getItems().get(i);
                    bean.setSelected(true);
                    selectedQuestionList.add(bean);
                }
                if(mNormalAdapter !=null && mNormalAdapter.size() !=0){
                    mNormalAdapter.get(currentItem).setList(selectedQuestionList);
                    // Stops any audio the adapter of the newly shown page is playing.
                    mNormalAdapter.get(currentItem).stopAudio();
                }
                if (mGameAdapter != null && mGameAdapter.size() != 0) {
                    mGameAdapter.get(currentItem).setList(selectedQuestionList);
                    mGameDetailWrapper.setVisibility(View.VISIBLE);
                    mSelectedCount = mSelectedQuestionList.size();
                    for (int i = 0; i < mSelectedQuestionList.size(); i++) {
                        mSelectedTime += mSelectedQuestionList.get(i).getDuration();
                    }
                    mTvSelectedCount.setText("Question " + mSelectedCount);
                    // Example: 125 seconds gives 2 minutes and 5 seconds, shown as Time 02'5''.
                    // Only the minutes get a leading zero.
                    int having = mSelectedTime / 60;
                    int seconds = mSelectedTime % 60;
                    if (having < 10) {
                        mTvSelectedTime.setText("Time 0" + having + "'" + seconds + "''");
                    } else {
                        mTvSelectedTime.setText("Time " + having + "'" + seconds + "''");
                    }
                }

            }
        });

        mStartWrapper = (RelativeLayout) findViewById(R.id.start_wrapper);
        mEtRewardPoint = (EditText) findViewById(R.id.et_reward_point);
        mEtQuantity = (EditText) findViewById(R.id.et_quantity);
        setTextWatcher();
        startBtn = (TextView) findViewById(R.id.start_action);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled to block repeated taps. Every early return below re-enables it, and
                // startInteractionSuccess or loadPrepareDataError re-enables it after the request.
                startBtn.setClickable(false);
                DLog.e("tag", "mSelectedQuestionId = " + mSelectedQuestionId);
                if (isKeyboardShow) {
                    CommontUtil.hideKeyboard(mContext);
                }
                // Stops playback in every list-mode page before starting. Game mode has no list
                // adapters, so the loop does nothing there.
                if(mNormalAdapter !=null && mNormalAdapter.size() !=0){
                    for(int i = 0; i<mNormalAdapter.size();i++){
                        mNormalAdapter.get(i).stopAudio();
                    }
                }
                final StartEnInteractionBean bean = new StartEnInteractionBean();
                if (isSpeakingOpen) {
                    bean.setDemonstration(1);
                } else {
                    bean.setDemonstration(0);
                }
                bean.setType(mQuestionType);
                // Only the voice packet mode sends a reward total and a packet count. Each field
                // is checked before parsing, and a blank field shows a toast and stops the start.
                if (mType.equals("voice_packet")) {
                    if (mEtRewardPoint.getText().toString().equals("")) {
                        ToastUtil.showShortToast(mContext, "请输入积分");
                        startBtn.setClickable(true);
                        return;
                    }
                    if (mEtQuantity.getText().toString().equals("")) {
                        ToastUtil.showShortToast(mContext, "请输入个数");
                        startBtn.setClickable(true);
                        return;
                    }
                    // Reject more than 10 characters, or a value above Integer.MAX_VALUE, before
                    // Integer.parseInt below. For example, "2147483648" is 10 characters but
                    // exceeds the int range. If Long.parseLong fails, the start is cancelled.
                    char[] numbers = mEtRewardPoint.getText().toString().toCharArray();
                    long a = 0;
                    try {
                        a = Long.parseLong(mEtRewardPoint.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast(mContext, "请输入正整数");
                        startBtn.setClickable(true);
                        return;
                    }
                    if (numbers.length > 10 || a > Integer.MAX_VALUE) {
                        ToastUtil.showShortToast(mContext, "积分不足");
                        startBtn.setClickable(true);
                        return;
                    }

                    // The reward was checked above. The quantity is not blank here, and the
                    // quantity watcher clears text that fails Integer.parseInt, equals 0 or
                    // exceeds 50, so this parse gets a text that parseInt accepts.
                    int maxPoint = Integer.parseInt(mEtRewardPoint.getText().toString());
                    int maxCount = Integer.parseInt(mEtQuantity.getText().toString());
                    bean.setMax_count(maxCount);
                    bean.setMax_point(maxPoint);
                    // Each packet needs at least one point. For example, 5 points for 10 packets
                    // stops here without a toast; keyBoardHide gives the message when the keyboard
                    // closes.
                    if(maxPoint<maxCount){
                        startBtn.setClickable(true);
                        return;
                    }
                } else {
                    // The other modes send zero for both limits.
                    bean.setMax_count(0);
                    bean.setMax_point(0);
                }

                bean.setTeach_lesson_id(mTeachLessonId);
                bean.setQuestion_id(mSelectedQuestionId);
                // Only items still marked selected are sent, by id.
                ArrayList<Integer> itemList = new ArrayList<>();
                for (int i = 0; i < mSelectedQuestionList.size(); i++) {
                    if (mSelectedQuestionList.get(i).isSelected()) {
                        itemList.add(mSelectedQuestionList.get(i).getId());
                    }
                }
                bean.setQuestion_items(itemList);
                mPresenter.startEnInteraction(bean);

            }
        });

        mGameDetailWrapper = (RelativeLayout) findViewById(R.id.en_game_detail);
        mSpeakingBottomWrapper = (RelativeLayout) findViewById(R.id.reading_setting);
        mVoiceBottomWrapper = (LinearLayout) findViewById(R.id.setting_wrapper);
        mSpeakingIv = (ImageView) findViewById(R.id.iv_setting);

        mSpeakingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSpeakingOpen) {
                    isSpeakingOpen = false;
                    mSpeakingIv.setImageResource(R.mipmap.ic_close);
                } else {
                    isSpeakingOpen = true;
                    mSpeakingIv.setImageResource(R.mipmap.ic_open);
                }
            }
        });
        mTvSelectedCount = (TextView) findViewById(R.id.quetion_count);
        mTvSelectedTime = (TextView) findViewById(R.id.question_time);
        // Recovery reopens an interaction that is already running. mType is rebuilt from
        // interactionType, overriding the type extra, and the living fragment is added at once
        // with need_recover. The setup screen below is still built and loaded.
        boolean recover = getIntent().getBooleanExtra("needRecover", false);
        int interactionType = getIntent().getIntExtra("interactionType", -1);
        SoftKeyBoardListener.setListener(this, this);
        if (recover) {
            if (interactionType == InteractionItemClick.TYPE_6) {
                mType = "voice_packet";
            } else if (interactionType == InteractionItemClick.TYPE_7) {
                mType = "speaking_time";
            } else if(interactionType == InteractionItemClick.TYPE_SPEAKING){
                mType = "chinese_speaking_time";
            } else {
                mType = "game";
            }
            EnInteractionLivingFragment fragment = new EnInteractionLivingFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("teach_lesson_id", mTeachLessonId);
            bundle.putInt("interact_type", interactType);
            bundle.putString("type", mType);
            bundle.putBoolean("need_recover", true);

            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
        // Only voice packet shows the reward panel and only speaking time shows the demonstration
        // switch. mQuestionType chosen here drives the item type and adapter kind in
        // loadEnQuestionSuccess and getViewForPage.
        if (mType.equals("voice_packet")) {
            mSpeakingBottomWrapper.setVisibility(View.GONE);
            mVoiceBottomWrapper.setVisibility(View.VISIBLE);
            mGameDetailWrapper.setVisibility(View.GONE);
            titleBar.setTitle("Voice Packet");
            mQuestionType = InteractionItemClick.TYPE_6;
        } else if (mType.equals("speaking_time")) {
            mSpeakingBottomWrapper.setVisibility(View.VISIBLE);
            mVoiceBottomWrapper.setVisibility(View.GONE);
            mGameDetailWrapper.setVisibility(View.GONE);
            titleBar.setTitle("Speaking Time");
            mQuestionType = InteractionItemClick.TYPE_7;
        } else if(mType.equals("chinese_speaking_time")){
            mSpeakingBottomWrapper.setVisibility(View.GONE);
            mVoiceBottomWrapper.setVisibility(View.GONE);
            mGameDetailWrapper.setVisibility(View.GONE);
            titleBar.setTitle("语音题");
            mQuestionType=InteractionItemClick.TYPE_SPEAKING;
        } else {
            mSpeakingBottomWrapper.setVisibility(View.GONE);
            mVoiceBottomWrapper.setVisibility(View.GONE);
            mGameDetailWrapper.setVisibility(View.GONE);
            titleBar.setTitle("Game");
            mQuestionType = InteractionItemClick.TYPE_GAME;
        }
        if (mType.equals("chinese_speaking_time")){
            startBtn.setText("开始");
        }

        // The replies arrive in loadEnQuestionSuccess and loadPrepareDataSuccess. The prepare data
        // fills the points label in the title bar.
        mPresenter.getEnQuestions(mTeachLessonId, mQuestionType);
        mPresenter.loadPrepareData(mTeachLessonId);
    }

    private void setTextWatcher() {
        // The reward watcher only returns early on empty text. The reward is checked in
        // keyBoardHide and on start instead.
        mEtRewardPoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    return;
                }
            }
        });
        // Clears bad quantities as they are typed. setText("") fires this watcher again with empty
        // text, and the empty check ends that second pass.
        mEtQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    return;
                }
                int number;
                // Text too long for an int also fails here. For example, "99999999999" is cleared
                // like non-numeric text.
                try {
                    number = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showShortToast(mContext, "请输入正整数");
                    mEtQuantity.setText("");
                    return;
                }
                // "0" and, for example, "51" are both cleared. Negative values are not caught
                // here.
                if (number == 0) {
                    ToastUtil.showShortToast(mContext, "红包个数不能为0");
                    mEtQuantity.setText("");
                }
                if (number > 50) {
                    ToastUtil.showShortToast(mContext, "红包个数不能超过50个");
                    mEtQuantity.setText("");
                }
            }
        });
    }

    /**
     * Builds the title bar label from HTML: a grey caption followed by the point total in blue,
     * turned into styled text by Html.fromHtml.
     */
    private CharSequence getTip(int remainingPoint) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<font color=\"#626D7B\">总积分</font>");
        buffer.append("<font color=\"#2D5BFF\">" + remainingPoint + "</font>");

        return Html.fromHtml(buffer.toString());
    }

    /**
     * Left empty; the presenter is created directly in init.
     */
    @Override
    public void setPresenter(StartEnInteractionContract.Presenter presenter) {

    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_eninteraction_start;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public void loadEnQuestionSuccess(List<EnQuestionBean> questionList) {
        // An empty reply hides the start area and shows the empty view, with no tabs created.
        if (questionList.size() == 0) {
            mStartWrapper.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            mStartWrapper.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        for (int i = 0; i < questionList.size(); i++) {
            mDifficulty.add(questionList.get(i).getName());
        }

        // Each item is given a view type (1 for list modes, 2 for game), a "1.", "2." prefix on
        // its words by position, and a selected flag. For example, a group with items "cat" and
        // "dog" shows "1.cat" and "2.dog", both checked.
        if (mQuestionType == InteractionItemClick.TYPE_6 || mQuestionType == InteractionItemClick.TYPE_7||mQuestionType==InteractionItemClick.TYPE_SPEAKING) {
            for (int i = 0; i < questionList.size(); i++) {
                List<EnQuestionBean.EnQuestionItem> itemList = new ArrayList<>();
                for (int j = 0; j < questionList.get(i).getItems().size(); j++) {
                    EnQuestionBean.EnQuestionItem bean = questionList.get(i).getItems().get(j);
                    bean.setItemType(1);
                    bean.setWords((j + 1) + "." + bean.getWords());
                    bean.setSelected(true);
                    itemList.add(bean);
                }
                EnQuestionBean bean1 = questionList.get(i);
                bean1.setItems(itemList);
                mQuestionList.add(bean1);
            }
            // One adapter per group, so pages keep their own adapter across tab changes.
            for (int i = 0; i < mQuestionList.size(); i++) {
                EnQuestionAdaper normalAdapter = new EnQuestionAdaper(this);
                mNormalAdapter.add(normalAdapter);
            }
        } else {
            for (int i = 0; i < questionList.size(); i++) {
                List<EnQuestionBean.EnQuestionItem> itemList = new ArrayList<>();
                for (int j = 0; j < questionList.get(i).getItems().size(); j++) {
                    EnQuestionBean.EnQuestionItem bean = questionList.get(i).getItems().get(j);
                    bean.setItemType(2);
                    bean.setWords((j + 1) + "." + bean.getWords());
                    bean.setSelected(true);
                    itemList.add(bean);
                }
                EnQuestionBean bean1 = questionList.get(i);
                bean1.setItems(itemList);
                mQuestionList.add(bean1);
            }
            for (int i = 0; i < mQuestionList.size(); i++) {
                EnGameQuestionAdapter gameQuestionAdapter = new EnGameQuestionAdapter(this);
                mGameAdapter.add(gameQuestionAdapter);
            }
        }

        if (mDifficultyAdapter == null) {
            mDifficultyAdapter = new DifficultyAdapter();
        }
        // Setting the adapter creates the tabs and pages from mDifficulty and mQuestionList.
        indicatorViewPager.setAdapter(mDifficultyAdapter);

        // The first group is current until the user changes tab.
        mSelectedQuestionId = mQuestionList.get(0).getId();
        mSelectedQuestionList = mQuestionList.get(0).getItems();

        // Game mode shows the count and total time of the first group. On first load mSelectedTime
        // starts at its field value of 0.
        if (mQuestionType == InteractionItemClick.TYPE_GAME) {
            mGameDetailWrapper.setVisibility(View.VISIBLE);
            mSelectedCount = mSelectedQuestionList.size();
            for (int i = 0; i < mSelectedQuestionList.size(); i++) {
                mSelectedTime += mSelectedQuestionList.get(i).getDuration();
            }
            mTvSelectedCount.setText("Question " + mSelectedCount);
            int having = mSelectedTime / 60;
            int seconds = mSelectedTime % 60;
            if (having < 10) {
                mTvSelectedTime.setText("Time 0" + having + "'" + seconds + "''");
            } else {
                mTvSelectedTime.setText("Time " + having + "'" + seconds + "''");
            }
        }
        // Bolds the tab shown first, since the page change listener handles only later changes.
        TextView firstView = (TextView) mIndicator.getItemView(mIndicator.getCurrentItem());
        firstView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    }

    @Override
    public void startInteractionSuccess(StopInteractionResponseBean object) {
        // Re-enabled whatever the reply code.
        startBtn.setClickable(true);
        // Code 0 hides the setup area and adds the living fragment. selected_count carries the
        // game selection count, which is 0 in the other modes.
        if (object.getCode() == 0) {
            mStartWrapper.setVisibility(View.GONE);
            EnInteractionLivingFragment fragment = new EnInteractionLivingFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("teach_lesson_id", mTeachLessonId);
            bundle.putInt("interact_type", interactType);
            bundle.putString("type", mType);
            bundle.putInt("selected_count", mSelectedCount);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        } else if (object.getCode() == 1) {
            ToastUtil.showShortToast(this, object.getMsg());
            finish();
        }else {
            // Any other code gives a message only when no device is bound. bound_count comes from
            // this reply, not from boundCount.
            if (object.getBound_count() == 0) {
                ToastUtil.showShortToast(mContext, "未绑定答题器");
            }
        }
        // Reloads the prepare data so the points label reflects the start.
        mPresenter.loadPrepareData(mTeachLessonId);
    }

    @Override
    public void loadPrepareDataSuccess(PrepareInteractionBean object) {
        boundCount = object.getBound_count();
        titleBar.setRightItem(getTip(object.getPoint()));
    }

    @Override
    public void loadPrepareDataError(Throwable t) {
        // Re-enables the start button when loading prepare data fails.
        startBtn.setClickable(true);
    }

    @Override
    public void keyBoardShow(int height) {
        isKeyboardShow = true;
        // Scrolls the main layout up by the keyboard height so the input fields stay visible.
        mRlMain.scrollTo(0, height);
    }

    @Override
    public void keyBoardHide(int height) {
        // On hide the layout scrolls back and both voice packet fields are checked in order; the
        // first failure shows a toast and stops.
        isKeyboardShow = false;
        mRlMain.scrollTo(0, 0);
        DLog.e("tag", "keyBoardHide");
        char[] numbers = mEtRewardPoint.getText().toString().toCharArray();
        for (char ch : numbers) {
            // Any non-digit, including a minus sign, is rejected before parsing.
            if (ch > '9' || ch < '0') {
                ToastUtil.showShortToast(this, "请输入正整数");
                return;
            }
        }
        long a = 0;
        try {
            // An empty reward fails to parse and leaves a at 0, so closing the keyboard on an
            // empty field gives the "at least 1" toast and clears it.
            a = Long.parseLong(mEtRewardPoint.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (numbers.length > 10 || a > Integer.MAX_VALUE) {
            ToastUtil.showShortToast(this, "积分不足");
            return;

        }
        // The reward must be at least 1 point.
        if (a < 1) {
            ToastUtil.showShortToast(this, "至少输入1积分");
            mEtRewardPoint.setText("");
            return;
        }
        char[] numbers1 = mEtQuantity.getText().toString().toCharArray();
        for (char ch1 : numbers1) {
            if (ch1 > '9' || ch1 < '0') {
                ToastUtil.showShortToast(this, "请输入正整数");
                return;
            }
        }
        int b = 0;
        try {
            // An empty quantity leaves b at 0, which never exceeds a here.
            b = Integer.parseInt(mEtQuantity.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clears the quantity when it exceeds the reward. For example, 5 points with 10 packets
        // clears the 10.
        if (a < b) {
            ToastUtil.showShortToast(this, "每个红包至少1积分");
            mEtQuantity.setText("");
            return;
        }

    }

    /**
     * Supplies one tab and one page per question group. The count comes from mDifficulty, which
     * matches mQuestionList and the adapter lists by index.
     */
    private class DifficultyAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

        @Override
        public int getCount() {
            return mDifficulty.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // A recycled tab view is reused; only its text is set again.
                convertView = getLayoutInflater().inflate(R.layout.tap_top_interaction, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(mDifficulty.get(position));
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.en_interaction_question, container, false);
            }
            if (mQuestionType == InteractionItemClick.TYPE_6 || mQuestionType == InteractionItemClick.TYPE_7||mQuestionType == InteractionItemClick.TYPE_SPEAKING) {
                RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.en_question_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(mNormalAdapter.get(position));
                mNormalAdapter.get(position).setList(mQuestionList.get(position).getItems());
                // Copies the toggled item's selected flag onto the matching item, by id, in the
                // current tab's list, which the start button reads.
                mNormalAdapter.get(position).setListener(new EnQuestionAdaper.OnItemSelectedListener() {
                    @Override
                    public void onSelected(EnQuestionBean.EnQuestionItem question) {
                        for (int i = 0; i < mSelectedQuestionList.size(); i++) {
                            if (question.getId() == mSelectedQuestionList.get(i).getId()) {
                                mSelectedQuestionList.get(i).setSelected(question.isSelected());
                            }
                        }
                    }
                });
            } else {
                RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.en_question_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(mGameAdapter.get(position));
                mGameAdapter.get(position).setList(mQuestionList.get(position).getItems());
                // Game mode also recounts the selected items and their total duration after each
                // toggle.
                mGameAdapter.get(position).setmListener(new EnGameQuestionAdapter.OnItemSelectedListener() {
                    @Override
                    public void onSelected(EnQuestionBean.EnQuestionItem question) {
                        for (int i = 0; i < mSelectedQuestionList.size(); i++) {
                            if (question.getId() == mSelectedQuestionList.get(i).getId()) {
                                mSelectedQuestionList.get(i).setSelected(question.isSelected());
                            }
                        }
                        mSelectedTime = 0;
                        mSelectedCount = 0;
                        for (int i = 0; i < mSelectedQuestionList.size(); i++) {
                            if (mSelectedQuestionList.get(i).isSelected()) {
                                mSelectedTime += mSelectedQuestionList.get(i).getDuration();
                                mSelectedCount++;
                            }

                        }
                        // With nothing selected the count and time panel is hidden and the labels
                        // keep their old text.
                        if (mSelectedCount == 0) {
                            mGameDetailWrapper.setVisibility(View.GONE);
                            return;
                        } else {
                            mGameDetailWrapper.setVisibility(View.VISIBLE);
                        }
                        mTvSelectedCount.setText("Question " + mSelectedCount);
                        // Same minutes and seconds format as the tab change listener, for example
                        // 65 seconds shows Time 01'5''.
                        int having = mSelectedTime / 60;
                        int seconds = mSelectedTime % 60;
                        if (having < 10) {
                            mTvSelectedTime.setText("Time 0" + having + "'" + seconds + "''");
                        } else {
                            mTvSelectedTime.setText("Time " + having + "'" + seconds + "''");
                        }
                    }
                });
            }

            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback in every list-mode page when the screen is destroyed.
        if(mNormalAdapter !=null && mNormalAdapter.size() !=0){
            for(int i = 0; i<mNormalAdapter.size();i++){
                mNormalAdapter.get(i).stopAudio();
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Also stops playback when the screen leaves view, so audio does not go on in the
        // background.
        if(mNormalAdapter !=null && mNormalAdapter.size() !=0){
            for(int i = 0; i<mNormalAdapter.size();i++){
                mNormalAdapter.get(i).stopAudio();
            }
        }
    }
}
