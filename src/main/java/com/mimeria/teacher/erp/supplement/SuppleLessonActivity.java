/*
 * Shows a paged list of make-up lesson records with four drop-down filters, and opens a record's
 * detail screen when it is tapped. initData wires the views and asks the presenter for the filter
 * conditions. getTabSuccess stores them in mTabBean, makes each list's first entry the active
 * filter and calls startRefresh. Each filter header opens a new popup whose list shares tabAdapter
 * and tabItemBeans; picking an item updates both the popup copy and mTabBean, stores the chosen id
 * and reloads from page 1. Paging appends each page to messageBeans, and the size of the last page
 * decides whether more can be loaded.
 */
package com.mimeria.teacher.erp.supplement;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.RepTabItem;
import com.mimeria.teacher.entity.model.erp.ErpLessonTabBean;
import com.mimeria.teacher.entity.model.erp.SuppleListBean;
import com.mimeria.teacher.entity.model.erp.SuppleListRequestBean;
import com.mimeria.teacher.erp.manager.StudentTabsAdapter;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.CommonPopupWindow;
import com.mimeria.teacher.views.CustomChadLoadMoreView;
import com.mimeria.teacher.views.SpaceItemDecoration;
import com.mimeria.teacher.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view (tab and list callbacks), as the item click listener for the record
 * list, and as the popup's view callback through getChildView.
 */
public class SuppleLessonActivity extends BaseActivity implements CommonPopupWindow.ViewInterface, OnItemClickListener, SuppleLessonContract.View {

    private SuppleLessonPresenter mPresenter;
    private TitleBar titleBar;
    private RecyclerView listView;
    private View noNetWorkView;
    private View emptyView;
    private View selectCondition;
    private StudentTabsAdapter tabAdapter;
    private SuppleListAdapter suppleListAdapter;
    /**
     * Items shown in the popup list. They are rebuilt from one of the four condition lists in
     * mTabBean each time a header is opened, and tabAdapter holds this same list, so edits here
     * are what the popup displays.
     */
    private List<RepTabItem> tabItemBeans = new ArrayList<>();

    /**
     * Every record loaded since the last refresh; startRefresh empties it, and getListSuccess
     * appends each page before handing the whole list to the adapter.
     */
    private List<SuppleListBean.DataBean> messageBeans = new ArrayList<>();
    /**
     * Records of the most recent page only; startLoadMore reads its size to decide whether another
     * page can exist.
     */
    private List<SuppleListBean.DataBean> perPageBeans = new ArrayList<>();
    /**
     * Filter conditions from the last successful getTab. It is null until then, and both the show
     * methods and the popup item click dereference it, so no header should open before
     * getTabSuccess.
     */
    private ErpLessonTabBean mTabBean;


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

    private RecyclerView recycle_view;

    /**
     * Which condition list tabItemBeans currently mirrors (0 campus, 1 teacher, 2 duty, 3 make-up
     * status); the popup item click uses it to choose the list in mTabBean to update.
     */
    private int currentTab;
    /**
     * Header whose popup was opened last; a second tap on the same header while its popup is
     * showing closes the popup instead of reopening it.
     */
    private int selectedTab;

    private CommonPopupWindow popupWindow;

    /**
     * Ids of the chosen filters, held as strings. They are set from the first condition entries in
     * getTabSuccess and from popup picks, and both startRefresh and startLoadMore copy them into
     * requestBean.
     */
    private String campus_id = "";
    private String teacher_id = "";
    private String duty_id = "";
    private String lesson_id = "";

    /**
     * One request object is reused for every list call, so any field a caller does not set keeps
     * its previous value.
     */
    private SuppleListRequestBean requestBean;

    /**
     * Number of the last requested page, starting at 1; per_page is sent as the page size and
     * compared with the returned count.
     */
    private int page = 1;
    private int per_page = 20;

