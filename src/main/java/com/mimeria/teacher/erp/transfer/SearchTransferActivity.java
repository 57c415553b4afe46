/*
 * Search screen for students to transfer. Each edit or enter in the search box sends a paged query
 * (20 rows per page) through TransferClassPresenter, and scrolling to the end appends the next
 * page. The `searching` flag allows one request at a time. A keyword typed during a request is
 * kept in pendingText and run once the current response arrives, and that stale response is then
 * discarded. The school id comes from the saved "profile" JSON and goes with every query. reset()
 * clears the shared result list and sets page back to 1.
 */
package com.mimeria.teacher.erp.transfer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.entity.model.erp.ErpStudentInfoBean;
import com.mimeria.teacher.erp.manager.SearchStudentAdapter;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.views.AutoRefreshListView;
import com.mimeria.teacher.views.FairySearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchTransferActivity extends BaseActivity implements TransferClassContract.View{
    private final static String INTENT_EXTRA_UID = "intent_extra_uid";
    private static final String INTENT_EXTRA_SESSION_TYPE = "intent_extra_session_type";
    private TransferClassPresenter mPresenter;
    private AutoRefreshListView searchResultListView;
    /**
     * Sent as the per-page count and also passed to the list when a refresh completes.
     */
    private static final int SEARCH_COUNT = 20;
    /**
     * Backs the adapter directly. It is changed in place and then notifyDataSetChanged is called.
     */
    private List<ErpStudentInfoBean.DataBean> searchResultList = new ArrayList<>();
    private List<ErpStudentInfoBean.DataBean> perPageBeans = new ArrayList<>();
    private List<ErpStudentInfoBean.DataBean> erpStudentInfoBeans = new ArrayList<>();
    private SearchStudentAdapter adapter;
    private FairySearchView fairySearchView;
    /**
     * null means nothing is pending. An empty string means the pending action is a reset rather
     * than a query.
     */
    private String pendingText;
    private boolean searching;
    /**
     * The page number starts at 1. It only goes up through loadMoreSearchResult and goes back to 1
     * on reset or on a new keyword.
     */
    private int page = 1;
    private ErpStudentInfoBean emptyMsg;
    private String sessionId;
    private View emptyView;
    private String school_id;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_search_student;
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public void setPresenter(TransferClassContract.Presenter presenter) {

    }

    @Override
    public void initData() {
        mPresenter = new TransferClassPresenter(this,this);
        String schoolInfo = SPHelper.getInstance().getString("profile");
        // A saved login profile must exist; if the stored string is null or empty, Gson returns
        // null and the next line throws.
        LoginResultBean userInfo =  new Gson().fromJson(schoolInfo,LoginResultBean.class);
        school_id = userInfo.getUser().getSchool_id() + "";
        // The list must be initialised before handleIntent, because reset() uses the adapter that
        // this call creates.
        initSearchListView();
        handleIntent();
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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent rather than the one that
        // started the activity.
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent() {
        reset();
    }

    private void initSearchListView() {

        fairySearchView = findViewById(R.id.search_view);
        fairySearchView.setOnCancelClickListener(new FairySearchView.OnCancelClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        fairySearchView.setOnEditChangeListener(new FairySearchView.OnEditChangeListener() {
            @Override
            public void onEditChanged(String keyword) {
                searchByKeyword(keyword);
            }
        });
        fairySearchView.setOnEnterClickListener(new FairySearchView.OnEnterClickListener() {
            @Override
            public void onEnterClick(String keyword) {
                searchByKeyword(keyword);
                showKeyboard(false);
            }
        });
        findViewById(R.id.global_search_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes a touch-down on the root only while no search is
                // running. During a search the touch passes through.
                return event.getAction() == MotionEvent.ACTION_DOWN && !searching;
            }
        });
        searchResultListView = (AutoRefreshListView) findViewById(R.id.searchResultList);
        // END mode means the list only asks for more data at its bottom, which triggers
        // onRefreshFromEnd.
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
        });
        searchResultListView.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {
            @Override
            public void onRefreshFromStart() {
                // A pull from the start clears everything and repeats the current text from page
                // 1, replacing the rows.
                reset();
                doSearch(fairySearchView.getSearchText(), false);
            }

            @Override
            public void onRefreshFromEnd() {
                showKeyboard(false);
                loadMoreSearchResult();

            }
        });

        adapter = new SearchStudentAdapter(this,searchResultList);
        adapter.setTransfer(true);
        searchResultListView.setAdapter(adapter);

        fairySearchView.setFocusOn();
    }


    private void loadMoreSearchResult() {
        // The check returns before page++, so a load-more during a running request does not skip a
        // page.
        if (searching)
            return;
        page ++;
        // The request is appended only when rows already exist. With an empty list the new page
        // replaces the list instead.
        doSearch(fairySearchView.getSearchText(), searchResultList.size() > 0);
    }

    /***************************** 搜索 *****************************/
    private void searchByKeyword(String keyword) {
        // An empty keyword hides the list and resets it. A blank one such as "  " empties the list
        // but keeps it visible. Any other keyword starts again at page 1.
        if (TextUtils.isEmpty(keyword)) {
            searchResultListView.setVisibility(View.GONE);
           reset();


        } else {
            if (TextUtils.isEmpty(keyword.trim())) {
                searchResultList.clear();
                adapter.notifyDataSetChanged();
                searchResultListView.setVisibility(View.VISIBLE);
            } else {
                page = 1;
                doSearch(keyword, false);
            }
        }
    }

    /**
     *
     * @param text 搜索的内容
     * @param isAppend 是否上拉加载更多
     */
    public void doSearch(String text, boolean isAppend) {

        // While a request runs, the call is only recorded by pend, and no second request is sent.
        if (pend(text, isAppend))
            return;

        searching = true;
        // Status and grade are sent as empty strings, and the page number and count are sent as
        // text.
        mPresenter.getStudentList(isAppend,school_id,page+"",SEARCH_COUNT+"",text,"","");

    }

    @Override
    public void getStudentSuccess(boolean append, ErpStudentInfoBean erpStudentInfoBean) {
        //主要是判断数据 是否为零（page 是1）显示空页面
        if (page == 1 && erpStudentInfoBean.getData().size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }

        erpStudentInfoBeans = erpStudentInfoBean.getData();
        searching = false;
        searchResultListView.onRefreshComplete(erpStudentInfoBeans.size(), SEARCH_COUNT, true);
        searchResultListView.setSelection(0);

        // When a search is pending, this response is dropped and the pending search starts. That
        // newer response fills the list.
        if (onPend())
            return;

        // A non-append response replaces the rows. An append response adds to them.
        if (!append){
            searchResultList.clear();
        }


        searchResultList.addAll(erpStudentInfoBeans);
        adapter.notifyDataSetChanged();
        searchResultListView.setVisibility(View.VISIBLE);

    }

    @Override
    public void getStudentFailed() {
        searching = false;
        // A failure clears the flag and still runs any pending keyword, so typing during a failed
        // request is not lost.
        onPend();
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

    /**
     * 如果当前正在搜索，则先挂起，搜索结束后进行这次搜索，覆盖之前的挂起内容
     *
     * @param text       搜索的内容，在搜索结束后调用
     * @param isAppend 是否上拉加载更多
     * @return 当前是否处于搜索状态
     */
    private boolean pend(String text, boolean isAppend) {
        // Only non-append calls are queued, and the latest one overwrites any earlier pending
        // text. A load-more during a search is simply dropped.
        if (searching && !isAppend) {
            pendingText = text;
        }

        return searching;
    }

    private boolean onPend() {
        boolean hasPending = false;
        if (pendingText != null) {
            if (pendingText.length() == 0) {
                reset();
                hasPending = true;
            } else {
                doSearch(pendingText, false);
                hasPending = true;
            }
            // The pending text is cleared after use, so it runs only once.
            pendingText = null;
        }

        return hasPending;
    }


    /**
     * reset leaves `searching` and pendingText unchanged. It only resets paging and the displayed
     * rows.
     */
    private void reset() {
        page = 1;
        searchResultList.clear();
        adapter.notifyDataSetChanged();
    }
}
