/*
 * Lets a teacher send one feedback message about a lesson, either by picking a preset item from
 * one of two grids or by typing up to 20 characters, and submits it through the presenter after a
 * confirm dialog. initData wires the views and requests the item list. getCommuniSuccess fills the
 * grids and starts any remaining cooldown. A pick in the grids and typed text exclude each other:
 * clicking an item clears the text, and touching the field clears every pick. The commit button's
 * state lives in btEnable and cannot be enabled while isTime marks the cooldown. A successful
 * report resets both inputs and starts a 300-second cooldown.
 */
package com.mimeria.teacher.interaction.classmidfeed;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.interaction.classmidfeed.adapter.CommuniTeacherAdapter;
import com.mimeria.teacher.interaction.classmidfeed.bean.ClassMidBean;
import com.mimeria.teacher.interaction.classmidfeed.bean.ClassMidRequest;
import com.mimeria.teacher.interaction.classmidfeed.presenter.CommuniTeacherContract;
import com.mimeria.teacher.interaction.classmidfeed.presenter.CommuniTeacherPresenter;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.TimeUtils;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.SoftKeyBoardListener;
import com.mimeria.teacher.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CommuniTeacherActivity extends BaseActivity implements
        OnItemClickListener,
        View.OnClickListener,
        SoftKeyBoardListener.OnSoftKeyBoardChangeListener,
        CommuniTeacherContract.View {

    private CommuniTeacherPresenter mPresenter;
    private CommuniTeacherAdapter mAdapterDevice;
    private CommuniTeacherAdapter mAdapterTeacher;
    private NestedScrollView mScrollView;
    private ConstraintLayout     mClRoot;
    private EditText mEditText;
    private TextView mRemarkcount;

    /**
     * Mirrors whether btCommit is currently enabled, so setBtCommitEnable and setBtCommitNomal
     * only act when the state actually changes.
     */
    private boolean btEnable;
    private View    noNetwork;

    private TextView         btCommit;
    /**
     * True while the cooldown timer runs; setBtCommitEnable does nothing while it is set.
     */
    private boolean          isTime;
    private CountDownTimer   countDownTimer;
    private TextView         tvTime;
    /**
     * Read from the "lesson_id" extra; it is -1 when the extra is absent and is sent with every
     * report.
     */
    private int              teachLessonId;

    @Override
    public String getName() {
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
    public int bindLayout() {
        return R.layout.activity_communi_teacher;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        teachLessonId = intent.getIntExtra("lesson_id", -1);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("沟通主讲");
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.mipmap.pub_ic_back_white);
        titleBar.setTitleViewColor(getResources().getColor(R.color.white));
        titleBar.setShowBackImage(true);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回键
                finish();

            }
        });
        titleBar.setBackground(getResources().getColor(R.color.transparent));
        mPresenter = new CommuniTeacherPresenter(this, this);


        //无网络
        noNetwork = findViewById(R.id.include_no_network);
        // Tapping the no-network placeholder retries the list request.
        noNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

        mScrollView = (NestedScrollView) findViewById(R.id.communi_scrollview);
        mEditText = (EditText) findViewById(R.id.et_recomment);
        mClRoot = (ConstraintLayout) findViewById(R.id.cl_root);
        tvTime = (TextView) findViewById(R.id.tv_time);
        mRemarkcount = (TextView) findViewById(R.id.tv_remark_count);

        RecyclerView recyclerViewDevice = (RecyclerView) findViewById(R.id.rv_device);
        RecyclerView recyclerViewTeacher = (RecyclerView) findViewById(R.id.rv_teach);

        // Type 0 marks the device grid and type 1 the teacher grid; onItemClick reads the type
        // back with getType. Both grids use two columns.
        mAdapterDevice = new CommuniTeacherAdapter(this,
                0);
        mAdapterDevice.setOnItemClickListener(this);
        recyclerViewDevice.setAdapter(mAdapterDevice);
        recyclerViewDevice.setLayoutManager(new GridLayoutManager(this, 2));


        mAdapterTeacher = new CommuniTeacherAdapter(this,
                1);
        mAdapterTeacher.setOnItemClickListener(this);
        recyclerViewTeacher.setAdapter(mAdapterTeacher);
        recyclerViewTeacher.setLayoutManager(new GridLayoutManager(this, 2));

        btCommit = (TextView) findViewById(R.id.bt_commit);
        btCommit.setOnClickListener(this);

        getData();

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text over 20 characters is cut to the first 20, with the cursor at the end;
                // pasting 25 characters keeps 20. The setText call fires this watcher again with
                // length 20, which takes the else branch.
                if (s.length() > 20) {
                    mEditText.setText(s.toString().substring(0, 20));
                    mEditText.setSelection(20);
                    ToastUtil.showShortToast(CommuniTeacherActivity.this,"输入字数已达上限");
                    mRemarkcount.setText("20/20");
                }else {
                    // The button is enabled first, then disabled again when the field is empty or
                    // when it holds only spaces with no grid pick. For "   " with nothing picked,
                    // the length is 3 but haveEditContent trims to empty, so the button ends up
                    // disabled.
                    mRemarkcount.setText(s.length() + "/20");
                    setBtCommitEnable();
                    if (s.length() == 0 || (!haveEditContent() && !getAdapterSelected())) {
                        setBtCommitNomal();
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //取消所有adapter选择
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the EditText still handle the touch itself, for focus and
                // the keyboard.
                cleanAdapterSelected();
                mEditText.setCursorVisible(true);
                if (!haveEditContent()){
                    setBtCommitNomal();
                }
                return false;
            }
        });

        SoftKeyBoardListener.setListener(this, this);
    }


    private void getData() {
        mPresenter.getCommuniList();
    }

    /**
     * Enables only when the button is currently disabled and no cooldown is running.
     */
    private void setBtCommitEnable() {
        if (!btEnable && !isTime) {
            btCommit.setBackgroundResource(R.drawable.btn_feedback_commit);
            btCommit.setEnabled(true);
            btEnable = true;
        }
    }

    /**
     * Returns early when the button is already disabled, so repeated calls are harmless.
     */
    private void setBtCommitNomal() {
        if (!btEnable) {
            return;
        }
        btCommit.setBackgroundResource(R.drawable.btn_feedback_nomal);
        btCommit.setEnabled(false);
        btEnable = false;

    }

    private void showDialog() {
        DialogUtils.getYesNoDialog(getSupportFragmentManager(),
                "",
                "是否确认反馈主讲?",
                "取消", "确定",
                new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                    }
                }, new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialogFragment) {
                        // msg_id is set only when a pick exists (id > 0), and msg_content only
                        // when the trimmed text is non-empty. Because the inputs clear each other,
                        // normally just one of the two is filled.
                        ClassMidRequest request = new ClassMidRequest();
                        int selectId = getAdapterSelectId();
                        if (selectId > 0) {
                            request.setMsg_id(selectId);
                        }
                        String edContent = getEditContent();
                        if (!TextUtils.isEmpty(edContent)) {
                            request.setMsg_content(edContent);
                        }
                        request.setTeach_lesson_id(teachLessonId);

                        mPresenter.classMidReport(request);
                        dialogFragment.dismiss();
                    }
                });
    }

    /**
     * A value of 0 or less starts nothing and leaves isTime unchanged. For 300 the timer runs
     * 300000 ms with a tick every 1000 ms, rewriting the countdown label each time.
     */
    private void startCount(int second) {
        if (second > 0) {
            isTime = true;
            countDownTimer = new CountDownTimer(second * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    String time = TimeUtils.generateTime(millisUntilFinished);
                    String s = "距离下次可反馈还有： <font color=\"#FF4081\">" + time + "</font>";
                    tvTime.setText(Html.fromHtml(s));
                }

                @Override
                public void onFinish() {
                    // When the cooldown ends, the button comes back only if a pick or text is
                    // still present.
                    isTime = false;
                    tvTime.setText("为保证主讲授课不受干扰，您每5分钟仅可反馈一次");
                    if (haveEditContent() || getAdapterSelected()) {
                        setBtCommitEnable();
                    }
                }
            }.start();

        }
    }

    /**
     * 将所有adapter下面的item非选中状态
     */
    private void cleanAdapterSelected(){
        // The selection flags are cleared first, then both adapters are refreshed so both grids
        // redraw.
        setAdapterNomal();
        mAdapterDevice.notifyDataSetChanged();
        mAdapterTeacher.notifyDataSetChanged();
    }

    /**
     * 判断两个list里是否有选中的item
     * @return 有选中的item时为true
     */
    private boolean getAdapterSelected() {
        List<ClassMidBean.ListBean> dataDevice = mAdapterDevice.getData();
        List<ClassMidBean.ListBean> dataTeacher = mAdapterTeacher.getData();
        boolean is = false;
        for (ClassMidBean.ListBean bean : dataDevice) {
            if (bean.isSelected()) {
                is = true;
                break;
            }
        }
        if (is) {
            return is;
        }
        for (ClassMidBean.ListBean bean : dataTeacher) {
            if (bean.isSelected()) {
                is = true;
                break;
            }
        }
        return is;
    }
    /**
     * Returns the id of the first selected item in the device grid, otherwise from the teacher
     * grid, and 0 when nothing is selected. An id of 0 or less is treated as no selection, so the
     * teacher grid is then searched.
     */
    private int getAdapterSelectId() {
        List<ClassMidBean.ListBean> dataDevice = mAdapterDevice.getData();
        List<ClassMidBean.ListBean> dataTeacher = mAdapterTeacher.getData();

        int id = 0;
        for (ClassMidBean.ListBean bean : dataDevice) {
            if (bean.isSelected()) {
                id = bean.getId();
                break;
            }
        }
        if (id > 0) {
            return id;
        }
        for (ClassMidBean.ListBean bean : dataTeacher) {
            if (bean.isSelected()) {
                id = bean.getId();
                break;
            }
        }
        return id;
    }

    /**
     * 将所有选择的item变成未选中状态
     */
    private void setAdapterNomal() {
        List<ClassMidBean.ListBean> dataDevice = mAdapterDevice.getData();
        List<ClassMidBean.ListBean> dataTeacher = mAdapterTeacher.getData();
        for (ClassMidBean.ListBean bean : dataDevice) {
            bean.setSelected(false);
        }
        for (ClassMidBean.ListBean bean : dataTeacher) {
            bean.setSelected(false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clearing the text fires the text watcher with length 0, which disables the button. The
        // state check at the end of this method then re-enables it if a pick remains.
        if (haveEditContent()) {
            cleanEditContent();
        }
        CommuniTeacherAdapter adapter1 = (CommuniTeacherAdapter) adapter;

        ClassMidBean.ListBean bean = (ClassMidBean.ListBean) adapter.getData().get(position);
        // Tapping a selected item deselects it. Tapping another item clears the flags in both
        // grids first, so at most one item is selected across both.
        if (bean.isSelected()) {
            bean.setSelected(false);
        } else {
            setAdapterNomal();
            bean.setSelected(true);
        }
        // Both branches refresh both adapters, because setAdapterNomal may have changed the other
        // grid too.
        if (adapter1.getType() == 0) {
            adapter.notifyDataSetChanged();
            mAdapterTeacher.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
            mAdapterDevice.notifyDataSetChanged();
        }
        if (getAdapterSelected()) {
            setBtCommitEnable();
        }else {
            setBtCommitNomal();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so its callbacks stop updating this screen's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private String getEditContent() {
        // Trimmed, so whitespace-only input counts as empty for haveEditContent and the request.
        String trim = mEditText.getText().toString().trim();
        return trim;
    }

    private boolean haveEditContent() {

        return getEditContent().length() > 0;
    }

    private void cleanEditContent() {
        mEditText.setText("");
        // The cursor stays hidden until the field is touched again, when onTouch shows it.
        mEditText.setCursorVisible(false);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                showDialog();

                break;
            default:
                break;
        }
    }

    @Override
    public void keyBoardShow(int height) {
        // Slides the whole root up by the keyboard height over 400 ms so the input stays visible;
        // keyBoardHide plays the reverse, from -height back to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mClRoot,
                "translationY",
                0,
                height * -1);
        animator.setDuration(400);
        animator.setRepeatCount(0);
        animator.start();

    }

    @Override
    public void keyBoardHide(int height) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mClRoot,
                "translationY",
                height * -1,
                0);
        animator.setDuration(400);
        animator.setRepeatCount(0);
        animator.start();
    }

    @Override
    public void classMidReportSuccess() {
        //成功
        setBtCommitNomal();
        cleanAdapterSelected();
        cleanEditContent();
        startCount(300);
        ToastUtil.showShortToast("提交成功");

    }

    @Override
    public void classMidReportFail(Throwable throwable) {
    }

    @Override
    public void getCommuniSuccess(ClassMidBean classMidBean) {
        // The list view and button are shown and the placeholder hidden, mirroring getCommuniFail.
        noNetwork.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
        btCommit.setVisibility(View.VISIBLE);
        List<ClassMidBean.ListBean> data = classMidBean.getList();
        List<ClassMidBean.ListBean> listDevice = new ArrayList<>();
        List<ClassMidBean.ListBean> listTeacher = new ArrayList<>();
        // Items with msg_type 1 go to the device grid and 2 to the teacher grid; any other type is
        // dropped. A null or empty list leaves both grids empty.
        if (data != null && data.size() > 0) {
            for (ClassMidBean.ListBean bean : data) {
                if (1 == bean.getMsg_type()) {
                    listDevice.add(bean);
                } else if (2 == bean.getMsg_type()) {
                    listTeacher.add(bean);
                }
            }
        }
        mAdapterDevice.setList(listDevice);
        mAdapterTeacher.setList(listTeacher);
        // The remaining cooldown comes from the server; 0 or less starts no timer.
        startCount(classMidBean.getSurplus_second());

    }

    @Override
    public void getCommuniFail(Throwable throwable) {
        // Shows the tappable placeholder, which retries through getData, and hides the content and
        // the commit button.
        noNetwork.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        btCommit.setVisibility(View.GONE);
        ToastUtil.showShortToast(throwable.getMessage());
    }

    @Override
    public void setPresenter(CommuniTeacherContract.Presenter presenter) {

    }
}
