/*
 * Shows a paged, filterable list of classes and opens a class's detail page on tap. initData wires
 * the views and asks the presenter for the filter conditions. getTabSuccess stores them and starts
 * the first load. Every list request goes through startRefresh (page 1, list cleared) or
 * startLoadMore (next page), and both copy the current campus, room, teacher, course-type and
 * status filters into one reused request bean. getListSuccess and getListFailed handle the
 * results: they append rows, update the counts on the three status buttons and drive the load-more
 * footer. Four header tabs open a dropdown popup for one condition group; picking an entry sets
 * that filter and refreshes, as do pull-to-refresh, the status buttons and any EventBus
 * MessageEvent.
 */
package com.mimeria.teacher.erp.manager;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.mimeria.talnet.subscribers.NetProgressUtil;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.MessageEvent;
import com.mimeria.teacher.entity.model.RepTabItem;
import com.mimeria.teacher.entity.model.erp.ErpClassListRequestBean;
import com.mimeria.teacher.entity.model.erp.ErpClassListResponseBean;
import com.mimeria.teacher.entity.model.erp.ErpClassTabBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.CommonPopupWindow;
import com.mimeria.teacher.views.CustomChadLoadMoreView;
import com.mimeria.teacher.views.MsLottieOverView;
import com.mimeria.teacher.views.SpaceItemDecoration;
import com.mimeria.teacher.views.TitleBar;
import com.garrora.ms.refresh.MsRefresh;
import com.garrora.ms.refresh.MsRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级管理
 */
public class ManageClassActivity extends BaseActivity implements CommonPopupWindow.ViewInterface, OnItemClickListener, ManageClassContract.View {

    private TitleBar titleBar;
    private View emptyView;
    private MsRefreshLayout msRefreshLayout;
    private RecyclerView listView;
    private ErpClassAdapter erpClassAdapter;
    private RadioButton rbCourseGoing;
    private RadioButton rbCourseWait;
    private RadioButton rbCourseHistory;
    private View noNetWorkView;
    private View selectClass;
    private View selectCondition;
    private RecyclerView recycle_view;
    private CommonPopupWindow popupWindow;
    private StudentTabsAdapter tabAdapter;
    /**
     * Rows shown in the dropdown popup. It is rebuilt from one condition group of mTabBean each
     * time a header tab opens, and the same list instance is handed to tabAdapter.
     */
    private List<RepTabItem> tabItemBeans = new ArrayList<>();
    /**
     * Which condition group the popup currently lists (0 campus, 1 room, 2 teacher, 3 course
     * type). The popup's item click uses it to decide which group and which filter id to update.
     */
    private int currentTab;
    /**
     * Header tab that was clicked last. The tab click handlers use it so that a second click on
     * the same tab closes its open popup instead of reopening it.
     */
    private int selectedTab;
    private RelativeLayout rlCampus;
    private RelativeLayout rlGrade;
    private RelativeLayout rlChannel;
    private RelativeLayout rlLesson;
    private ImageView ivCampus;
    private ImageView ivGrade;
    private ImageView ivChannel;
    private ImageView ivLesson;
    private TextView tvMore;
    private TextView tvGrade;
    private TextView tvSeason;
    private TextView tvLesson;
    /**
     * Filter conditions from getTabSuccess. Its selected flags are updated on each pick, so
     * reopening a tab shows the earlier choice.
     */
    private ErpClassTabBean mTabBean;
    /**
     * All rows loaded since the last refresh. Each page is appended here and the whole list is
     * pushed to the adapter, so adapter positions match indexes in this list.
     */
    private List<ErpClassListResponseBean.LiveOrgClassDetailBean> messageBeans = new ArrayList<>();
    /**
     * Rows of the most recent response only. startLoadMore checks its size to decide whether
     * another page can exist.
     */
    private List<ErpClassListResponseBean.LiveOrgClassDetailBean> perPageBeans;
    /**
     * Single request object reused for every list call. Each call rewrites all of its fields, so
     * no filter value carries over unnoticed.
     */
    private ErpClassListRequestBean requestBean;
    /**
     * Filter ids start empty and become the string form of the chosen condition's id.
     */
    private String campus_id = "";
    private String room_id = "";
    private String teacher_id = "";
    private String lesson_id = "";
    /**
     * Default status value, matching the first status radio button.
     */
    private String course_status = "2";
    /**
     * Page number of the last requested page. startRefresh resets it to 1, startLoadMore raises it
     * and getListFailed lowers it again.
     */
    private int page = 1;
    /**
     * Page size sent with each request. The completeness checks in startLoadMore and
     * getListSuccess compare against the literal 20, which equals this value.
     */
    private int per_page = 20;
    private ManageClassPresenter mPresenter;

