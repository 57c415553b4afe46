/*
 * Searches the students' class-change history by keyword and lets the user cancel a change. Each
 * text edit or enter press goes through searchByKeyword to doSearch, which asks the presenter for
 * one page of SEARCH_COUNT rows; scrolling to the end loads the next page and appends it. Only one
 * request runs at a time. A new query typed meanwhile is held in pendingText and, when the running
 * request ends, is run or turned into a reset, and that request's response is dropped. Tapping a
 * row that is not yet cancelled opens a confirm dialog, and a success result from the cancel call
 * marks the matching rows.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.HistoryChangeClassStuBean;
import com.mimeria.teacher.erp.HistoryChangeClassStuListContract;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.views.AutoRefreshListView;
import com.mimeria.teacher.views.FairySearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryChangeClassStuActivity extends BaseActivity implements HistoryChangeClassStuListContract.View {

    private static final String INTENT_EXTRA_UID = "intent_extra_uid";
    private static final String INTENT_EXTRA_SESSION_TYPE = "intent_extra_session_type";
    /**
     * Page size, sent as per_page and also given to onRefreshComplete together with the number of
     * rows returned.
     */
    private static final int SEARCH_COUNT = 100;

    private HistoryChangeClassStuListContract.Presenter presenter;
    private SearchHistoryChangeClassStuAdapter adapter;
    private HistoryChangeClassStuBean emptyMsg;

    private AutoRefreshListView searchResultListView;
    private FairySearchView fairySearchView;

    /**
     * Null means nothing is pending, and an empty string means the list should be reset when the
     * running request ends.
     */
    private String pendingText;
    /**
     * True from sending a request until its success or failure callback. While it is true, new
     * requests are pended or dropped.
     */
    private boolean searching;
    /**
     * Read when a response arrives, to decide whether the response replaces or extends
     * searchResultList.
     */
    private boolean append;
    private int page = 1;

    /**
     * Key of the row whose cancel was last requested; empty when there is none.
     */
    private String selectedTag;

    private List<HistoryChangeClassStuBean.DataBean> searchResultList = new ArrayList<>();

    /**
     * Rows from the most recent response only; searchResultList holds everything shown.
     */
    private List<HistoryChangeClassStuBean.DataBean> erpStudentInfoBeans = new ArrayList<>();

    private String sessionId;

    private View emptyView;

    @Override
    public int bindLayout() {
        return R.layout.activity_search_history_change_class_stu;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public void initData() {
        // Must run first: reset calls adapter.notifyDataSetChanged, and the adapter is created in
        // initSearchListView.
        initSearchListView();
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent before the list is reset.
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent() {
        reset();
    }

    private void initSearchListView() {
        presenter = new HistoryChangeClassStuListPresenter(this, this);
        fairySearchView = findViewById(R.id.search_view);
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

        // Consumes down touches on the root only while no search is running; during a search they
        // are not consumed.
        findViewById(R.id.global_search_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_DOWN && !searching;
            }
        });

        searchResultListView = findViewById(R.id.searchResultList);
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
                // 刷新
                reset();
                // reset has already set page to 1 and cleared the list, so this fetches the first
                // page again.
                doSearch(fairySearchView.getSearchText(), false);
            }

            @Override
            public void onRefreshFromEnd() {
                // 加载
                showKeyboard(false);
                loadMoreSearchResult();
            }
        });
        adapter = new SearchHistoryChangeClassStuAdapter(this, searchResultList);
        adapter.setOnItemClickedListener(new SearchHistoryChangeClassStuAdapter.OnItemClickedListener() {
            @Override
            public void onClicked(final HistoryChangeClassStuBean.DataBean dataBean) {
                // Rows already marked cancelled ignore taps.
                if (dataBean.getIs_cancel() == 1) return;
                // 取消调班
                selectedTag = dataBean.getStudent_id() + dataBean.getSrc_org_lesson_id() + "";
                // The dialog's first button clears selectedTag. The confirm button keeps it, so
                // cancelStuChangeClassSuccess can find the rows it names.
                DialogUtils.getConfirmCancelDialog(getSupportFragmentManager(), "取消调班", "是否取消本次调班", "取消", "确定", new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialog) {
                        dialog.dismiss();
                        selectedTag = "";
                    }
                }, new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialog) {
                        dialog.dismiss();
                        presenter.cancelStuChangeClass(dataBean.getStudent_id()+"", dataBean.getSrc_org_lesson_id()+"");
                    }
                });
            }
        });
        searchResultListView.setAdapter(adapter);
        fairySearchView.setFocusOn();
    }

    private void loadMoreSearchResult() {
        // A load-more during a running search is dropped rather than pended, because pend never
        // stores an appending request.
        if (searching) {
            return;
        }
        page++;
        // Appends only when rows are already shown; with an empty list, the next page replaces it.
        append = searchResultList.size() > 0;
        doSearch(fairySearchView.getSearchText(), append);
    }

    private void searchByKeyword(String txt) {
        // There are three cases. Empty text hides and clears the list, and pends an empty string
        // if a search is running, so that search's response is discarded. Whitespace alone shows
        // an empty list without a request. Any other text starts again from page 1.
        if (TextUtils.isEmpty(txt)) {
            searchResultListView.setVisibility(View.GONE);
            reset();
            pend(txt, false);
        } else {
            if (TextUtils.isEmpty(txt.trim())) {
                searchResultList.clear();
                adapter.notifyDataSetChanged();
                searchResultListView.setVisibility(View.VISIBLE);
            } else {
                page = 1;
                append = false;
                doSearch(txt, false);
            }
        }
    }

    /**
     * The append argument matters only to pend, where it decides whether a request that cannot run
     * now is kept or dropped. The request itself always uses the current page field.
     */
    public void doSearch(String tosearch, boolean append) {
        //1. Is there any searching request runing?
        if (pend(tosearch, append))
            return;

        searching = true;
        presenter.getHistoryChangeClassStuList(page+"", SEARCH_COUNT+"", tosearch);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showKeyboard(false);
    }

    @Override
    public void finish() {
        // Hides the keyboard after the base class has started closing the screen, as onDestroy
        // also does.
        super.finish();
        showKeyboard(false);
    }

    /**
     * @return A new request already in pending state or not.
     */
    private boolean pend(String content, boolean append) {
        // Only the latest non-appending request is kept; each one overwrites the previous
        // pendingText.
        if (searching) {//Currently searching runing
            if (!append) {
                //The pending one will programe later after this search finish.
                this.pendingText = content;
            }
            return true;
        }
        return false;
    }

    private boolean onPend() {
        boolean handled = false;
        // A pending empty string resets the list and a pending non-empty query starts a new
        // search; both return true, so the current response is not shown.
        if (pendingText != null) {
            if (pendingText.length() == 0) {
                reset();
                handled = true;
            } else {
                doSearch(pendingText, false);
                handled = true;
            }
            // Cleared so the pending query is handled only once.
            pendingText = null;
        }
        return handled;
    }

    private void reset() {
        // Leaves append and pendingText unchanged, so callers that need a fresh append state set
        // it themselves.
        selectedTag = "";
        page = 1;
        searchResultList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void historyChangeClassStuListSuccess(HistoryChangeClassStuBean bean) {
        // The empty view appears only when the first page comes back with no rows; an empty later
        // page keeps the rows already shown.
        if (page == 1 && bean.getData().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        erpStudentInfoBeans = bean.getData();
        int queryCount = erpStudentInfoBeans.size();
        // Cleared before onPend so that a pending query started there is sent, not pended again.
        searching = false;

        searchResultListView.onRefreshComplete(queryCount, SEARCH_COUNT, true);
        if (!onPend()) {
            if (!append) {
                searchResultList.clear();
            }
            searchResultList.addAll(erpStudentInfoBeans);
            adapter.notifyDataSetChanged();
            searchResultListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void historyChangeClassStuListFail() {
        // A failed request leaves the list as it is, but any pending query still runs.
        searching = false;
        onPend();
    }

    @Override
    public void setPresenter(HistoryChangeClassStuListContract.Presenter presenter) {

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
    public void cancelStuChangeClassSuccess(String result) {
        // Only a success result, in any letter case, changes the list. Every row whose key equals
        // selectedTag is marked cancelled, and the tap handler then ignores it.
        if ("success".equalsIgnoreCase(result)) {
            for (HistoryChangeClassStuBean.DataBean dataBean : searchResultList) {
                String tag = dataBean.getStudent_id() + dataBean.getSrc_org_lesson_id() + "";
                if (selectedTag.equalsIgnoreCase(tag)) {
                    dataBean.setIs_cancel(1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void cancelStuChangeClassFail() {

    }

}
