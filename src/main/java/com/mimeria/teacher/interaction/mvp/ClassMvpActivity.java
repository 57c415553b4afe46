/*
 * Lets a teacher pick one student for each of three awards, the focus, discipline and note stars,
 * and submit the picks. init reads the lesson id and interaction type from the intent, wires the
 * three rows to a wheel-picker dialog and wires the submit button, then asks ClassMvpPresenter for
 * the students. getMvpSuccess then fills mStudentList and any existing picks. An id of 0 means not
 * chosen: the dialog sets the three ids, and submit sends one setting for each nonzero id.
 */
package com.mimeria.teacher.interaction.mvp;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.MvpRequestBean;
import com.mimeria.teacher.entity.model.MvpStudentBean;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

import jsc.kit.wheel.base.WheelItem;
import jsc.kit.wheel.dialog.ColumnWheelDialog;

public class ClassMvpActivity extends BaseActivity implements ClassMvpContract.View {

    private RelativeLayout mRlFocusStar;            //聚焦之星布局
    private RelativeLayout mRlDisciplineStar;       //纪律之星布局
    private RelativeLayout mRlNoteStar;             //笔记之星布局
    private TextView mFocusStar;                    //聚焦之星
    private TextView mDisciplineStar;               //纪律之星
    private TextView mNoteStar;                     //笔记之星
    private TextView mSubmitBtn;                    //提交按钮
    //已选学生id
    private int mFocusStarId;
    private int mDisciplineStarId;
    private int mNoteStarId;
    private ClassMvpPresenter mPresenter;
    /**
     * Starts empty, so the rows only show a no-students toast until getMvpSuccess replaces the
     * list; getMvpSuccess may also set it to null, which the click handlers check for.
     */
    private List<MvpStudentBean.StuListBean> mStudentList = new ArrayList<>();
    private int teachLessonId;
    /**
     * Interaction type from the intent, default 0, sent as a string with the submission.
     */
    int interactType = 0;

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
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.class_mvp_activity;
    }

    @Override
    public void init() {
        super.init();
        // Missing extras give 0 for both the lesson id and the interaction type.
        teachLessonId = getIntent().getIntExtra("teach_lesson_id", 0);
        // The presenter is created with this activity as both its view and its context.
        mPresenter = new ClassMvpPresenter(this, this);
        interactType = getIntent().getIntExtra("interact_type", 0);
        //标题栏设置
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setTitle("班级MVP");
        mTitleBar.setShowBackImage(true);
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mFocusStar = findViewById(R.id.tv_choose_point);
        mDisciplineStar = findViewById(R.id.tv_choose_discipline);
        mNoteStar = findViewById(R.id.tv_choose_note);
        mRlFocusStar = findViewById(R.id.rl_focus_star);
        mRlFocusStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStudentList == null || mStudentList.size() == 0) {
                    ToastUtil.showShortToast(ClassMvpActivity.this, "暂无学生");
                    return;
                }
                // The first row opens the dialog with type 0, the second with 1 and the third with
                // 2; createDialog uses that number to decide which row text and which id to
                // update.
                createDialog(0, mStudentList);
            }
        });

        mRlDisciplineStar = findViewById(R.id.rl_discipline_star);
        mRlDisciplineStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStudentList == null || mStudentList.size() == 0) {
                    ToastUtil.showShortToast(ClassMvpActivity.this, "暂无学生");
                    return;
                }
                createDialog(1, mStudentList);
            }
        });
        mRlNoteStar = findViewById(R.id.rl_note_star);
        mRlNoteStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStudentList == null || mStudentList.size() == 0) {
                    ToastUtil.showShortToast(ClassMvpActivity.this, "暂无学生");
                    return;
                }
                createDialog(2, mStudentList);
            }
        });
        mSubmitBtn = findViewById(R.id.btn_start);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one student must be chosen; an id of 0 counts as not chosen.
                if (mFocusStarId == 0 && mDisciplineStarId == 0 && mNoteStarId == 0) {
                    ToastUtil.showShortToast(ClassMvpActivity.this, "未选择学生");
                    return;
                }

                MvpRequestBean requestBean = new MvpRequestBean();
                MvpRequestBean.LessonInfoBean mLessonInfo = new MvpRequestBean.LessonInfoBean();
                List<MvpRequestBean.MvpSettingsBean> mMvpSet = new ArrayList<>();
                // The lesson info is read from the first student, so nothing is submitted while
                // mStudentList is null or empty.
                if (mStudentList == null || mStudentList.size() == 0) {
                    ToastUtil.showShortToast(ClassMvpActivity.this, "暂无学生");
                    return;
                }
                mLessonInfo.setClass_id(mStudentList.get(0).getClass_id());
                mLessonInfo.setLesson_id(mStudentList.get(0).getLesson_id());
                mLessonInfo.setLive_lesson_id(mStudentList.get(0).getLive_lesson_id());
                mLessonInfo.setOrg_lesson_id(mStudentList.get(0).getOrg_lesson_id());
                requestBean.setLesson_info(mLessonInfo);
                // Each chosen award becomes one setting: focus is tag 1, discipline 2 and note 3,
                // with the name taken from the row's current text. For example, picking only a
                // note star sends a single setting with tag 3.
                if (mFocusStarId != 0) {
                    MvpRequestBean.MvpSettingsBean mvp = new MvpRequestBean.MvpSettingsBean();
                    mvp.setMvp_tag_id(1);
                    mvp.setStudent_id(mFocusStarId);
                    mvp.setStudent_name(mFocusStar.getText().toString());
                    mMvpSet.add(mvp);
                }

                if (mDisciplineStarId != 0) {
                    MvpRequestBean.MvpSettingsBean mvp = new MvpRequestBean.MvpSettingsBean();
                    mvp.setMvp_tag_id(2);
                    mvp.setStudent_id(mDisciplineStarId);
                    mvp.setStudent_name(mDisciplineStar.getText().toString());
                    mMvpSet.add(mvp);
                }

                if (mNoteStarId != 0) {
                    MvpRequestBean.MvpSettingsBean mvp = new MvpRequestBean.MvpSettingsBean();
                    mvp.setMvp_tag_id(3);
                    mvp.setStudent_id(mNoteStarId);
                    mvp.setStudent_name(mNoteStar.getText().toString());
                    mMvpSet.add(mvp);
                }
                requestBean.setMvp_settings(mMvpSet);
                // The activity stays open here; it closes only when submitSuccess is called.
                mPresenter.submitMvpStudent(requestBean, interactType + "");
            }
        });
        initStudentData();
    }

    /**
     * 初始化
     */
    private void initStudentData() {
        mPresenter.getMvpStudent(teachLessonId + "");
    }

    /**
     * Shows a single-column wheel of student names for the award chosen by type (0 focus, 1
     * discipline, any other value note). On OK, it writes the chosen name into that row and the
     * matching student's id into that row's field. The wheel opens on the student currently chosen
     * for that award.
     */
    private ColumnWheelDialog createDialog(final int type, final List<MvpStudentBean.StuListBean> mSections) {
        final WheelItem[] items = initItems(mSections);
        ColumnWheelDialog dlg = new ColumnWheelDialog(this);
        dlg.show();
        dlg.setItemVerticalSpace(10);
        dlg.setTitle("");
        dlg.setCancelButton(getResources().getString(R.string.Common_cancel), null);
        dlg.setOKButton(getResources().getString(R.string.Common_confirm), new ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem>() {
            @Override
            public boolean callBack(View view, WheelItem column1, WheelItem column2, WheelItem column3, WheelItem column4, WheelItem column5) {
                // A null selection writes an empty name into the row.
                String selectStudent = "";
                if (column1 != null) {
                    selectStudent = column1.getShowText() + "";
                }
                if (type == 0) {
                    mFocusStar.setText(selectStudent);
                    // This dark color marks a row as filled; getMvpSuccess uses the same value.
                    mFocusStar.setTextColor(Color.parseColor("#202428"));
                } else if (type == 1) {
                    mDisciplineStar.setText(selectStudent);
                    mDisciplineStar.setTextColor(Color.parseColor("#202428"));
                } else {
                    mNoteStar.setText(selectStudent);
                    mNoteStar.setTextColor(Color.parseColor("#202428"));
                }
                // The id is found from the position of the chosen wheel item; if nothing matches,
                // the previous id is kept.
                for (int i = 0; i < items.length; i++) {
                    // Items are matched by identity against the array that initItems built, so
                    // index i also indexes mSections.
                    if (items[i] != column1) {
                        continue;
                    }
                    MvpStudentBean.StuListBean s = mSections.get(i);
                    if (type == 0) {
                        mFocusStarId = s.getStudent_id();
                    } else if (type == 1) {
                        mDisciplineStarId = s.getStudent_id();
                    } else {
                        mNoteStarId = s.getStudent_id();
                    }
                }
                return false;
            }
        });
        //初始化选项
        dlg.setItems(items, null, null, null, null);
        // Starts at 0, so if the current id matches no student, for example while it is still 0,
        // the wheel opens on the first name; with duplicate ids the last match wins.
        int position = 0;
        // Every call site passes mStudentList as mSections, so these indexes line up with the
        // wheel items.
        for (int i = 0; i < mStudentList.size(); i++) {
            MvpStudentBean.StuListBean s = mStudentList.get(i);
            if (type == 0) {
                if (mFocusStarId == s.getStudent_id()) {
                    position = i;
                }
            } else if (type == 1) {
                if (mDisciplineStarId == s.getStudent_id()) {
                    position = i;
                }
            } else {
                if (mNoteStarId == s.getStudent_id()) {
                    position = i;
                }
            }
        }
        dlg.setSelected(position, 0, 0, 0, 0);
        return dlg;
    }


    /**
     * One wheel item per student, in list order, showing the student's name.
     */
    private WheelItem[] initItems(List<MvpStudentBean.StuListBean> mSections) {
        WheelItem[] items = new WheelItem[mSections.size()];
        for (int i = 0; i < mSections.size(); i++) {
            WheelItem item = new WheelItem(mSections.get(i).getStudent_name());
            items[i] = item;
        }
        return items;
    }

    /**
     * The presenter is created in init, so the value passed here is ignored.
     */
    @Override
    public void setPresenter(ClassMvpContract.Presenter presenter) {

    }

    @Override
    public void getMvpSuccess(MvpStudentBean studentBean) {
        // Replaces the list with the server's, which may be null; the click handlers check for
        // both null and empty.
        mStudentList = studentBean.getStu_list();
        // An existing pick fills its row only when its name is non-null and non-empty; the row
        // then gets the dark color and its id, so submit resends it unless it is changed. getOne
        // maps to focus, getTwo to discipline and getThree to note.
        if (studentBean.getMvp_list() != null) {
            if (studentBean.getMvp_list().getOne() != null && studentBean.getMvp_list().getOne().getStudent_name() != null && !studentBean.getMvp_list().getOne().getStudent_name().equals("")) {
                mFocusStar.setText(studentBean.getMvp_list().getOne().getStudent_name());
                mFocusStar.setTextColor(Color.parseColor("#202428"));
                mFocusStarId = studentBean.getMvp_list().getOne().getStudent_id();
            }
            if (studentBean.getMvp_list().getTwo() != null && studentBean.getMvp_list().getTwo().getStudent_name() != null && !studentBean.getMvp_list().getTwo().getStudent_name().equals("")) {
                mDisciplineStar.setText(studentBean.getMvp_list().getTwo().getStudent_name());
                mDisciplineStar.setTextColor(Color.parseColor("#202428"));
                mDisciplineStarId = studentBean.getMvp_list().getTwo().getStudent_id();
            }
            if (studentBean.getMvp_list().getThree() != null && studentBean.getMvp_list().getThree().getStudent_name() != null && !studentBean.getMvp_list().getThree().getStudent_name().equals("")) {
                mNoteStar.setText(studentBean.getMvp_list().getThree().getStudent_name());
                mNoteStar.setTextColor(Color.parseColor("#202428"));
                mNoteStarId = studentBean.getMvp_list().getThree().getStudent_id();
            }
        }
    }

    /**
     * Leaves the rows and mStudentList as they were.
     */
    @Override
    public void getMvpFailed() {

    }

    @Override
    public void submitSuccess() {
        ToastUtil.showShortToast(this, "保存成功");
        finish();
    }

    /**
     * The screen stays open with the current choices unchanged.
     */
    @Override
    public void submitFailed() {

    }
}
