/*
 * Shows a manager's paged list of students, filtered by three status radio buttons and three
 * dropdown filters for campus, grade and source channel. Startup asks the presenter for the filter
 * conditions first, and only when they arrive does the first page of students load; the dropdowns
 * do nothing until then. Each filter change, status switch, pull-to-refresh or retry goes through
 * startRefresh, which clears the accumulated list and requests page 1 with the current filter
 * strings. Scrolling to the end requests the next page of 100. Presenter callbacks append each
 * page to one shared list and update the three status counts, or on failure reset the refresh
 * spinner or show the no-network view.
 */
package com.mimeria.teacher.erp.manager;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.Gson;
import com.mimeria.talnet.subscribers.NetProgressUtil;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.RepTabItem;
import com.mimeria.teacher.entity.model.erp.ErpStudentInfoBean;
import com.mimeria.teacher.entity.model.erp.ErpTabBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.CommonPopupWindow;
import com.mimeria.teacher.views.MsLottieOverView;
import com.mimeria.teacher.views.SpaceItemDecoration;
import com.mimeria.teacher.views.TitleBar;
import com.garrora.ms.refresh.MsRefresh;
import com.garrora.ms.refresh.MsRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of the student-management contract, so the presenter reports back through
 * the four success and fail methods. It is also the item listener for the student list and the
 * view callback the filter popup builder uses to fill its content.
 */
public class ManagerStudentActivity extends BaseActivity implements CommonPopupWindow.ViewInterface, OnItemClickListener, ManagerStudentContract.View {

    private ManagerStudentContract.Presenter presenter;
    private TitleBar titleBar;
    private View noNetWorkView;
    private RecyclerView listView;
    private ErpStudentAdapter erpStudentAdapter;
    private View emptyView;
    private RelativeLayout rlCampus;
    private RelativeLayout rlGrade;
    private RelativeLayout rlChannel;
    private ImageView ivCampus;
    private ImageView ivGrade;
    private ImageView ivChannel;
    private TextView tvMore;
    private TextView tvGrade;
    private TextView tvSeason;
    /**
     * Page number of the last requested list page, sent as a string. startRefresh resets it to 1,
     * startLoadMore raises it, and a failed later page lowers it again so a retry asks for the
     * same page.
     */
    private int page = 1;
    /**
     * Page size sent with every list request. The 100 compared against page lengths in updateUI
     * and startLoadMore must match it, or a full page would be taken as the last one, or a short
     * page as a full one.
     */
    private String pre_page = "100";
    private CommonPopupWindow popupWindow;
    private StudentTabsAdapter tabAdapter;
    /**
     * Which condition list the popup currently shows: 0 campus, 1 grade, 2 source. The popup's row
     * click handler uses it to pick which filter field and header label to write.
     */
    private int currentTab;
    /**
     * Rows shown in the popup, rebuilt from the matching condition list each time a header opens
     * it. It is the list handed to tabAdapter at construction and on every setList.
     */
    private List<RepTabItem> tabItemBeans = new ArrayList<>();
    /**
     * Filter conditions from the server, null until managerStudentTabsSuccess, which is why header
     * clicks and the retry view check it first. The selected flags of its items persist between
     * popup openings.
     */
    private ErpTabBean mTabBean;
    private List<ErpStudentInfoBean> erpStudentInfoBeans = new ArrayList<>();
    private MsRefreshLayout msRefreshLayout;
    private RecyclerView recycle_view;

    /**
     * Filter values sent with every list request. An empty string means no filter, which is what
     * picking the first row of a dropdown sets.
     */
    private String campus_id = "";
    /**
     * Status code sent with list requests: "1", "2" or "3" as set by the three radio buttons,
     * starting at "1" to match the first button.
     */
    private String status = "1";
    private String source = "";
    private String grade = "";
    /**
     * Header whose popup was opened last. A second click on the same header while its popup is
     * showing closes the popup instead of reopening it.
     */
    private int selectTab = 0;
    private String follower_id = "0";
    private String is_band_wechat = "";
    private String manager_id = "0";