    @Override
    public int bindLayout() {
        return R.layout.activity_manage_class;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so handleData receives posted
        // MessageEvents only while the activity is alive.
        EventBus.getDefault().register(this);
        // The presenter is built directly with this activity as its view, which is why
        // setPresenter below stores nothing.
        mPresenter = new ManageClassPresenter(this, this);
        titleBar = findViewById(R.id.include_header);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setShowBackImage(true);
        titleBar.setTitle("班级管理");
        titleBar.setLeftImageResource(R.mipmap.icon_back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightImageResource(R.mipmap.search_icon);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoSearchClass(ManageClassActivity.this);
            }
        });
        // Must run before the popup-related views are used, because it looks up the header tab
        // views and their labels and attaches the click handlers that open the popup.
        initTab();
        tabAdapter = new StudentTabsAdapter(R.layout.student_manager_tab_item, tabItemBeans);
        erpClassAdapter = new ErpClassAdapter(this);
        noNetWorkView = findViewById(R.id.include_no_network);
        // Inflated without a parent and given to the list adapter as the content shown when there
        // are no rows.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_view, null);
        selectClass = findViewById(R.id.rl_select_class);
        rbCourseGoing = selectClass.findViewById(R.id.radio0);
        rbCourseWait = selectClass.findViewById(R.id.radio1);
        rbCourseHistory = selectClass.findViewById(R.id.radio2);
        // Listeners are attached before any check change happens, so setting them up does not fire
        // a request on its own.
        initRadio();
        selectCondition = findViewById(R.id.ll_select_condition);
        listView = findViewById(R.id.video_recycle_view);
        msRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh setup. The listener below starts a page-1 reload; startRefresh reads
        // requestBean, which is created further down in initData.
        msRefreshLayout.setDisableRefreshScroll(false);
        msRefreshLayout.setRefreshOverView(new MsLottieOverView(this));
        msRefreshLayout.setRefreshListener(new MsRefresh.MsRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新回调
                msRefreshLayout.setClickable(false);
                // Flag on NetProgressUtil raised for the duration of a pull refresh.
                // refreshFinished sets it back to 0.
                NetProgressUtil.manuallyRefresh = 1;
                // Stops the end-of-list load-more from firing a page request while page 1 is being
                // reloaded. Both list callbacks turn it back on.
                erpClassAdapter.getLoadMoreModule().setEnableLoadMore(false);
                startRefresh();
            }

            @Override
            public void refreshFinished() {
                //刷新完成回调
                NetProgressUtil.manuallyRefresh = 0;
            }

            @Override
            public boolean enableRefresh() {
                //返回当前是否可以下拉刷新
                return true;
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new SpaceItemDecoration(CommontUtil.dipToPix(this, 0)));
        erpClassAdapter.setOnItemClickListener(this);
        erpClassAdapter.setEmptyView(emptyView);
        listView.setAdapter(erpClassAdapter);
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-network view retries the filter-conditions request. On success
                // the normal first load follows.
                mPresenter.getTab();
            }
        });
        erpClassAdapter.getLoadMoreModule().setLoadMoreView(new CustomChadLoadMoreView());
        erpClassAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fired by the adapter's load-more module when the list is scrolled to its end.
                startLoadMore();
            }
        });
        // A fixed footer added below the rows.
        erpClassAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.common_footer_view, null));
        // Created before the first getTab call, because the list requests that follow write into
        // it.
        requestBean = new ErpClassListRequestBean();
        // Loads the filter conditions first. The class list is requested only after they arrive,
        // in getTabSuccess.
        mPresenter.getTab();
    }

    /**
     * Each status button writes its own status string and reloads from page 1. Only the newly
     * checked button acts, because the unchecked one also gets a callback with isChecked false.
     */
    private void initRadio() {
        rbCourseGoing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    course_status = "2";
                    startRefresh();
                }
            }
        });
        rbCourseWait.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    course_status = "1";
                    startRefresh();
                }
            }
        });
        rbCourseHistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The history button sends two status values joined by a comma in a single
                    // field.
                    course_status = "3,4";
                    startRefresh();
                }
            }
        });
    }

    /**
     * Requests the next page only when the last page was full. For example, if the last response
     * had 20 rows, page 1 becomes 2 and is requested; if it had 13 rows, or no response has
     * arrived yet, the footer is marked as ended and no request is sent.
     */
    private void startLoadMore() {
        if (perPageBeans == null || perPageBeans.size() < 20) {
            erpClassAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            // The page number is raised before the request and is lowered again by getListFailed
            // if the request fails. It is reset to 1 by startRefresh.
            page++;
            requestBean.setPage("" + page);
            requestBean.setPer_page("" + per_page);
            requestBean.setRoom_id(room_id);
            requestBean.setChoice_campus_id(campus_id);
            requestBean.setTeacher_id(teacher_id);
            requestBean.setCourse_type(lesson_id);
            requestBean.setCourse_status(course_status);
            mPresenter.getClassList(requestBean);
        }
    }

    /**
     * Binds the four header tabs. Each click handler either closes its own open popup or records
     * the tab, opens a fresh popup below it and fills the popup with that tab's condition group.
     */
    private void initTab() {
        rlCampus = findViewById(R.id.rl_campus);
        rlGrade = findViewById(R.id.rl_grade);
        rlChannel = findViewById(R.id.rl_channel);
        rlLesson = findViewById(R.id.rl_lesson_style);
        ivCampus = findViewById(R.id.iv_campus_arrow);
        ivGrade = findViewById(R.id.iv_grade_arrow);
        ivChannel = findViewById(R.id.iv_channel_arrow);
        ivLesson = findViewById(R.id.iv_lesson_style);
        tvMore = findViewById(R.id.tv_campus_name);
        tvGrade = findViewById(R.id.tv_grade_name);
        tvSeason = findViewById(R.id.tv_channel_name);
        tvLesson = findViewById(R.id.tv_lesson_style);
        rlCampus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab == 0 && popupWindow != null && popupWindow.isShowing()) {
                    defaultTabView();
                    popupWindow.dismiss();
                } else {
                    selectedTab = 0;
                    // The popup is opened before the show method styles the tabs. Dismissing an
                    // earlier popup resets all tab styles through its dismiss listener, and
                    // opening first lets the new highlight be applied after that reset.
                    showPopupWindow(v);
                    showMoreView();
                }
            }
        });
        rlGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab == 1 && popupWindow != null && popupWindow.isShowing()) {
                    defaultTabView();
                    popupWindow.dismiss();
                } else {
                    selectedTab = 1;
                    showPopupWindow(v);
                    showGradeView();
                }
            }
        });
        rlChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab == 2 && popupWindow != null && popupWindow.isShowing()) {
                    // This branch resets only its own arrow directly; the dismiss listener set in
                    // showPopupWindow resets all tab styles when the popup closes.
                    popupWindow.dismiss();
                    ivChannel.setImageResource(R.mipmap.icon_down_arrow);
                } else {
                    selectedTab = 2;
                    showPopupWindow(v);
                    showSeasonView();
                }
            }
        });
        rlLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab == 3 && popupWindow != null && popupWindow.isShowing()) {
                    defaultTabView();
                    popupWindow.dismiss();
                } else {
                    selectedTab = 3;
                    showPopupWindow(v);
                    showLessonView();
                }
            }
        });
    }

    /**
     * Copies the campus conditions into the popup list, keeping id, name and selected flag, then
     * highlights the campus tab and sets the other three to the default style. It relies on
     * mTabBean having been set by getTabSuccess.
     */
    private void showMoreView() {
        currentTab = 0;
        tabItemBeans.clear();
        for (int i = 0; i < mTabBean.getCampusConditions().size(); i++) {
            RepTabItem repTabItem = new RepTabItem();
            repTabItem.setId(mTabBean.getCampusConditions().get(i).getId());
            repTabItem.setName(mTabBean.getCampusConditions().get(i).getName());
            repTabItem.setSelected(mTabBean.getCampusConditions().get(i).isSelected());
            tabItemBeans.add(repTabItem);
        }
        tabAdapter.setList(tabItemBeans);
        ivCampus.setImageResource(R.mipmap.icon_up_arrow);
        ivGrade.setImageResource(R.mipmap.icon_down_arrow);
        ivChannel.setImageResource(R.mipmap.icon_down_arrow);
        ivLesson.setImageResource(R.mipmap.icon_down_arrow);
        tvMore.setTextColor(Color.parseColor("#2D5BFF"));
        tvGrade.setTextColor(Color.parseColor("#626D7B"));
        tvSeason.setTextColor(Color.parseColor("#626D7B"));
        tvLesson.setTextColor(Color.parseColor("#626D7B"));
    }

    /**
     * Same as showMoreView, but for the room conditions and the second tab.
     */
    private void showGradeView() {
        currentTab = 1;
        tabItemBeans.clear();
        for (int i = 0; i < mTabBean.getRoomConditions().size(); i++) {
            RepTabItem repTabItem = new RepTabItem();
            repTabItem.setId(mTabBean.getRoomConditions().get(i).getId());
            repTabItem.setName(mTabBean.getRoomConditions().get(i).getName());
            repTabItem.setSelected(mTabBean.getRoomConditions().get(i).isSelected());
            tabItemBeans.add(repTabItem);
        }
        tabAdapter.setList(tabItemBeans);
        ivCampus.setImageResource(R.mipmap.icon_down_arrow);
        ivGrade.setImageResource(R.mipmap.icon_up_arrow);
        ivChannel.setImageResource(R.mipmap.icon_down_arrow);
        ivLesson.setImageResource(R.mipmap.icon_down_arrow);
        tvMore.setTextColor(Color.parseColor("#626D7B"));
        tvGrade.setTextColor(Color.parseColor("#2D5BFF"));
        tvSeason.setTextColor(Color.parseColor("#626D7B"));
        tvLesson.setTextColor(Color.parseColor("#626D7B"));
    }

    /**
     * Same as showMoreView, but for the teacher conditions and the third tab.
     */
    private void showSeasonView() {
        currentTab = 2;
        tabItemBeans.clear();
        for (int i = 0; i < mTabBean.getTeacherConditions().size(); i++) {
            RepTabItem repTabItem = new RepTabItem();
            repTabItem.setId(mTabBean.getTeacherConditions().get(i).getId());
            repTabItem.setName(mTabBean.getTeacherConditions().get(i).getName());
            repTabItem.setSelected(mTabBean.getTeacherConditions().get(i).isSelected());
            tabItemBeans.add(repTabItem);
        }
        tabAdapter.setList(tabItemBeans);
        ivCampus.setImageResource(R.mipmap.icon_down_arrow);
        ivGrade.setImageResource(R.mipmap.icon_down_arrow);
        ivChannel.setImageResource(R.mipmap.icon_up_arrow);
        ivLesson.setImageResource(R.mipmap.icon_down_arrow);
        tvMore.setTextColor(Color.parseColor("#626D7B"));
        tvGrade.setTextColor(Color.parseColor("#626D7B"));
        tvSeason.setTextColor(Color.parseColor("#2D5BFF"));
        tvLesson.setTextColor(Color.parseColor("#626D7B"));
    }

    /**
     * Same as showMoreView, but for the course-type conditions and the fourth tab.
     */
    private void showLessonView() {
        currentTab = 3;
        tabItemBeans.clear();
        for (int i = 0; i < mTabBean.getCourseTypeConditions().size(); i++) {
            RepTabItem repTabItem = new RepTabItem();
            repTabItem.setId(mTabBean.getCourseTypeConditions().get(i).getId());
            repTabItem.setName(mTabBean.getCourseTypeConditions().get(i).getName());
            repTabItem.setSelected(mTabBean.getCourseTypeConditions().get(i).isSelected());
            tabItemBeans.add(repTabItem);
        }
        tabAdapter.setList(tabItemBeans);
        ivCampus.setImageResource(R.mipmap.icon_down_arrow);
        ivGrade.setImageResource(R.mipmap.icon_down_arrow);
        ivChannel.setImageResource(R.mipmap.icon_down_arrow);
        ivLesson.setImageResource(R.mipmap.icon_up_arrow);
        tvMore.setTextColor(Color.parseColor("#626D7B"));
        tvGrade.setTextColor(Color.parseColor("#626D7B"));
        tvSeason.setTextColor(Color.parseColor("#626D7B"));
        tvLesson.setTextColor(Color.parseColor("#2D5BFF"));
    }

    /**
     * Puts all four tab arrows back to the down icon and all labels back to the default color. It
     * is used whenever the popup closes.
     */
    private void defaultTabView() {
        ivCampus.setImageResource(R.mipmap.icon_down_arrow);
        ivGrade.setImageResource(R.mipmap.icon_down_arrow);
        ivChannel.setImageResource(R.mipmap.icon_down_arrow);
        ivLesson.setImageResource(R.mipmap.icon_down_arrow);
        tvMore.setTextColor(Color.parseColor("#626D7B"));
        tvGrade.setTextColor(Color.parseColor("#626D7B"));
        tvSeason.setTextColor(Color.parseColor("#626D7B"));
        tvLesson.setTextColor(Color.parseColor("#626D7B"));
    }

    /**
     * PopupWindow
     */
    private void showPopupWindow(View v) {
        // Only one popup exists at a time. A showing one is closed and dropped before a new one is
        // built.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // The window is not closed by outside touches. It is closed by clicking a tab again,
        // picking an entry or clicking the view with id view inside the layout.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.me_shop_popup_down)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(false)
                .setBackGroundLevel(1.0f)
                .create();
        popupWindow.showAsDropDown(v);
        // Any dismissal, by whatever path, restores the default tab styles.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                defaultTabView();
            }
        });
    }

    /**
     * Callback from the popup builder with the inflated popup layout. It attaches the shared
     * tabAdapter and fixes the list height at 235dp.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        recycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);
        recycle_view.setAdapter(tabAdapter);
        recycle_view.setLayoutManager(new LinearLayoutManager(this));
        RelativeLayout.LayoutParams recyclelayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommontUtil.dip2px(this, 235));
        recycle_view.setLayoutParams(recyclelayoutParams);
        // A pick updates the popup rows and the matching group in mTabBean in step. This works
        // because both lists have the same order: the popup rows were copied from that group.
        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                for (int i = 0; i < tabItemBeans.size(); i++) {
                    if (i == position) {
                        tabItemBeans.get(position).setSelected(true);
                    } else {
                        tabItemBeans.get(i).setSelected(false);
                    }
                    // Within one pass, the selected flag is set on index i of the group, while the
                    // label and filter id come from the chosen position. For example, picking
                    // position 2 of four campus entries leaves flags false, false, true, false and
                    // sets campus_id to the string form of entry 2's id.
                    switch (currentTab) {
                        case 0:
                            if (i == position) {
                                mTabBean.getCampusConditions().get(position).setSelected(true);
                            } else {
                                mTabBean.getCampusConditions().get(i).setSelected(false);
                            }
                            // Choosing the entry named "全部" puts the tab label back to its
                            // category heading. Any other choice shows that entry's name on the
                            // tab.
                            if (mTabBean.getCampusConditions().get(position).getName().equals("全部")) {
                                tvMore.setText("校区");
                            } else {
                                tvMore.setText(mTabBean.getCampusConditions().get(position).getName());
                            }
                            campus_id = "" + mTabBean.getCampusConditions().get(position).getId();
                            break;
                        case 1:
                            if (i == position) {
                                mTabBean.getRoomConditions().get(position).setSelected(true);
                            } else {
                                mTabBean.getRoomConditions().get(i).setSelected(false);
                            }
                            if (mTabBean.getRoomConditions().get(position).getName().equals("全部")) {
                                tvGrade.setText("教室");
                            } else {
                                tvGrade.setText(mTabBean.getRoomConditions().get(position).getName());
                            }
                            room_id = "" + mTabBean.getRoomConditions().get(position).getId();
                            break;
                        case 2:
                            if (i == position) {
                                mTabBean.getTeacherConditions().get(position).setSelected(true);
                            } else {
                                mTabBean.getTeacherConditions().get(i).setSelected(false);
                            }
                            if (mTabBean.getTeacherConditions().get(position).getName().equals("全部")) {
                                tvSeason.setText("老师");
                            } else {
                                tvSeason.setText(mTabBean.getTeacherConditions().get(position).getName());
                            }
                            teacher_id = "" + mTabBean.getTeacherConditions().get(position).getId();
                            break;
                        case 3:
                            if (i == position) {
                                mTabBean.getCourseTypeConditions().get(position).setSelected(true);
                            } else {
                                mTabBean.getCourseTypeConditions().get(i).setSelected(false);
                            }
                            if (mTabBean.getCourseTypeConditions().get(position).getName().equals("全部")) {
                                tvLesson.setText("授课形式");
                            } else {
                                tvLesson.setText(mTabBean.getCourseTypeConditions().get(position).getName());
                            }
                            lesson_id = "" + mTabBean.getCourseTypeConditions().get(position).getId();
                            break;
                    }
                }
                tabAdapter.setList(tabItemBeans);
                // The new filter is applied straight away by reloading from page 1. The popup is
                // then closed and the tab styles reset.
                startRefresh();
                popupWindow.dismiss();
                defaultTabView();
            }
        });
        // The view with id view in the popup layout closes the popup without changing any filter.
        view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                defaultTabView();
            }
        });
    }

    /**
     * Starts a full reload. It empties the accumulated rows and shows the empty list at once,
     * resets the page to 1 and copies every current filter into the request bean before asking the
     * presenter.
     */
    private void startRefresh() {
        messageBeans.clear();
        erpClassAdapter.setList(messageBeans);
        page = 1;
        requestBean.setPage("" + page);
        requestBean.setPer_page("" + per_page);
        requestBean.setRoom_id(room_id);
        requestBean.setChoice_campus_id(campus_id);
        requestBean.setTeacher_id(teacher_id);
        requestBean.setCourse_type(lesson_id);
        requestBean.setCourse_status(course_status);
        mPresenter.getClassList(requestBean);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // The index maps directly into messageBeans because the adapter is always given that list,
        // in order.
        IntentUtil.gotoErpClassDetail(this, messageBeans.get(i));
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Left empty because the presenter is created in initData and kept in mPresenter.
     */
    @Override
    public void setPresenter(ManageClassContract.Presenter presenter) {
    }

    /**
     * Shows the filter bar, the status buttons and the list, and hides the no-network view. It
     * then keeps the conditions and runs the first page-1 load with the default filters.
     */
    @Override
    public void getTabSuccess(ErpClassTabBean responseBean) {
        noNetWorkView.setVisibility(View.GONE);
        selectClass.setVisibility(View.VISIBLE);
        selectCondition.setVisibility(View.VISIBLE);
        msRefreshLayout.setVisibility(View.VISIBLE);
        mTabBean = responseBean;
        startRefresh();
    }

    /**
     * Shows only the no-network view, which retries on tap. It also ends any pull-refresh
     * animation and unlocks the layout.
     */
    @Override
    public void getTabFailed() {
        noNetWorkView.setVisibility(View.VISIBLE);
        selectClass.setVisibility(View.GONE);
        selectCondition.setVisibility(View.GONE);
        msRefreshLayout.setVisibility(View.GONE);
        msRefreshLayout.refreshFinished(0);
        msRefreshLayout.setClickable(true);
    }

    /**
     * Ends the refresh and re-enables load-more, which the pull refresh had turned off.
     */
    @Override
    public void getListSuccess(ErpClassListResponseBean responseBean) {
        msRefreshLayout.refreshFinished(700);
        msRefreshLayout.setClickable(true);
        // Counts above 9999 are shown as 9999+. For example, 12000 shows "(9999+)", while 9999
        // still shows "(9999)".
        if (responseBean.getCourseStatusGoing() > 9999) {
            rbCourseGoing.setText("开课中(9999+)");
        } else {
            rbCourseGoing.setText("开课中(" + responseBean.getCourseStatusGoing() + ")");
        }
        if (responseBean.getCourseStatusWait() > 9999) {
            rbCourseWait.setText("未开课(9999+)");
        } else {
            rbCourseWait.setText("未开课(" + responseBean.getCourseStatusWait() + ")");
        }
        if (responseBean.getCourseStatusFinish() > 9999) {
            rbCourseHistory.setText("历史班级(9999+)");
        } else {
            rbCourseHistory.setText("历史班级(" + responseBean.getCourseStatusFinish() + ")");
        }
        perPageBeans = responseBean.getLiveOrgClassDetail();
        erpClassAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // A page with fewer than 20 rows is treated as the last one. For example, 7 rows ends the
        // footer, while exactly 20 rows leaves load-more open for another request.
        if (responseBean.getLiveOrgClassDetail().size() < 20) {
            erpClassAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            erpClassAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Rows are appended, not replaced. A refresh still shows only page 1, because startRefresh
        // cleared messageBeans before the request.
        messageBeans.addAll(responseBean.getLiveOrgClassDetail());
        erpClassAdapter.setList(messageBeans);
    }

    @Override
    public void getListFailed() {
        msRefreshLayout.refreshFinished(0);
        msRefreshLayout.setClickable(true);
        // Undoes the page increment from startLoadMore so that a retry asks for the same page.
        // Page 1 is never lowered below 1.
        if (page > 1) {
            page--;
        }
        erpClassAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Marks the footer as failed, so the adapter's load-more can trigger startLoadMore again.
        erpClassAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void handleData(MessageEvent messageEvent) {
        startRefresh();
    }

    @Override
    public void onDestroy() {
        // Closes a showing popup so it is not left attached after the activity goes away.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
