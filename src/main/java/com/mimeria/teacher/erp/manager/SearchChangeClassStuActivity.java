/*
 * Searches students by keyword, pages through the results 100 at a time, and opens a web view for
 * the tapped student. Typing or pressing enter goes through searchByKeyword to doSearch, which
 * asks the presenter for a page; the presenter answers through studentChangeClassListSuccess or
 * studentChangeClassFail. Only one request runs at a time: doSearch sets searching and both
 * callbacks clear it. Meanwhile pend() keeps the newest keyword so that onPend() can run it once
 * the reply arrives. The page and append fields decide whether a reply replaces or extends
 * searchResultList, which the adapter displays.
 */
package com.mimeria.teacher.erp.manager;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.erp.FindStuClassChangeBean;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.AutoRefreshListView;
import com.mimeria.teacher.views.FairySearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchChangeClassStuActivity extends BaseActivity implements StudentChangeClassContract.View {

    /**
     * Page size sent with each request and passed to onRefreshComplete.
     */
    private static final int SEARCH_COUNT = 100;

    private FairySearchView fairySearchView;
    private StudentChangeClassContract.Presenter presenter;

    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, so the adapter
     * always holds the same reference.
     */
    private List<FindStuClassChangeBean.DataBean> searchResultList = new ArrayList<>();
    private SearchChangeClassStuAdapter adapter;

    private AutoRefreshListView searchResultListView;

    private View emptyView;
    private String sessionId;
    private boolean searching;
    private String pendingText;
    /**
     * One-based page number. reset() and a non-append doSearch set it back to 1, and
     * loadMoreSearchResult increments it.
     */
    private int page = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_search_change_class_stu;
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
        initSearchListView();
        handleIntent();
    }

    private void handleIntent() {
        // Starts with an empty list on page 1.
        reset();
    }

    @Override
    public boolean showBack() {
        return false;
    }

    private void initSearchListView() {
        // Created before the listeners below are wired, since any of them can reach doSearch,
        // which uses it.
        presenter = new ChangeClassStuPresenter(this, this);
        fairySearchView = (FairySearchView) findViewById(R.id.search_view);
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
                // Consumes a touch-down on the root only while no search is running; during a
                // search the touch is not consumed.
                return event.getAction() == MotionEvent.ACTION_DOWN && !searching;
            }
        });
        searchResultListView = (AutoRefreshListView) findViewById(R.id.searchResultList);
        emptyView = findViewById(R.id.emptyview);
        searchResultListView.setMode(AutoRefreshListView.Mode.END);
        searchResultListView.setCurrentMode(AutoRefreshListView.Mode.END);
        searchResultListView.setCommonSearch(true);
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
                // Clears the rows and the page, then asks again for the current text with append
                // off.
                reset();
                doSearch(fairySearchView.getSearchText(), false);
            }

            @Override
            public void onRefreshFromEnd() {
                showKeyboard(false);
                loadMoreSearchResult();
            }
        });

        adapter = new SearchChangeClassStuAdapter(this, searchResultList);
        adapter.setOnItemClickedListener(new SearchChangeClassStuAdapter.OnItemClickedListener() {
            @Override
            public void onClicked(FindStuClassChangeBean.DataBean messageBean) {
                H5Bean h5Bean = new H5Bean();
                h5Bean.setPage_type("1004");
                h5Bean.setStu_id(messageBean.getId()+"");
                h5Bean.setStu_name(messageBean.getName());
                // Opens a web view with a title built from the student's name, passing the
                // student's id and name in the H5Bean.
                IntentUtil.gotoWebView(SearchChangeClassStuActivity.this,"为"+messageBean.getName()+"调出班级",h5Bean);
            }
        });
        searchResultListView.setAdapter(adapter);
        fairySearchView.setFocusOn();
    }

    private void loadMoreSearchResult() {
        // A running request blocks paging, so the page number advances only once per reply.
        if (searching) {
            return;
        }
        page++;
        // With an empty list there is nothing to extend, so the next page is requested as a
        // replacement.
        append = searchResultList.size() > 0;
        doSearch(fairySearchView.getSearchText(), searchResultList.size() > 0);
    }

    private void searchByKeyword(String keyword) {
        // Cleared text hides and resets the list. If a request is running, pend queues the empty
        // keyword, so onPend resets again when that reply arrives instead of showing it.
        if (TextUtils.isEmpty(keyword)) {
            searchResultListView.setVisibility(View.GONE);
            reset();
            pend(keyword, false);
        } else if (TextUtils.isEmpty(keyword.trim())) {
            searchResultList.clear();
            adapter.notifyDataSetChanged();
            searchResultListView.setVisibility(View.VISIBLE);
        } else {
            doSearch(keyword, false);
        }
    }

    @Override
    public void setPresenter(StudentChangeClassContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void studentChangeClassListSuccess(FindStuClassChangeBean findStuClassChangeBean) {
        // The empty view appears only when page 1 comes back with no rows; an empty later page
        // leaves the rows already shown.
        if (page == 1 && findStuClassChangeBean.getData().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        erpStudentInfoBeans = findStuClassChangeBean.getData();

        searching = false;

        // Ends the list view's refresh with the number of rows received and the page size.
        searchResultListView.onRefreshComplete(erpStudentInfoBeans.size(), SEARCH_COUNT, true);
        // A queued keyword drops this response: an empty one resets the list, a non-empty one
        // starts its own search.
        if (onPend()) {
            return;
        }
        // A non-append reply replaces the rows; an append reply adds to them.
        if (!append) {
            searchResultList.clear();
        }

            searchResultList.addAll(erpStudentInfoBeans);
        adapter.notifyDataSetChanged();
        searchResultListView.setVisibility(View.VISIBLE);

    }

    @Override
    public void studentChangeClassFail() {
        // Clears the busy flag so a queued keyword can run; the list keeps its previous rows.
        searching = false;
        onPend();
    }

    public void doSearch(String keyword, boolean append) {
        // While a request is in flight this call is dropped; only a non-append keyword is kept for
        // replay.
        if (pend(keyword, append)) {
            return;
        }
        // A new search restarts at page 1; appending keeps the page that loadMoreSearchResult
        // advanced.
        if (!append) {
            page = 1;
        }
        this.append = append;
        searching = true;
        // Page and size are sent as strings, e.g. "3" and "100" for the third page.
        presenter.getStudentChangeClassList(page + "",SEARCH_COUNT+"",keyword);
    }

    /**
     * Rows of the latest reply. Each success replaces this list before copying it into
     * searchResultList.
     */
    private List<FindStuClassChangeBean.DataBean> erpStudentInfoBeans = new ArrayList<>();
    private FindStuClassChangeBean.DataBean emptyMsg;

    @Override
    public void onDestroy() {
        super.onDestroy();
        showKeyboard(false);
    }

    @Override
    public void finish() {
        super.finish();
        showKeyboard(false);
    }

    // While a search is running, new searches are skipped; a fresh keyword is kept for later
    private boolean pend(String keyword, boolean append) {
        // Example: "a" is in flight when the text becomes "ab", so pendingText becomes "ab". When
        // the "a" reply arrives, onPend searches "ab" and the "a" rows are discarded. Later
        // keywords overwrite earlier ones, so only the latest is replayed.
        final boolean pend = searching;
        if (pend && !append) {
            pendingText = keyword;
        }
        return pend;
    }

    /**
     * Returns true for any queued keyword. pendingText is cleared in both branches;
     * searching is already false, so the queued doSearch() is not itself pended.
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

    private boolean append;

    /**
     * Does not touch searching or pendingText, so a pending request and keyword survive it.
     */
    private void reset() {
        page = 1;
        searchResultList.clear();
        adapter.notifyDataSetChanged();
    }

}