    @Override
    public int bindLayout() {
        return R.layout.activity_supple_lesson;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void init() {

    }

    @Override
    public void setPresenter(SuppleLessonContract.Presenter presenter) {

    }

    @Override
    public Fragment getContentFragment() {
        return null;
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
    public void initData() {

        // The presenter is created first because the retry click and the initial load both call
        // it.
        mPresenter = new SuppleLessonPresenter(this, this);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setShowBackImage(true);
        titleBar.setTitle("补课管理");
        titleBar.setLeftImageResource(R.mipmap.icon_back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightImageResource(R.mipmap.search_icon);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.gotoSearchSupple(SuppleLessonActivity.this);
            }
        });

        // initTab must run before getTabSuccess, which writes to the header text views that
        // initTab looks up.
        initTab();
        tabAdapter = new StudentTabsAdapter(R.layout.student_manager_tab_item, tabItemBeans);
        suppleListAdapter = new SuppleListAdapter(this);
        noNetWorkView = findViewById(R.id.include_no_network);
        // Inflated without a parent and given to the adapter, which shows it while the list has no
        // items.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_view,null);

        selectCondition = findViewById(R.id.ll_select_condition);

        listView = findViewById(R.id.recycle_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new SpaceItemDecoration(CommontUtil.dipToPix(this, 0)));
        suppleListAdapter.setOnItemClickListener(this);
        suppleListAdapter.setEmptyView(emptyView);
        listView.setAdapter(suppleListAdapter);

        // Retry reloads the conditions; on success getTabSuccess resets every filter to its first
        // entry and refreshes the list.
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getTab();
            }
        });

        suppleListAdapter.getLoadMoreModule().setLoadMoreView(new CustomChadLoadMoreView());
        // Called as the user scrolls near the end of the list, as long as the load-more module has
        // not been ended.
        suppleListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                startLoadMore();
            }
        });
        suppleListAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.common_footer_view,null));

        requestBean = new SuppleListRequestBean();

        // Only the conditions are requested here; the first list request comes from getTabSuccess
        // once they arrive.
        mPresenter.getTab();
    }

    /**
     * Requests the next page with the current filters. Example: the first page returns 20 records,
     * so loadMoreComplete lets scrolling reach this method; perPageBeans holds 20 and page goes
     * from 1 to 2. If page 2 returns 7, getListSuccess ends load-more, and any later call stops at
     * the check because 7 is under 20.
     */
    private void startLoadMore(){
        // A missing or short last page means there are no more records, so loading is ended
        // without a request.
        if(perPageBeans == null || perPageBeans.size()<20){
            suppleListAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        page= page+1;
        requestBean.setPage(""+page);
        requestBean.setPer_page(""+per_page);
        requestBean.setChoice_campus_id(campus_id);
        requestBean.setTeacher_id(teacher_id);
        requestBean.setDuty(duty_id);
        requestBean.setMake_up_status(lesson_id);

        mPresenter.getSuppleList(true,true,requestBean);
    }

    /**
     * Looks up the four filter headers and gives each a click handler that toggles its popup. It
     * must run before the show methods, which restyle these views.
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
            public void onClick(View view) {
                // The same header was tapped while its popup is open, so the popup is closed and
                // the header styling reset.
                if(selectedTab == 0 && popupWindow!=null &&  popupWindow.isShowing()){
                    defaultTabView();
                    popupWindow.dismiss();
                }
                else {
                    // Otherwise the header is recorded, any open popup is replaced, and then the
                    // shared list is filled. The fill comes after showPopupWindow because
                    // dismissing the previous popup runs its dismiss listener, which resets all
                    // header styling; calling showMoreView afterwards highlights this header
                    // again.
                    selectedTab = 0;
                    showPopupWindow(view);
                    showMoreView();
                }

            }
        });

        rlGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectedTab == 1 && popupWindow!=null &&  popupWindow.isShowing()){
                    defaultTabView();
                    popupWindow.dismiss();
                }
                else {
                    selectedTab = 1;
                    showPopupWindow(view);
                    showGradeView();
                }
            }
        });

        rlChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectedTab == 2 && popupWindow!=null &&  popupWindow.isShowing()){
                    // No reset call here; the popup's dismiss listener runs defaultTabView anyway.
                    popupWindow.dismiss();
                    ivChannel.setImageResource(R.mipmap.icon_down_arrow);
                }
                else
                {
                    selectedTab = 2;
                    showPopupWindow(view);
                    showSeasonView();
                }
            }
        });

        rlLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectedTab == 3 && popupWindow!=null &&  popupWindow.isShowing()){
                    defaultTabView();
                    popupWindow.dismiss();
                }
                else {
                    selectedTab = 3;
                    showPopupWindow(view);
                    showLessonView();
                }
            }
        });
    }

    /**
     * Copies the campus conditions, with their selected flags, into tabItemBeans so the popup
     * shows the last pick. It then marks this header as open with the up arrow and highlight
     * color, and returns the other three headers to normal.
     */
    private void showMoreView() {
        currentTab = 0;
        tabItemBeans.clear();
        for(int i=0; i<mTabBean.getCampusConditions().size();i++){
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
        ivLesson.setImageResource(R.mipmap.icon_down_arrow);

        tvMore.setTextColor(Color.parseColor("#2D5BFF"));
        tvGrade.setTextColor(Color.parseColor("#626D7B"));
        tvSeason.setTextColor(Color.parseColor("#626D7B"));
        tvLesson.setTextColor(Color.parseColor("#626D7B"));
    }

    /**
     * Same steps as showMoreView, using the teacher conditions and the second header.
     */
    private void showGradeView(){
        currentTab = 1;
        tabItemBeans.clear();
        for(int i=0; i<mTabBean.getTeacherConditions().size();i++){
            RepTabItem bean = new RepTabItem();
            bean.setId(mTabBean.getTeacherConditions().get(i).getId());
            bean.setName(mTabBean.getTeacherConditions().get(i).getName());
            bean.setSelected(mTabBean.getTeacherConditions().get(i).isSelected());
            tabItemBeans.add(bean);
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
     * Same steps as showMoreView, using the duty conditions and the third header.
     */
    private void showSeasonView(){
        currentTab = 2;
        tabItemBeans.clear();
        for(int i=0; i<mTabBean.getDutyConditions().size();i++){
            RepTabItem bean = new RepTabItem();
            bean.setId(mTabBean.getDutyConditions().get(i).getId());
            bean.setName(mTabBean.getDutyConditions().get(i).getName());
            bean.setSelected(mTabBean.getDutyConditions().get(i).isSelected());
            tabItemBeans.add(bean);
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
     * Same steps as showMoreView, using the make-up status conditions and the fourth header.
     */
    private void showLessonView(){
        currentTab = 3;
        tabItemBeans.clear();
        for(int i=0; i<mTabBean.getMakeUpStatusConditions().size();i++){
            RepTabItem bean = new RepTabItem();
            bean.setId(mTabBean.getMakeUpStatusConditions().get(i).getId());
            bean.setName(mTabBean.getMakeUpStatusConditions().get(i).getName());
            bean.setSelected(mTabBean.getMakeUpStatusConditions().get(i).isSelected());
            tabItemBeans.add(bean);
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
     * Returns all four headers to the down arrow and the normal text color; header texts set by
     * earlier picks stay as they are.
     */
    private void defaultTabView(){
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
     * Builds a new popup each time a header is opened rather than reusing one. Any popup still
     * showing is dismissed and dropped first, so only one is open at a time.
     */
    private void showPopupWindow(View parent) {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        // This activity is passed as the view callback, so getChildView binds the shared
        // tabAdapter to the popup's list.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.me_shop_popup_down)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                //设置进出动画
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                //设置外部是否可以点击
                .setOutsideTouchable(false)
                .setBackGroundLevel(1.0f)
                .create()

        ;
        // Shown directly below the tapped header.
        popupWindow.showAsDropDown(parent);

        // Set after showing. Every dismissal resets the headers, including the one done by
        // showPopupWindow when it replaces this popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                defaultTabView();
            }
        });
    }

    /**
     * Sets up the popup content: the list gets the shared tabAdapter at a fixed height of 235dp,
     * and its item click applies the chosen filter.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        recycle_view = view.findViewById(R.id.recycle_view);
        recycle_view.setAdapter(tabAdapter);
        recycle_view.setLayoutManager(new LinearLayoutManager(this));
        RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommontUtil.dip2px(this,235));
        recycle_view.setLayoutParams(layoutParams);
        // Set on every popup creation, replacing the previous listener on the shared adapter.
        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Keeps a single choice: only the clicked position stays selected, both in
                // tabItemBeans and in the matching mTabBean list. mTabBean must change too,
                // because the show methods rebuild tabItemBeans from it the next time the popup
                // opens. Example: clicking position 2 of four teacher items leaves only index 2
                // selected in both lists.
                for(int i=0; i<tabItemBeans.size(); i++){
                    if(i == position)
                        tabItemBeans.get(position).setSelected(true);
                    else
                        tabItemBeans.get(i).setSelected(false);

                    // Each pass of the loop also rewrites the header text and id from the clicked
                    // position, so after the loop they hold the clicked entry whatever i was.
                    switch (currentTab){
                        case 0:
                            if(i == position)
                                mTabBean.getCampusConditions().get(position).setSelected(true);
                            else mTabBean.getCampusConditions().get(i).setSelected(false);
                            // An entry named 全部 restores the header's default label, the same one
                            // getTabSuccess sets; any other entry shows its own name. The entry's
                            // id is stored and sent either way.
                            if(mTabBean.getCampusConditions().get(position).getName().equals("全部"))
                                tvMore.setText("校区");
                            else tvMore.setText(mTabBean.getCampusConditions().get(position).getName());
                            campus_id = ""+mTabBean.getCampusConditions().get(position).getId();
                            break;
                        case 1:
                            if(i == position)
                                mTabBean.getTeacherConditions().get(position).setSelected(true);
                            else mTabBean.getTeacherConditions().get(i).setSelected(false);
                            if(mTabBean.getTeacherConditions().get(position).getName().equals("全部"))
                                tvGrade.setText("老师");
                            else tvGrade.setText(mTabBean.getTeacherConditions().get(position).getName());
                            teacher_id = ""+mTabBean.getTeacherConditions().get(position).getId();
                            break;
                        case 2:
                            if(i == position)
                                mTabBean.getDutyConditions().get(position).setSelected(true);
                            else mTabBean.getDutyConditions().get(i).setSelected(false);
                            if(mTabBean.getDutyConditions().get(position).getName().equals("全部"))
                                tvSeason.setText("考勤状态");
                            else tvSeason.setText(mTabBean.getDutyConditions().get(position).getName());
                            duty_id = ""+mTabBean.getDutyConditions().get(position).getId();
                            break;
                        case 3:
                            if(i == position)
                                mTabBean.getMakeUpStatusConditions().get(position).setSelected(true);
                            else mTabBean.getMakeUpStatusConditions().get(i).setSelected(false);
                            if(mTabBean.getMakeUpStatusConditions().get(position).getName().equals("全部"))
                                tvLesson.setText("补课状态");
                            else tvLesson.setText(mTabBean.getMakeUpStatusConditions().get(position).getName());
                            lesson_id = ""+mTabBean.getMakeUpStatusConditions().get(position).getId();
                            break;
                    }

                }
                // Refreshes the popup list, reloads page 1 with the new filter, then closes the
                // popup.
                tabAdapter.setList(tabItemBeans);
                startRefresh();
                popupWindow.dismiss();
                defaultTabView();
            }
        });

        // Tapping the popup element with id view closes the popup without changing any filter.
        view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                defaultTabView();
            }
        });
    }

    /**
     * Tapping a record opens its student screen. The record is read from the adapter's data at the
     * tapped position.
     */
    @Override
    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        SuppleListBean.DataBean dataBean = (SuppleListBean.DataBean) adapter.getData().get(position);
        IntentUtil.gotoLessonStudentActivity(this,dataBean);

    }

    /**
     * Restarts paging: empties the accumulated records and requests page 1 with all four filters.
     * The student key is set to an empty string here, while startLoadMore leaves it as it is.
     */
    private void startRefresh(){
        messageBeans.clear();
        page = 1;
        requestBean.setPage(""+page);
        requestBean.setStudent_key("");
        requestBean.setPer_page(""+per_page);
        requestBean.setChoice_campus_id(campus_id);
        requestBean.setTeacher_id(teacher_id);
        requestBean.setDuty(duty_id);
        requestBean.setMake_up_status(lesson_id);

        mPresenter.getSuppleList(true,true,requestBean);
    }


    /**
     * Assumes each condition list has at least one entry, since get(0) on an empty list throws
     * IndexOutOfBoundsException. The first entry of each list becomes the active filter and the
     * headers get their default labels, then page 1 is loaded.
     */
    @Override
    public void getTabSuccess(ErpLessonTabBean tagBean) {
        noNetWorkView.setVisibility(View.GONE);
        selectCondition.setVisibility(View.VISIBLE);
        mTabBean = tagBean;
        campus_id = ""+tagBean.getCampusConditions().get(0).getId();
        teacher_id = ""+tagBean.getTeacherConditions().get(0).getId();
        duty_id = ""+tagBean.getDutyConditions().get(0).getId();
        lesson_id = ""+tagBean.getMakeUpStatusConditions().get(0).getId();
        tvMore.setText("校区");
        tvGrade.setText("老师");
        tvSeason.setText("考勤状态");
        tvLesson.setText("补课状态");
        startRefresh();
    }

    /**
     * Hides the filters and shows the retry view, whose click calls getTab again.
     */
    @Override
    public void getTabFailed() {
        noNetWorkView.setVisibility(View.VISIBLE);
        selectCondition.setVisibility(View.GONE);

    }

    /**
     * Refresh and load-more responses are handled the same way; isRefresh is not read. A page
     * shorter than per_page ends load-more; otherwise it is marked complete, so a further scroll
     * can call startLoadMore. The page is appended to messageBeans, which startRefresh has emptied
     * for a refresh, and the full list is set on the adapter.
     */
    @Override
    public void getListSuccess(boolean isRefresh, SuppleListBean bean) {
        List<SuppleListBean.DataBean> perBean = bean.getData();
        perPageBeans = perBean;
        if(perBean.size()<per_page){
            suppleListAdapter.getLoadMoreModule().loadMoreEnd();
        }
        else {
            suppleListAdapter.getLoadMoreModule().loadMoreComplete();
        }

        messageBeans.addAll(perBean);
        suppleListAdapter.setList(messageBeans);
    }

    /**
     * A failed list load is shown the same way as a failed condition load, and the retry starts
     * over from getTab.
     */
    @Override
    public void getListFailed() {
        noNetWorkView.setVisibility(View.VISIBLE);
        selectCondition.setVisibility(View.GONE);
    }

    /**
     * Whenever a started activity returns, page 1 is reloaded with the current filters, whatever
     * the request and result codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        startRefresh();
    }
}
