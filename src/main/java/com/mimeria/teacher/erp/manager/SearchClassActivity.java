/*
 * Searches classes by keyword, pages through the results 20 at a time, and opens the class detail
 * on tap. Typing or pressing enter goes through searchByKeyword to doSearch, which asks
 * SearchClassPresenter for a page. Results arrive in searchSuccess with the append flag the
 * request carried, and failures arrive in searchFailed. Only one request runs at a time: doSearch
 * sets searching and both callbacks clear it, while pend() keeps the latest keyword for onPend()
 * to replay. A MessageEvent on the EventBus reloads the current search from page 1.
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
import com.mimeria.teacher.entity.model.MessageEvent;
import com.mimeria.teacher.entity.model.erp.ErpClassListResponseBean;
import com.mimeria.teacher.entity.model.erp.ErpStudentInfoBean;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.AutoRefreshListView;
import com.mimeria.teacher.views.FairySearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchClassActivity extends BaseActivity implements SearchClassContract.View {

    /**
     * Page size sent with each request and passed to onRefreshComplete.
     */
    private static final int SEARCH_COUNT = 20;

    private FairySearchView fairySearchView;
    /**
     * Created in initData before the search view is wired, so every doSearch finds it set.
     */
    private SearchClassPresenter mPresenter;

    private List<ErpClassListResponseBean.LiveOrgClassDetailBean> searchResultList = new ArrayList<>();
    private SearchClassAdapter adapter;

    private AutoRefreshListView searchResultListView;

    private View emptyView;
    private String sessionId;
    private boolean searching;
    private String pendingText;
    /**
     * One-based page number. reset() and a typed keyword set it back to 1, and
     * loadMoreSearchResult advances it.
     */
    private int page = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_search_student;
    }

    @Override
    public View bindView() {
        return null;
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
    public void initData() {
        // Pairs with the unregister calls in finish() and onDestroy().
        EventBus.getDefault().register(this);
        mPresenter = new SearchClassPresenter(this,this);
        initSearchListView();
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it, then clears the results.
        setIntent(intent);
        handleIntent();
    }


    private void handleIntent() {
        reset();
    }

    @Override
    public boolean showBack() {
        return false;
    }

    private void initSearchListView() {
        fairySearchView = (FairySearchView) findViewById(R.id.search_view);
        fairySearchView.setSearchHint("搜索班级名称/老师名称/课程名称");
        fairySearchView.setOnCancelClickListener(new FairySearchView.OnCancelClickListener() {
            @Override
            public void onClick() {
                finish();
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
                // Consumes a touch-down on the root only while no search is running.
                return event.getAction() == MotionEvent.ACTION_DOWN && !searching;
            }
        });

        searchResultListView = (AutoRefreshListView) findViewById(R.id.searchResultList);
        searchResultListView.setMode(AutoRefreshListView.Mode.END);
        searchResultListView.setCommonSearch(true);
        searchResultListView.setVisibility(View.GONE);
        emptyView = findViewById(R.id.emptyview);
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
                // Clears the rows and page, then re-requests the current text as a replacement.
                reset();
                doSearch(fairySearchView.getSearchText(), false);
            }

            @Override
            public void onRefreshFromEnd() {
                showKeyboard(false);
                loadMoreSearchResult();
            }
        });

        adapter = new SearchClassAdapter(this, searchResultList);
        adapter.setOnItemClickedListener(new SearchClassAdapter.OnItemClickedListener() {
            @Override
            public void onClicked(ErpClassListResponseBean.LiveOrgClassDetailBean messageBean) {
                // Hands the tapped class bean to the detail screen.
                IntentUtil.gotoErpClassDetail(SearchClassActivity.this,messageBean);
            }
        });
        searchResultListView.setAdapter(adapter);
        fairySearchView.setFocusOn();
    }

    private void loadMoreSearchResult() {
        // Blocks paging during a request, so the page advances once per reply.
        if (searching) {
            return;
        }
        page++;
        // Appends only when rows already exist; with an empty list, the advanced page is requested
        // as a replacement.
        doSearch(fairySearchView.getSearchText(), searchResultList.size() > 0);
    }

    private void searchByKeyword(String keyword) {
        // Cleared text hides and resets the list. If a request is running, the empty keyword is
        // queued so onPend resets again instead of showing that reply.
        if (TextUtils.isEmpty(keyword)) {
            searchResultListView.setVisibility(View.GONE);
            reset();
            pend(keyword, false);
        } else if (TextUtils.isEmpty(keyword.trim())) {
            searchResultList.clear();
            adapter.notifyDataSetChanged();
            searchResultListView.setVisibility(View.VISIBLE);
        } else {
            // A typed keyword restarts at page 1 here, because this doSearch never resets the page
            // itself.
            page = 1;
            doSearch(keyword, false);
        }
    }

    @Override
    public void setPresenter(SearchClassContract.Presenter presenter) {

    }

    @Override
    public void searchSuccess(boolean append, ErpClassListResponseBean responseBean) {
        // The empty view appears only for an empty first page.
        if (page == 1 && responseBean.getLiveOrgClassDetail().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        erpStudentInfoBeans = responseBean.getLiveOrgClassDetail();

        searching = false;

        // Ends the list view's refresh with the row count and the page size.
        searchResultListView.onRefreshComplete(erpStudentInfoBeans.size(), SEARCH_COUNT, true);
        // Jumps to the first row after a response that replaces the list.
        if (!append) {
            searchResultListView.setSelection(0);
        }
        // A queued keyword drops this response: an empty one resets the list, a non-empty one
        // starts its own search.
        if (onPend()) {
            return;
        }
        // A replacing reply clears the old rows first; an append reply adds after them.
        if (!append) {
            searchResultList.clear();
        }

        searchResultList.addAll(erpStudentInfoBeans);
        adapter.notifyDataSetChanged();
        searchResultListView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN,priority = 0,sticky = false)
    public void handleData(MessageEvent messageEvent) {
        // Any MessageEvent reloads the current text from page 1; the event's contents are not
        // read.
        reset();
        doSearch(fairySearchView.getSearchText(), false);
    }

    @Override
    public void searchFailed() {
        // Clears the busy flag so a queued keyword can run; the shown rows stay.
        searching = false;
        onPend();
    }

    public void doSearch(String keyword, boolean append) {
        // While a request is in flight this call is dropped; a non-append keyword is kept for
        // replay.
        if (pend(keyword, append)) {
            return;
        }
        searching = true;
        keyword.toLowerCase();
        // The append flag travels with the request and comes back in searchSuccess, so this
        // activity keeps no append field. Page and size go as strings, e.g. "2" and "20".
        mPresenter.searchClassList(append,page + "",SEARCH_COUNT+"",keyword);
    }

    /**
     * Rows of the latest reply, replaced on each success before being copied into
     * searchResultList.
     */
    private List<ErpClassListResponseBean.LiveOrgClassDetailBean> erpStudentInfoBeans = new ArrayList<>();
    private ErpStudentInfoBean emptyMsg;

    @Override
    public void onDestroy() {
        super.onDestroy();
        showKeyboard(false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        showKeyboard(false);
        // Matches the register in initData(); onDestroy() also unregisters if still registered.
        EventBus.getDefault().unregister(this);
    }

    // While a search is running, new searches are skipped; a fresh keyword is kept for later
    private boolean pend(String keyword, boolean append) {
        // Example: "c" is in flight when the text becomes "cl", so pendingText becomes "cl". When
        // the "c" reply arrives, onPend searches "cl" and discards the "c" rows.
        final boolean pend = searching;
        if (pend && !append) {
            pendingText = keyword;
        }
        return pend;
    }

    /**
     * Returns true for any queued keyword. pendingText is cleared in both branches.
     */
    private boolean onPend() {
        if (pendingText != null) {
            if (pendingText.length() == 0) {
                reset();
                pendingText = null;
                return true;
            } else {
                doSearch(pendingText, false);
                pendingText = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Does not touch searching or pendingText, so a pending request and keyword survive it.
     */
    private void reset() {
        page = 1;
        searchResultList.clear();
        adapter.notifyDataSetChanged();
    }

}
