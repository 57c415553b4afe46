/*
 * Searches students by keyword and shows paged results. Typing or pressing enter in the search
 * view goes through searchByKeyword, which resets to page 1 and calls doSearch. doSearch asks the
 * presenter for up to 100 students, and the presenter answers through managerStudentListSuccess or
 * managerStudentListFail. While a request is in flight the searching flag is set, and pend stores
 * the newest keyword in pendingText; when the response arrives, onPend runs that keyword instead
 * of showing the stale result. Reaching the end of the list advances page and requests rows to
 * append, and the adapter shares the searchResultList instance with this screen.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.ErpStudentInfoBean;
import com.mimeria.teacher.entity.model.erp.ErpTabBean;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.AutoRefreshListView;
import com.mimeria.teacher.views.FairySearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchStudentActivity extends BaseActivity implements ManagerStudentContract.View {

    private static final String INTENT_EXTRA_UID = "intent_extra_uid";
    private static final String INTENT_EXTRA_SESSION_TYPE = "intent_extra_session_type";
    /**
     * Page size, sent as the request count and also passed to onRefreshComplete along with the
     * number of rows returned.
     */
    private static final int SEARCH_COUNT = 100;


    private ManagerStudentContract.Presenter presenter;

    private FairySearchView fairySearchView;
    private ErpStudentInfoBean emptyMsg;

    private String sessionId;
    private AutoRefreshListView searchResultListView;
    private SearchStudentAdapter adapter;
    /**
     * One-based page number: it goes back to 1 for each new keyword or reset and goes up by one
     * before each load-more.
     */
    private int page = 1;
    /**
     * This list is shared with the adapter, so it is only cleared and refilled in place and never
     * reassigned.
     */
    private List<ErpStudentInfoBean.DataBean> searchResultList = new ArrayList<>();

    /**
     * True from doSearch until the presenter calls back with success or failure.
     */
    private boolean searching;
    /**
     * Null means no keyword is waiting; an empty string means the field was cleared while a
     * request was running.
     */
    private String pendingText;
    private View emptyView;
    private List<ErpStudentInfoBean.DataBean> erpStudentInfoBeans = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_search_student;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void initData() {
        // The list view and adapter must exist before handleIntent, because reset calls
        // adapter.notifyDataSetChanged.
        initSearchListView();
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it rather than the launch
        // intent.
        setIntent(intent);
        handleIntent();
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }


    private void handleIntent() {
        reset();
    }

    private void initSearchListView() {
        presenter=new ManagerStudentPresenter(this,this);
        fairySearchView = (FairySearchView) findViewById(R.id.search_view);
        fairySearchView.setOnCancelClickListener(new FairySearchView.OnCancelClickListener() {
            @Override
            public void onClick() {
                SearchStudentActivity.this.finish();
            }
        });

        fairySearchView.setOnEditChangeListener(new FairySearchView.OnEditChangeListener() {
            @Override
            public void onEditChanged(String text) {
                searchByKeyword(text);
            }
        });

        fairySearchView.setOnEnterClickListener(new FairySearchView.OnEnterClickListener() {
            @Override
            public void onEnterClick(String text) {
                searchByKeyword(text);
                showKeyboard(false);
            }
        });

        findViewById(R.id.global_search_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_DOWN the root consumes the touch while no search is running and passes
                // it on during a search.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!searching) {
                        return true;
                    }
                }
                return false;
            }
        });

        searchResultListView = (AutoRefreshListView) findViewById(R.id.searchResultList);
        emptyView = (View) findViewById(R.id.emptyview);
        searchResultListView.setMode(AutoRefreshListView.Mode.END);
        searchResultListView.setCurrentMode(AutoRefreshListView.Mode.END);

        searchResultListView.setCommonSearch(true);
        // The list stays hidden until the first successful result makes it visible.
        searchResultListView.setVisibility(View.GONE);
        searchResultListView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                showKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        searchResultListView.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {
            @Override
            public void onRefreshFromStart() {
                // Pulling from the start clears rows, returns to page 1 and requests the current
                // text again as a replacement, not an append.
                reset();
                doSearch(fairySearchView.getSearchText(), false);
            }

            @Override
            public void onRefreshFromEnd() {
                showKeyboard(false);
                loadMoreSearchResult();
            }
        });

        adapter = new SearchStudentAdapter(this, searchResultList);
        adapter.setOnItemClickedListener(new SearchStudentAdapter.OnItemClickedListener() {
            @Override
            public void onClicked(ErpStudentInfoBean.DataBean data) {
                // A statusId of 2 is passed as the history flag, and the numeric id is sent as
                // text.
                boolean isHis= data.getStatusId()==2?true:false;

                IntentUtil.gotoMainStudentInfo(SearchStudentActivity.this,data.getId()+"",isHis,data.getName());
            }
        });
        searchResultListView.setAdapter(adapter);

        fairySearchView.setFocusOn();
    }

    private void loadMoreSearchResult() {
        // Without this guard, page would advance while pend silently drops the load-more request,
        // so a page would be skipped.
        if (searching) return;
        page++;
        // Rows are appended only when some are already shown; for example, page 2 with 100 rows
        // present appends, while an empty list is replaced.
        doSearch(fairySearchView.getSearchText(), searchResultList.size() > 0);
    }

    private void searchByKeyword(String text) {
        // Empty text clears everything, whitespace-only text shows an empty list without a
        // request, and any other text starts a page-1 search.
        if (TextUtils.isEmpty(text)) {
            // The return value is ignored; during a running search this records an empty pending
            // keyword, so onPend resets the list instead of showing the old result.
            pend("", false);
            searchResultListView.setVisibility(View.GONE);
            reset();
        } else if (TextUtils.isEmpty(text.trim())) {
            searchResultList.clear();
            adapter.notifyDataSetChanged();
            searchResultListView.setVisibility(View.VISIBLE);
        } else {
            page = 1;
            doSearch(text, false);
        }
    }

    public void doSearch(String text, boolean loadmore) {
        // While a request is running, a new keyword is queued and load-more calls are dropped.
        if (pend(text, loadmore)) return;
        searching = true;
        // Page and count are sent as decimal strings; for example, page 2 becomes "2" and the
        // count becomes "100".
        presenter.getManagerStudentList(loadmore,true,""+page,SEARCH_COUNT+"",text,"","","","");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The keyboard is hidden both when finishing and when destroyed, so it does not stay open
        // after the screen closes.
        showKeyboard(false);
    }

    @Override
    public void finish() {
        super.finish();
        showKeyboard(false);
    }

    /**
     * @param text     :查询关键字
     * @param loadmore :用于加载更多
     * @return false 表示没在延时中
     */
    private boolean pend(String text, boolean loadmore) {
        if (searching) {
            // Only new searches overwrite the queue, so the latest keyword wins: typing "a", "ab",
            // then "abc" during one request leaves "abc".
            if (!loadmore) {
                pendingText = text;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the pending keyword once. It returns true when that keyword was empty and the list was
     * reset, or when a non-empty keyword started a new search, which tells the caller to skip the
     * result.
     */
    private boolean onPend() {
        boolean handled = false;
        if (pendingText != null) {
            if (pendingText.length() == 0) {
                reset();
                handled = true;
            } else {
                // Callers clear searching before calling onPend, so this doSearch is not queued
                // again and starts at once.
                doSearch(pendingText, false);
                handled = true;
            }
            // Clearing the queue keeps the next response from rerunning the same keyword.
            pendingText = null;
        }
        return handled;
    }


    private void reset() {
        page = 1;
        searchResultList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(ManagerStudentContract.Presenter presenter) {

    }

    @Override
    public void managerStudentTabsSuccess(ErpTabBean erpTabBean) {

    }

    @Override
    public void managerStudentTabsFail() {

    }

    @Override
    public void managerStudentListSuccess(boolean append, ErpStudentInfoBean bean) {
        // The empty view appears only when the first page returns no rows; an empty later page
        // keeps it hidden.
        if (page==1&&bean.getData().size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }

        erpStudentInfoBeans = bean.getData();
        // The flag must drop before onPend so that a queued search can actually start.
        searching = false;
        searchResultListView.onRefreshComplete(erpStudentInfoBeans.size(), SEARCH_COUNT, true);
        // When a queued keyword was handled, this response belongs to an older keyword and is
        // discarded.
        if (onPend()) {
            return;
        }
        // A non-append result replaces the current rows, while an append adds the page after them.
        if (!append) {
            searchResultList.clear();
        }
        searchResultList.addAll(erpStudentInfoBeans);
        adapter.notifyDataSetChanged();
        searchResultListView.setVisibility(View.VISIBLE);
    }


    @Override
    public void managerStudentListFail() {
        // On failure the flag is released and any queued keyword runs; the shown rows are left
        // unchanged.
        searching = false;
        onPend();
    }
}
