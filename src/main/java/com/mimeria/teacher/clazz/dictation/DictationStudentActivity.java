/*
 * Shows the dictation status of each student in one class for a chosen lesson, and lets the
 * teacher switch lessons through a drop-down grid. init reads the class ids, a starting lesson
 * index and a title from the intent, builds the views and asks DictationStudentPresenter for the
 * lesson list. getLessonListSuccess picks a lesson, sets the title and requests that lesson's
 * students, which studentListSuccess puts into the adapter. A pick in the popup repeats the same
 * steps for another lesson. The chosen lesson's id is kept in lesson_id, which the student click
 * handler, the popup and onResume all share.
 */
package com.mimeria.teacher.clazz.dictation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.DictationLessonListBean;
import com.mimeria.teacher.entity.model.HomeworkLessonBean;
import com.mimeria.teacher.entity.model.HomeworkStatusBean;
import com.mimeria.teacher.homework.HomeworkChildAdapterV2;
import com.mimeria.teacher.homework.HomeworkListPopUpAdapterV2;
import com.mimeria.teacher.interf.PopOnclickListener;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class DictationStudentActivity extends BaseActivity implements DictationStudentContract.View, CommonPopupWindow.ViewInterface {
    /**
     * Created in init before any request; every network call here goes through it, and its results
     * come back through the View callbacks below.
     */
    private DictationStudentPresenter mPresenter;
    private RecyclerView mRecyclerView;
    /**
     * Set only by getLessonListSuccess when at least one lesson arrives; the popup click handler
     * indexes into it.
     */
    private List<HomeworkLessonBean> homeworkLessonList;
    private int class_id;
    private int live_class_id;
    /**
     * Id of the lesson whose students are shown; -1 until getLessonListSuccess or a popup pick
     * sets it, and onResume reloads students only once it differs from -1.
     */
    private int lesson_id = -1;
    /**
     * -1 means no lesson was requested through the intent. A value from the intent, or from a
     * pick in the popup, is matched against a lesson's getIndex().
     */
    private int index = -1;
    private int homeworkLessonCount = 0;
    private RelativeLayout rlSwitchLesson;
    private View noNetworkView;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private Toolbar mToolbar;
    private CommonPopupWindow popupWindow;
    private ImageView ivSwitchLesson;
    private String name;
    private String titleStr;
    private HomeworkChildAdapterV2 studentListAdapter;
    private HomeworkListPopUpAdapterV2 lessonListAdapter;

    @Override
    public int bindLayout() {
        return R.layout.homeworklist_layout_v3;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void init() {
        mPresenter = new DictationStudentPresenter(this, this);
        // Missing extras fall back to 0 for the ids and -1 for index, and -1 makes
        // getLessonListSuccess pick the last lesson.
        class_id = getIntent().getIntExtra("class_id", 0);
        live_class_id = getIntent().getIntExtra("live_id", 0);
        index = getIntent().getIntExtra("index", -1);
        titleStr = getIntent().getStringExtra("title");

        initView();
    }

    public void initView() {
        lessonListAdapter = new HomeworkListPopUpAdapterV2(this);
        noNetworkView = findViewById(R.id.include_no_network);
        // Shown in place of the list after a failed request; tapping it retries the lesson list,
        // but only when class_id is positive.
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (class_id > 0) {
                    mPresenter.getLessonList(class_id);
                }
            }
        });
        rlSwitchLesson = (RelativeLayout) findViewById(R.id.rl_switch_lesson);
        ivSwitchLesson = (ImageView) findViewById(R.id.iv_arrow);
        rlSwitchLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.mipmap.pub_ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        studentListAdapter = new HomeworkChildAdapterV2(this);
        // The adapter gets the class id, the dictation flag and the title up front; the lesson id
        // is pushed later, once a lesson is chosen.
        studentListAdapter.setClass_id(class_id);
        studentListAdapter.setIsDictation(true);
        studentListAdapter.setTitleStr(titleStr);
        studentListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens the marking screen for the tapped student in the currently chosen lesson;
                // the cast assumes the adapter holds StudentHomeworkStatus rows, and titleStr + ""
                // gives the text "null" when no title extra was passed.
                IntentUtil.gotoDictionMark(DictationStudentActivity.this, class_id, live_class_id, ((HomeworkStatusBean.StudentHomeworkStatus) adapter.getData().get(position)).getStudent_id(), lesson_id, titleStr + "");
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        View header = LayoutInflater.from(this).inflate(R.layout.header_homework_list, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View empty = LayoutInflater.from(this).inflate(R.layout.common_empty_view, null);
        TextView tvTip = empty.findViewById(R.id.tv_tip);
        tvTip.setText("暂无数据");
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter shows this view whenever its list is empty, as after getLessonListSuccess
        // receives no lessons.
        studentListAdapter.setEmptyView(empty);
        studentListAdapter.setHeaderWithEmptyEnable(true);
        mRecyclerView.setAdapter(studentListAdapter);
        // First request; its result drives getLessonListSuccess or getLessonListError.
        mPresenter.getLessonList(class_id);
    }

    /**
     * The arrow flips up and the app bar background is cleared before the isShowing check, so a
     * tap while the popup is open repeats those two steps. A new window is built for each opening,
     * and its dismiss listener restores both.
     */
    private void showPopWindow() {
        appBarLayout.setBackground(null);
        ivSwitchLesson.setImageResource(R.mipmap.ic_lesson_arrow_up);
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // This activity is passed as the ViewInterface, so its getChildView receives the popup's
        // views.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.lesson_index_popup)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(1f)
                .create();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivSwitchLesson.setImageResource(R.mipmap.ic_lesson_arrow_down);
                appBarLayout.setBackgroundResource(R.drawable.bg_retangle_lesson_index);
            }
        });
        popupWindow.showAsDropDown(appBarLayout);
    }

    /**
     * Wires the popup content: a four-column lesson grid backed by lessonListAdapter, which
     * getLessonListSuccess has already filled, and a tap area with id view that closes the popup.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        RecyclerView rvPopLessonList = (RecyclerView) view.findViewById(R.id.recycle_view);
        rvPopLessonList.setLayoutManager(new GridLayoutManager(this, 4));
        rvPopLessonList.setAdapter(lessonListAdapter);
        lessonListAdapter.setOnItemClickListener(new PopOnclickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (popupWindow != null) {
                    // Grid positions count from the end of homeworkLessonList: with 5 lessons,
                    // position 0 selects element 4 and position 4 selects element 0, so the
                    // default last lesson sits in the first cell.
                    HomeworkLessonBean homeworkLessonBean = homeworkLessonList.get(homeworkLessonList.size() - position - 1);
                    index = homeworkLessonBean.getIndex();
                    // Exam and final lessons get fixed titles; any other type is titled with its
                    // index between the di and jiang strings, the same naming getLessonListSuccess
                    // uses.
                    if ("exam".equals(homeworkLessonBean.getType())) {
                        name = "期中考试";
                    } else if ("final".equals(homeworkLessonBean.getType())) {
                        name = "期末讲次";
                    } else {
                        name = getString(R.string.di) + homeworkLessonBean.getIndex() + getString(R.string.jiang);
                    }
                    // Only the picked lesson stays checked, so the grid highlights a single cell.
                    for (HomeworkLessonBean bean : homeworkLessonList) {
                        bean.setChecked(false);
                    }
                    homeworkLessonBean.setChecked(true);
                    lessonListAdapter.notifyDataSetChanged();

                    ivSwitchLesson.setImageResource(R.mipmap.ic_lesson_arrow_down);
                    appBarLayout.setBackgroundResource(R.drawable.bg_retangle_lesson_index);
                    collapsingToolbarLayout.setTitle(name);
                    // The pick is recorded before its students are requested, so the student click
                    // handler and onResume use the new lesson.
                    lesson_id = homeworkLessonBean.getId();
                    studentListAdapter.setLesson_id(lesson_id);
                    mPresenter.studentList(class_id, homeworkLessonBean.getId());
                    popupWindow.dismiss();
                }
            }
        });
        view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                appBarLayout.setBackgroundResource(R.drawable.bg_retangle_lesson_index);
            }
        });
    }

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

    /**
     * The presenter calls this from its constructor; the activity uses its own mPresenter
     * reference instead.
     */
    @Override
    public void setPresenter(DictationStudentContract.Presenter presenter) {

    }

    /**
     * Builds the screen from the lesson list, then chains the student request for the selected
     * lesson.
     */
    @Override
    public void getLessonListSuccess(DictationLessonListBean bean) {
        noNetworkView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        List<HomeworkLessonBean> lists = bean.getLists();
        HomeworkLessonBean homeworkLessonBean = null;
        if (lists.size() > 0) {
            this.homeworkLessonList = lists;
            homeworkLessonCount = bean.getTotal_count();
            // With no requested index, the last lesson in the list is chosen and its index kept;
            // for lessons with indexes 1, 2, 3, lesson 3 is chosen.
            if (index == -1) {
                homeworkLessonBean = homeworkLessonList.get(lists.size() - 1);
                index = homeworkLessonBean.getIndex();
            } else {
                // The loop does not stop at a match, so if several lessons share the index the
                // last one wins. With no match the last lesson is used, and index keeps the
                // requested value.
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getIndex() == index) {
                        homeworkLessonBean = homeworkLessonList.get(i);
                    }
                }
                if (homeworkLessonBean == null) {
                    homeworkLessonBean = homeworkLessonList.get(lists.size() - 1);
                }
            }
            if ("exam".equals(homeworkLessonBean.getType())) {
                name = "期中考试";
            } else if ("final".equals(homeworkLessonBean.getType())) {
                name = "期末讲次";
            } else {
                name = getString(R.string.di) + homeworkLessonBean.getIndex() + getString(R.string.jiang);
            }
            for (HomeworkLessonBean bean2 : homeworkLessonList) {
                bean2.setChecked(false);
            }
            homeworkLessonBean.setChecked(true);
            // The popup adapter gets the same list object, so the checked flags set here show when
            // the popup opens.
            lessonListAdapter.setBeans(homeworkLessonList);
            lessonListAdapter.notifyDataSetChanged();
            collapsingToolbarLayout.setTitle(name);
            rlSwitchLesson.setVisibility(View.VISIBLE);
            appBarLayout.setBackgroundResource(R.drawable.bg_retangle_lesson_index);
            lesson_id = homeworkLessonBean.getId();
            studentListAdapter.setLesson_id(lesson_id);
            mPresenter.studentList(class_id, homeworkLessonBean.getId());
        } else {
            // With no lessons the student list is emptied so the empty view shows, and the switch
            // row is hidden so no lesson can be picked.
            studentListAdapter.setList(new ArrayList<HomeworkStatusBean.StudentHomeworkStatus>());
            mRecyclerView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            appBarLayout.setBackground(null);
            rlSwitchLesson.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the list for the no-network view, whose tap retries getLessonList.
     */
    @Override
    public void getLessonListError(Throwable e) {
        mRecyclerView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
        appBarLayout.setBackground(null);
    }

    @Override
    public void studentListSuccess(List<HomeworkStatusBean.StudentHomeworkStatus> data) {
        noNetworkView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // A null list leaves the adapter's current rows in place.
        if (data != null) {
            studentListAdapter.setList(data);
        }
    }

    /**
     * The retry view requests the lesson list again, not just the students, so a retry re-runs
     * lesson selection.
     */
    @Override
    public void studentListError(Throwable e) {
        mRecyclerView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on each return to this screen and refreshes the chosen lesson's students. Before the
     * first lesson is chosen, lesson_id is still -1 and nothing is sent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (lesson_id != -1) {
            mPresenter.studentList(class_id, lesson_id);
        }
    }
}