    private RadioButton onlineStudent;
    private RadioButton potentialStudent;
    private RadioButton historyStudent;
    /**
     * True only after the second status button was tapped; it is passed to the student detail
     * screen when a row is tapped.
     */
    private boolean isPotential;

    @Override
    public int bindLayout() {
        return R.layout.activity_manager_student;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public boolean showBack() {
        return false;
    }

    /**
     * Wires the title bar, filter headers, both adapters, pull-to-refresh and status buttons
     * before the tab request goes out, because the callbacks of that request touch all of these
     * views.
     */
    @Override
    public void initData() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setShowBackImage(true);
        titleBar.setTitle("学生管理");
        titleBar.setLeftImageResource(R.mipmap.icon_back);
        titleBar.setRightImageResource(R.mipmap.search_icon);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoSearchStudent(ManagerStudentActivity.this);
            }
        });

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created before any listener is attached, since every reload path below calls through the
        // presenter.
        presenter = new ManagerStudentPresenter(this, this);


        initTab();

        // Holds the popup's rows; getChildView attaches it to each new popup's list.
        tabAdapter = new StudentTabsAdapter(R.layout.student_manager_tab_item, tabItemBeans);


        erpStudentAdapter = new ErpStudentAdapter(this);
        noNetWorkView = findViewById(R.id.include_no_network);
        // Inflated without a parent and given to the adapter, which shows it when the list has no
        // rows, for example right after startRefresh clears it.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_view, null);

        listView = findViewById(R.id.video_recycle_view);

        msRefreshLayout = findViewById(R.id.refreshLayout);
        msRefreshLayout.setDisableRefreshScroll(false);
        msRefreshLayout.setRefreshOverView(new MsLottieOverView(this));
        msRefreshLayout.setRefreshListener(new MsRefresh.MsRefreshListener() {
            @Override
            public void onRefresh() {
                // The layout stays unclickable while a load runs. updateUI, managerStudentListFail
                // and managerStudentTabsFail make it clickable again.
                msRefreshLayout.setClickable(false);
                // Shared static flag that stays at 1 from the start of a pull-to-refresh until
                // refreshFinished sets it back to 0.
                NetProgressUtil.manuallyRefresh = 1;
                startRefresh();
            }

            @Override
            public void refreshFinished() {
                NetProgressUtil.manuallyRefresh = 0;
            }

            @Override
            public boolean enableRefresh() {
                return true;
            }
        });

        listView.setLayoutManager(new LinearLayoutManager(this));
        // A spacing of 0 dp adds no gap between rows.
        listView.addItemDecoration(new SpaceItemDecoration(CommontUtil.dipToPix(this, 0)));
        erpStudentAdapter.setOnItemClickListener(this);

        erpStudentAdapter.setEmptyView(emptyView);
        listView.setAdapter(erpStudentAdapter);
        // Called by the adapter's load-more module when the user reaches the end. startLoadMore
        // decides from the size of the last page whether another page exists.
        erpStudentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                startLoadMore();
            }
        });

        onlineStudent = findViewById(R.id.radio0);
        onlineStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each status button sets the status code and the potential flag, then reloads
                // from page 1 and keeps the other filters.
                status = "1";
                isPotential = false;
                startRefresh();
            }
        });
        potentialStudent = findViewById(R.id.radio1);
        potentialStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "2";
                isPotential = true;
                startRefresh();
            }
        });
        historyStudent = findViewById(R.id.radio2);
        historyStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "3";
                isPotential = false;

                startRefresh();

            }
        });

        // Retries the student list with the current filters and page 1, or the tabs first if they
        // have not arrived yet.
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTabBean == null) {
                    presenter.getManagerStudentTabs();
                    return;
                }
                startRefresh();
            }
        });

        // First request of the screen. The student list itself is fetched only from
        // managerStudentTabsSuccess.
        presenter.getManagerStudentTabs();
    }

    /**
     * Binds the three filter headers. Each click either closes that header's own open popup or
     * opens a fresh popup filled with that header's conditions.
     */
    private void initTab() {
        rlCampus = findViewById(R.id.rl_campus);
        rlGrade = findViewById(R.id.rl_grade);
        rlChannel = findViewById(R.id.rl_channel);
        ivCampus = (ImageView) findViewById(R.id.iv_campus_arrow);
        ivGrade = (ImageView) findViewById(R.id.iv_grade_arrow);
        ivChannel = (ImageView) findViewById(R.id.iv_channel_arrow);
        tvMore = (TextView) findViewById(R.id.tv_campus_name);
        tvGrade = (TextView) findViewById(R.id.tv_grade_name);
        tvSeason = (TextView) findViewById(R.id.tv_channel_name);
        rlCampus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Conditions have not loaded yet, so there is nothing to list.
                if (mTabBean == null) {
                    return;
                }
                if (selectTab == 0 && popupWindow != null && popupWindow.isShowing()) {
                    defaultTabView();
                    popupWindow.dismiss();
                } else {
                    // showPopupWindow runs before showMoreView because dismissing an old popup
                    // fires its dismiss listener, which resets all headers to the idle look;
                    // highlighting afterwards keeps the campus header marked. Example: the grade
                    // popup is open and campus is tapped. The old popup is dismissed and the
                    // headers reset, then the new popup shows with the campus arrow up and its
                    // text highlighted.
                    selectTab = 0;
                    showPopupWindow(v);
                    showMoreView();
                }

            }
        });
        rlGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTabBean == null) {
                    return;
                }
                if (selectTab == 1 && popupWindow != null && popupWindow.isShowing()) {
                    defaultTabView();
                    popupWindow.dismiss();
                } else {
                    selectTab = 1;
                    showPopupWindow(v);
                    showGradeView();
                }

            }
        });
        rlChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTabBean == null) {
                    return;
                }
                if (selectTab == 2 && popupWindow != null && popupWindow.isShowing()) {
                    defaultTabView();
                    popupWindow.dismiss();
                } else {
                    selectTab = 2;
                    showPopupWindow(v);
                    showSeasonView();
                }

            }
        });
    }

    /**
     * Copies the campus conditions, with their saved selected flags, into the popup rows, then
     * marks the campus header active with an up arrow and highlight color and the other two idle.
     * Working on copies lets the shared row list be cleared and refilled for each header without
     * touching mTabBean's lists.
     */
    private void showMoreView() {

        currentTab = 0;
        tabItemBeans.clear();
        for (int i = 0; i < mTabBean.getCampusConditions().size(); i++) {
            RepTabItem bean = new RepTabItem();
            bean.setId(mTabBean.getCampusConditions().get(i).getId());
            bean.setName(mTabBean.getCampusConditions().get(i).getName());
            bean.setSelected(mTabBean.getCampusConditions().get(i).isSelected());
            tabItemBeans.add(bean);

        }
        tabAdapter.setList(tabItemBeans);
        ivCampus.setImageResource(R.mipmap.icon_up_arrow);
        ivGrade.setImageResource(R.mipmap.icon_down_arrow);
        ivChannel.setImageResource(R.mipmap.icon_down_arrow);
        tvMore.setTextColor(Color.parseColor("#2D5BFF"));
        tvGrade.setTextColor(Color.parseColor("#626D7B"));
        tvSeason.setTextColor(Color.parseColor("#626D7B"));

    }

    /**
     * Same steps as showMoreView for the grade conditions and header. It sets currentTab to 1 so
     * row taps write the grade filter.
     */
    private void showGradeView() {
        currentTab = 1;
        tabItemBeans.clear();
        for (int i = 0; i < mTabBean.getGraderConditions().size(); i++) {
            RepTabItem bean = new RepTabItem();
            bean.setId(mTabBean.getGraderConditions().get(i).getId());
            bean.setName(mTabBean.getGraderConditions().get(i).getName());
            bean.setSelected(mTabBean.getGraderConditions().get(i).isSelected());
            tabItemBeans.add(bean);

        }
        tabAdapter.setList(tabItemBeans);
        ivCampus.setImageResource(R.mipmap.icon_down_arrow);
        ivGrade.setImageResource(R.mipmap.icon_up_arrow);
        ivChannel.setImageResource(R.mipmap.icon_down_arrow);
        tvMore.setTextColor(Color.parseColor("#626D7B"));
        tvGrade.setTextColor(Color.parseColor("#2D5BFF"));
        tvSeason.setTextColor(Color.parseColor("#626D7B"));


    }

    /**
     * Same pattern for the source-channel conditions, with currentTab 2 so row taps write the
     * source filter.
     */
    private void showSeasonView() {
        currentTab = 2;
        tabItemBeans.clear();
        for (int i = 0; i < mTabBean.getSourceConditions().size(); i++) {
            RepTabItem bean = new RepTabItem();
            bean.setId(mTabBean.getSourceConditions().get(i).getId());
            bean.setName(mTabBean.getSourceConditions().get(i).getName());
            bean.setSelected(mTabBean.getSourceConditions().get(i).isSelected());
            tabItemBeans.add(bean);

        }
        tabAdapter.setList(tabItemBeans);
        ivCampus.setImageResource(R.mipmap.icon_down_arrow);
        ivGrade.setImageResource(R.mipmap.icon_down_arrow);
        ivChannel.setImageResource(R.mipmap.icon_up_arrow);
        tvMore.setTextColor(Color.parseColor("#626D7B"));
        tvGrade.setTextColor(Color.parseColor("#626D7B"));
        tvSeason.setTextColor(Color.parseColor("#2D5BFF"));
    }

    /**
     * Puts all three headers back to the idle look: down arrows and gray text. The popup's dismiss
     * listener and the close paths call it.
     */
    private void defaultTabView() {

        ivCampus.setImageResource(R.mipmap.icon_down_arrow);
        ivGrade.setImageResource(R.mipmap.icon_down_arrow);
        ivChannel.setImageResource(R.mipmap.icon_down_arrow);
        tvMore.setTextColor(Color.parseColor("#626D7B"));
        tvGrade.setTextColor(Color.parseColor("#626D7B"));
        tvSeason.setTextColor(Color.parseColor("#626D7B"));
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Builds a new popup for every opening instead of reusing one, after dismissing and dropping
     * any popup still showing. The builder gets this activity as its view callback, so
     * getChildView fills the popup's list.
     */
    private void showPopupWindow(View anchorView) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        popupWindow = new CommonPopupWindow.Builder(ManagerStudentActivity.this).
                setView(R.layout.me_shop_popup_down)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                //设置动画
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                //设置外部是否可以点击
                .setOutsideTouchable(false)
                //设置弹窗后背景颜色
                .setBackGroundLevel(1.0f)
                .create();
        // The dismiss listener is attached after showing, so each later close, whether by row tap,
        // the inner view tap or replacement by another header, resets the headers.
        popupWindow.showAsDropDown(anchorView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                defaultTabView();
            }
        });
    }

    /**
     * Puts the shared tabAdapter into the popup's list at a fixed height of 235 dp and installs
     * the row and close handlers. Because the adapter is shared, its row listener is replaced each
     * time a popup is built.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        recycle_view = view.findViewById(R.id.recycle_view);
        recycle_view.setAdapter(tabAdapter);
        recycle_view.setLayoutManager(new LinearLayoutManager(this));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommontUtil.dip2px(ManagerStudentActivity.this, 235));
        recycle_view.setLayoutParams(layoutParams);
        tabAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Marks only the tapped row selected, in the popup rows and in the matching
                // condition list of mTabBean, so reopening the same header shows the same choice.
                // Row 0 is the no-filter choice: it restores the header's default label and clears
                // the filter string. Example: in the campus popup, tapping row 2 sets campus_id to
                // that condition's id as a string and shows its name on the header. Label and
                // filter are written on every pass of the loop but always from row i, so the
                // result equals a single write.
                for (int j = 0; j < tabItemBeans.size(); j++) {
                    if (j == i) {
                        tabItemBeans.get(i).setSelected(true);

                    } else {
                        tabItemBeans.get(j).setSelected(false);
                    }
                    switch (currentTab) {
                        case 0:
                            if (j == i) {
                                mTabBean.getCampusConditions().get(i).setSelected(true);
                            } else {
                                mTabBean.getCampusConditions().get(j).setSelected(false);
                            }
                            if (i == 0) {
                                tvMore.setText("校区");
                                campus_id = "";
                            } else {
                                tvMore.setText(mTabBean.getCampusConditions().get(i).getName());
                                campus_id = mTabBean.getCampusConditions().get(i).getId() + "";
                            }

                            break;
                        case 1:
                            if (j == i) {
                                mTabBean.getGraderConditions().get(i).setSelected(true);
                            } else {
                                mTabBean.getGraderConditions().get(j).setSelected(false);
                            }
                            if (i == 0) {
                                tvGrade.setText("年级");
                                grade = "";
                            } else {
                                tvGrade.setText(mTabBean.getGraderConditions().get(i).getName());
                                grade = mTabBean.getGraderConditions().get(i).getId() + "";
                            }
                            break;
                        case 2:
                            if (j == i) {
                                mTabBean.getSourceConditions().get(i).setSelected(true);
                            } else {
                                mTabBean.getSourceConditions().get(j).setSelected(false);
                            }
                            if (i == 0) {
                                tvSeason.setText("来源渠道");
                                source = "";
                            } else {
                                tvSeason.setText(mTabBean.getSourceConditions().get(i).getName());
                                source = mTabBean.getSourceConditions().get(i).getId() + "";
                            }
                            break;
                    }


                }

                // The list reloads from page 1 with the new filter before the popup closes.
                tabAdapter.setList(tabItemBeans);
                startRefresh();
                popupWindow.dismiss();
                defaultTabView();
            }
        });
        // Tapping the popup's view with id view closes it without changing any filter.
        view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                defaultTabView();
            }
        });
    }


    /**
     * Opens the detail screen for the tapped student. The student is looked up in messageBeans,
     * which holds all pages loaded so far, so positions on later pages resolve to the right row.
     * The id goes as a string together with the potential flag and the name.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ErpStudentInfoBean.DataBean bean = messageBeans.get(position);
        IntentUtil.gotoMainStudentInfo(this, bean.getId() + "", isPotential, bean.getName());
    }

    /**
     * Parses fixed JSON into the filter conditions and one student page, then pushes that page
     * through updateUI, the same path a server response takes.
     */
    private void test() {


        Gson gson = new Gson();
        mTabBean = gson.fromJson("{\n" +
                "    \"campusConditions\": [\n" +
                "        {\n" +
                "            \"id\": 99,\n" +
                "            \"name\": \"aa洋湖校区\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 196,\n" +
                "            \"name\": \"T1\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 136,\n" +
                "            \"name\": \"产品校区产品校区产品校区产品校区产品校区\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 134,\n" +
                "            \"name\": \"前端校区前端校区前端校区前端校区前端校区\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 122,\n" +
                "            \"name\": \"加班校区加班校区加班校区加班校区加班校区\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 135,\n" +
                "            \"name\": \"后台校区后台校区后台校区后台校区后台校区\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 45,\n" +
                "            \"name\": \"朝阳校区\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 182,\n" +
                "            \"name\": \"校区校区\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 137,\n" +
                "            \"name\": \"测试校区测试校区测试校区测试校区测试校区\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 43,\n" +
                "            \"name\": \"海淀校区\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"graderConditions\": [\n" +
                "        {\n" +
                "            \"id\": 1,\n" +
                "            \"name\": \"一年级\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 2,\n" +
                "            \"name\": \"二年级\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3,\n" +
                "            \"name\": \"三年级\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 4,\n" +
                "            \"name\": \"四年级\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 5,\n" +
                "            \"name\": \"五年级\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 6,\n" +
                "            \"name\": \"六年级\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 7,\n" +
                "            \"name\": \"七年级\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 8,\n" +
                "            \"name\": \"八年级\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 9,\n" +
                "            \"name\": \"九年级\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 10,\n" +
                "            \"name\": \"高一\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 11,\n" +
                "            \"name\": \"高二\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 12,\n" +
                "            \"name\": \"高三\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 17,\n" +
                "            \"name\": \"小班\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 18,\n" +
                "            \"name\": \"中班\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 19,\n" +
                "            \"name\": \"大班\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 20,\n" +
                "            \"name\": \"学前\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"sourceConditions\": [\n" +
                "        {\n" +
                "            \"id\": 1,\n" +
                "            \"name\": \"热线\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 2,\n" +
                "            \"name\": \"外呼\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3,\n" +
                "            \"name\": \"宣传单直访\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 4,\n" +
                "            \"name\": \"门头广告直访\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 5,\n" +
                "            \"name\": \"大伞直访\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 6,\n" +
                "            \"name\": \"转介绍\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 7,\n" +
                "            \"name\": \"网络营销\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 8,\n" +
                "            \"name\": \"用户运营\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 9,\n" +
                "            \"name\": \"机构微官网\"\n" +
                "        }\n" +
                "    ]\n" +
                "}", ErpTabBean.class);
        ErpStudentInfoBean erpStudentInfoBean = gson.fromJson("{\n" +
                "    \"data\": [\n" +
                "        {\n" +
                "            \"id\": 3330,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"2019年09月\",\n" +
                "            \"grade\": \"无\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3327,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"明Legolas\",\n" +
                "            \"grade\": \"一年级\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3296,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"jj解决\",\n" +
                "            \"grade\": \"无\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3295,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"惹人\",\n" +
                "            \"grade\": \"无\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3294,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"秋8\",\n" +
                "            \"grade\": \"无\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3291,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"李明明1\",\n" +
                "            \"grade\": \"无\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3289,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"自由选择讲次1\",\n" +
                "            \"grade\": \"无\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3288,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"报名未上讲次\",\n" +
                "            \"grade\": \"四年级\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3287,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"报名讲次之后\",\n" +
                "            \"grade\": \"二年级\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3286,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"报名已开讲次\",\n" +
                "            \"grade\": \"四年级\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3285,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"报名已开课讲次\",\n" +
                "            \"grade\": \"四年级\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3280,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"aaa啊\",\n" +
                "            \"grade\": \"0\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3274,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"好\",\n" +
                "            \"grade\": \"二年级\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3273,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"张\",\n" +
                "            \"grade\": \"无\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3272,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"小周造数据3\",\n" +
                "            \"grade\": \"无\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3271,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"小周造数据2\",\n" +
                "            \"grade\": \"无\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3270,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"小周造数据1\",\n" +
                "            \"grade\": \"无\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3269,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"自动退组勿动\",\n" +
                "            \"grade\": \"无\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3268,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"测试自动退组()\",\n" +
                "            \"grade\": \"无\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 3267,\n" +
                "            \"avatar\": \"\",\n" +
                "            \"name\": \"1k(勿动)\",\n" +
                "            \"grade\": \"无\",\n" +
                "            \"parent_telephone\": \"\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"online_student_count\": 3,\n" +
                "    \"potential_student_count\": 682,\n" +
                "    \"history_student_count\": 7\n" +
                "}", ErpStudentInfoBean.class);
        updateUI(erpStudentInfoBean);


    }

    /**
     * All students loaded since the last startRefresh, across pages. It is what the adapter shows
     * and what row taps index into.
     */
    private List<ErpStudentInfoBean.DataBean> messageBeans = new ArrayList<>();
    /**
     * Only the most recent page. startLoadMore reads its size to decide whether another page
     * exists.
     */
    private List<ErpStudentInfoBean.DataBean> perPageBeans = new ArrayList<>();

    /**
     * Writes each status count into its radio button label, capping the displayed value: any count
     * above 99999 shows as 99999+, so 682 shows as 682 and 123456 as 99999+. Then it appends the
     * new page to messageBeans and tells the load-more footer whether more may follow.
     */
    private void updateUI(ErpStudentInfoBean erpStudentInfoBean) {

        String num = "";
        if (erpStudentInfoBean.getOnline_student_count() > 99999) {
            num = "99999+";
        } else {
            num = erpStudentInfoBean.getOnline_student_count() + "";
        }
        onlineStudent.setText("在读学生(" + num + ")");
        num = "";
        if (erpStudentInfoBean.getPotential_student_count() > 99999) {
            num = "99999+";
        } else {
            num = erpStudentInfoBean.getPotential_student_count() + "";
        }
        potentialStudent.setText("潜在学生(" + num + ")");
        num = "";
        if (erpStudentInfoBean.getHistory_student_count() > 99999) {
            num = "99999+";
        } else {
            num = erpStudentInfoBean.getHistory_student_count() + "";
        }
        historyStudent.setText("历史学生(" + num + ")");

        perPageBeans = erpStudentInfoBean.getData();
        // A page shorter than the 100 requested counts as the last one. Example: page 1 returns
        // 100 rows, so loading stays open; page 2 returns 37, so the footer ends and the list
        // holds 137 students.
        if (erpStudentInfoBean.getData().size() < 100) {
            erpStudentAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            erpStudentAdapter.getLoadMoreModule().loadMoreComplete();
        }
        messageBeans.addAll(perPageBeans);
        erpStudentAdapter.setList(messageBeans);
        // Ends the refresh animation with a delay argument of 700; the failure paths pass 0.
        msRefreshLayout.refreshFinished(700);
        msRefreshLayout.setClickable(true);

    }

    /**
     * Clears the accumulated list and notifies the adapter before requesting page 1, so rows from
     * the previous filter neither stay on screen nor have the new page appended to them.
     */
    private void startRefresh() {
        messageBeans.clear();
        erpStudentAdapter.notifyDataSetChanged();
        page = 1;
        // Every list request here passes the two false flags and the empty string unchanged, along
        // with the current page, page size, filters and status.
        presenter.getManagerStudentList(false, false, page + "", pre_page, "", campus_id, status, grade, source);
    }

    @Override
    public void managerStudentListSuccess(boolean isRefresh, ErpStudentInfoBean erpStudentInfoBean) {

        noNetWorkView.setVisibility(View.GONE);
        updateUI(erpStudentInfoBean);

    }

    @Override
    public void managerStudentListFail() {
        // A failed later page undoes the page increment, so the footer shows the failure and the
        // next load-more asks for the same page again. A failed first page shows the no-network
        // view instead. Example: page 3 fails, page drops back to 2, and the next load-more
        // requests 3 again.
        if (page > 1) {
            page--;
            erpStudentAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            noNetWorkView.setVisibility(View.VISIBLE);
        }
        msRefreshLayout.refreshFinished(0);
        msRefreshLayout.setClickable(true);
    }

    @Override
    public void managerStudentTabsSuccess(ErpTabBean bean) {

        // Storing the conditions enables the headers. The first list request then uses the current
        // page and the default filters.
        mTabBean = bean;
        presenter.getManagerStudentList(false, false, page + "", pre_page, "", campus_id, status, grade, source);
    }

    @Override
    public void managerStudentTabsFail() {
        // Without conditions the screen shows the no-network view. Tapping it asks for the tabs
        // again because mTabBean is still null.
        noNetWorkView.setVisibility(View.VISIBLE);
        msRefreshLayout.refreshFinished(0);
        msRefreshLayout.setClickable(true);
    }


    @Override
    public void setPresenter(ManagerStudentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Stops paging when no page has arrived yet or the last page was short. Otherwise it requests
     * the next page with the same filters and status, and updateUI appends the result.
     */
    private void startLoadMore() {

        if (perPageBeans == null || perPageBeans.size() < 100) {
            erpStudentAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        page++;
        presenter.getManagerStudentList(false, false, page + "", pre_page, "", campus_id, status, grade, source);
    }

    @Override
    public View bindView() {
        return null;
    }

}
