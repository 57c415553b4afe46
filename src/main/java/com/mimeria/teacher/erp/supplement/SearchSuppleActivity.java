/*
 * Runs a search screen for make-up lesson records. Typing or pressing enter in the search view
 * goes through searchByKeyword, which starts a page 1 request through doSearch and the presenter.
 * Scrolling to the end of the list asks for the next page. Each response comes back to
 * getListSuccess or getListFailed, which clear the searching flag and let onPend send any keyword
 * typed in the meantime before results are shown. The fields searching, pendingText, page and
 * searchResultList tie these paths together. At most one request runs at a time, and the adapter
 * reads searchResultList directly, so each change to it is followed by notifyDataSetChanged.
 */
package com.mimeria.teacher.erp.supplement;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.ErpLessonTabBean;
import com.mimeria.teacher.entity.model.erp.ErpStudentInfoBean;
import com.mimeria.teacher.entity.model.erp.SuppleListBean;
import com.mimeria.teacher.entity.model.erp.SuppleListRequestBean;
import com.mimeria.teacher.views.AutoRefreshListView;
import com.mimeria.teacher.views.FairySearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchSuppleActivity extends BaseActivity implements SuppleLessonContract.View {


    private static final String INTENT_EXTRA_UID = "intent_extra_uid";
    private static final String INTENT_EXTRA_SESSION_TYPE = "intent_extra_session_type";

    private FairySearchView fairySearchView;

    private AutoRefreshListView searchResultListView;

    private SearchSuppleAdapter adapter;
    private String sessionId;
    private SuppleLessonPresenter presenter;
    /**
     * True from doSearch until getListSuccess or getListFailed. While it is true, new keyword searches are parked
     * and load-more requests are dropped.
     */
    private boolean searching;
    /**
     * Last keyword typed while a request was running, or null when nothing is parked. An empty
     * string makes onPend reset the list instead of sending a request.
     */
    private String pendingText;
    private SuppleListRequestBean requestBean;
    /**
     * Passed to onRefreshComplete together with the size of each returned batch, while the
     * requests themselves ask for 20 rows per page.
     */
    private static final int SEARCH_COUNT = 100;
    /**
     * One-based page number sent as a string. reset and new keyword searches set it back to 1, and
     * loadMoreSearchResult raises it.
     */
    private int page = 1;

    /**
     * The same list object the adapter renders, so it is cleared and filled in place and never
     * replaced.
     */
    private List<SuppleListBean.DataBean> searchResultList = new ArrayList<>();
    /**
     * Holds the latest batch from getListSuccess, whose rows are then appended to
     * searchResultList.
     */
    private List<SuppleListBean.DataBean> erpStudentInfoBeans=new ArrayList<>();
    private ErpStudentInfoBean emptyMsg;
    private View emptyView;


    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_search_supple;
    }

    @Override
    public void initData() {
        requestBean = new SuppleListRequestBean();
        // Must run before handleIntent, because reset calls notifyDataSetChanged on the adapter
        // that is created here.
        initSearchListView();

        handleIntent();
    }


    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public View bindView() {
        return null;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent before the results are
        // cleared.
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent() {
        reset();
    }




    private void initSearchListView() {
        presenter=new SuppleLessonPresenter(this,this);
        fairySearchView = (FairySearchView) findViewById(R.id.search_view);
        fairySearchView.setOnCancelClickListener(new FairySearchView.OnCancelClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        fairySearchView.setOnEditChangeListener(new FairySearchView.OnEditChangeListener() {
            @Override
            public void onEditChanged(String s) {
                searchByKeyword(s);
            }
        });
        fairySearchView.setOnEnterClickListener(new FairySearchView.OnEnterClickListener() {
            @Override
            public void onEnterClick(String s) {
                searchByKeyword(s);
                showKeyboard(false);
            }
        });
        findViewById(R.id.global_search_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Consumes down touches on the root while idle, and lets them pass through while a
                // search is running.
                return motionEvent.getAction() == MotionEvent.ACTION_DOWN && !searching;
            }
        });
        searchResultListView = (AutoRefreshListView) findViewById(R.id.searchResultList);
        emptyView = findViewById(R.id.emptyview);
        searchResultListView.setMode(AutoRefreshListView.Mode.END);
        searchResultListView.setCurrentMode(AutoRefreshListView.Mode.END);
        searchResultListView.setCommonSearch (true);
        // Stays hidden until getListSuccess shows results or the text is whitespace only.
        searchResultListView.setVisibility(View.GONE);
        searchResultListView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                showKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        searchResultListView.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {

            @Override
            public void onRefreshFromStart() {
                // Pull-from-start clears the list and reruns the current text at page 1; if a
                // request is running, doSearch parks the text instead of sending it.
                reset();
                doSearch(fairySearchView.getSearchText(), false);
            }


            @Override
            public void onRefreshFromEnd() {
                showKeyboard(false);
                loadMoreSearchResult();
            }

        });
        adapter = new SearchSuppleAdapter(this, searchResultList);
        searchResultListView.setAdapter(adapter);
        fairySearchView.setFocusOn();
    }

    private void loadMoreSearchResult() {
        if (searching) return;
        // Only runs when idle. Example: with 20 rows shown, page goes from 1 to 2 and more is
        // true, so pend does not park the text and the response is appended. With an empty list,
        // more is false and the response replaces the list.
        page += 1;

        doSearch(fairySearchView.getSearchText(), searchResultList.size() > 0);
    }

    private void searchByKeyword(String content) {
        // Empty text hides the list and clears it without sending a request.
        if (TextUtils.isEmpty(content)) {
            searchResultListView.setVisibility(View.GONE);
            reset();
        } else if (TextUtils.isEmpty(content.trim())) {
            searchResultList.clear();
            adapter.notifyDataSetChanged();
            searchResultListView.setVisibility(View.VISIBLE);
        } else {
            // A new keyword restarts paging, and its response replaces the list.
            page = 1;
            doSearch(content, false);
        }
    }

    public void doSearch(String content, boolean more) {

        // While a request is running nothing is sent; a keyword search parks its text for onPend.
        if (pend(content, more)) return;

        searching = true;
        // Page 2 is sent as "2", with a fixed 20 rows per page.
        requestBean.setPage(page + "");
        requestBean.setPer_page("20");
        requestBean.setStudent_key(content);
        // more travels as append: the presenter stores it and hands it back to getListSuccess.
        presenter.getSuppleList(more, true, requestBean);
    }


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

    private boolean pend(String content, boolean historySearch) {
        // Load-more calls never park their text. Repeated keyword calls keep only the latest text:
        // typing "a", "ab", "abc" during one request leaves "abc".
        if (searching && !historySearch) {
            this.pendingText = content;
        }
        return searching;
    }

    // Returns true when a pending keyword caused a reset or a new request
    private boolean onPend() {
        boolean handled = false;
        if (pendingText != null) {
            if (pendingText.length() == 0) {
                // A parked empty keyword clears the list and sends no request.
                reset();
                handled = true;
            } else {
                // A parked non-empty keyword starts a new request, so the response just received
                // is stale and is not shown.
                doSearch(pendingText, false);
                handled = true;
            }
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
    public void getListSuccess(boolean append, SuppleListBean erpStudentInfoBeans) {

        // The empty view shows only for a first page with no rows; an empty later page keeps the
        // earlier rows and hides it.
        if (page == 1&&erpStudentInfoBeans.getData().size()==0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        this.erpStudentInfoBeans=erpStudentInfoBeans.getData();
        // Cleared before onPend, so a parked doSearch can pass the guard in pend.
        searching = false;
        searchResultListView.onRefreshComplete(this.erpStudentInfoBeans.size(), SEARCH_COUNT, true);
        // When a parked keyword has reset the list or been sent, this response is stale and is not
        // shown.
        if (!onPend()) {
            // A keyword search replaces the list, and a load-more response is added after the
            // existing rows.
            if (!append) {
                searchResultList.clear();
            }

            searchResultList.addAll(this.erpStudentInfoBeans);
            adapter.notifyDataSetChanged();
            searchResultListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getListFailed() {
        // Clearing the flag lets later searches through, and any parked keyword is still sent.
        searching = false;
        onPend();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reruns the current text with append false for any returning activity, whatever the
        // request and result codes are.
        doSearch(fairySearchView.getSearchText(), false);
    }

    @Override
    public void getTabSuccess(ErpLessonTabBean statistics) {

    }

    @Override
    public void getTabFailed() {

    }

    @Override
    public void setPresenter(SuppleLessonContract.Presenter presenter) {

    }

    @Override
    public String getName() {
        return null;
    }
}
