/*
 * Builds a pull-to-refresh list page: ms_base_refresh supplies a hidden title bar, a no-network
 * stub, a filter slot, a bottom slot and a RecyclerView, and setRefreshConfig decides the adapter,
 * layout manager, header, footer, empty view and whether paging is on. A pull and the retry tap on
 * the no-network view both end in startRefresh, which resets page; the subclass then requests data
 * and reports back with updateData or updateDataErr. page, the adapter's load-more switch and
 * NetProgressUtil.manuallyRefresh are shared between the refresh listener and those two callbacks,
 * and both callbacks close the refresh animation, so each request should end in one of them.
 */
package com.mimeria.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.talnet.subscribers.NetProgressUtil;
import com.mimeria.talnet.utils.NetworkUtil;
import com.mimeria.teacher.config.CommonConfig;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.CustomChadLoadMoreView;
import com.mimeria.teacher.views.MsLottieOverView;
import com.mimeria.teacher.views.TitleBar;
import com.garrora.ms.refresh.MsRefresh;
import com.garrora.ms.refresh.MsRefreshLayout;

import java.util.List;

/**
 * 列表刷新提供者（fragment 版，与 BaseRefreshActivity 同一布局 ms_base_refresh）。
 * 标题栏默认隐藏。筛选栏加入后先调用 afterInitSubFilterView，initLoadData 在它之后、
 * 页面第一次对用户可见时调用。
 */
public abstract class BaseRefreshFragment<T> extends IBaseFragment {

    /**
     * A page returning fewer items than this is treated as the last one and ends load-more.
     */
    public static final int page_size = 10;
    /**
     * 下一次请求的页码：从 1 开始，startRefresh 置回 1，每次 updateData 成功加 1。
     */
    public int page = 1;
    /**
     * Hidden during setup; a subclass that wants a title sets it visible itself.
     */
    protected TitleBar mTitleBar;

    private MsRefreshLayout msRefreshLayout;
    private RecyclerView mRecyclerView;
    private ViewStub mNoNetworkStub;
    private FrameLayout mSubFilterView;
    private FrameLayout mBaseBottomView;
    /**
     * Null when setRefreshConfig returns null, in which case the RecyclerView gets no layout
     * manager or adapter.
     */
    private BaseRefreshConfig baseRefreshConfig;

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.ms_base_refresh;
    }

    @Override
    protected void initViewAndData(View view, Bundle savedInstanceState) {
        ConstraintLayout mainLayout = view.findViewById(R.id.main_layout);
        // The value is a color resource id, not a color; 0 keeps the layout's own background.
        if (initMainBackColor() != 0) {
            mainLayout.setBackgroundColor(getResources().getColor(initMainBackColor()));
        }
        mTitleBar = view.findViewById(R.id.base_title_bar);
        mTitleBar.setVisibility(View.GONE);
        mNoNetworkStub = view.findViewById(R.id.base_no_network);
        // The click listener is attached when the stub inflates, which happens the first time
        // showNoNetworkView sets it visible.
        mNoNetworkStub.setOnInflateListener((stub, inflated) -> inflated.setOnClickListener(v -> {
            // Retry swaps back to the list and restarts only when the network is up; otherwise a
            // toast shows and the no-network view stays.
            if (NetworkUtil.isNetworkConnected(getContext())) {
                showNoNetworkView(false);
                startRefresh();
            } else {
                ToastUtil.showShortToast(CommonConfig.MSG_NO_NETWORK);
            }
        }));
        mSubFilterView = view.findViewById(R.id.base_sub_filter);
        mBaseBottomView = view.findViewById(R.id.base_bottom_layout);
        msRefreshLayout = view.findViewById(R.id.refreshLayout);
        msRefreshLayout.setDisableRefreshScroll(false);
        msRefreshLayout.setRefreshOverView(new MsLottieOverView(getContext()));
        msRefreshLayout.setRefreshListener(new MsRefresh.MsRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks a manual pull for its duration; refreshFinished sets it back to 0.
                NetProgressUtil.manuallyRefresh = 1;
                // Load-more is switched off while reloading so a scroll to the bottom cannot
                // request the next page mid-refresh; updateData or updateDataErr switch it back
                // on.
                if (baseRefreshConfig != null && baseRefreshConfig.isLoadMore()) {
                    baseRefreshConfig.getAdapter().getLoadMoreModule().setEnableLoadMore(false);
                }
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
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // The config is read once per created view, after the refresh listener is set and before
        // the filter and bottom slots are filled.
        baseRefreshConfig = setRefreshConfig();
        if (baseRefreshConfig != null) {
            initSubFilterView();
            initBottomView();
            // A vertical LinearLayoutManager is used when the config has none.
            if (baseRefreshConfig.getLayoutManager() == null) {
                baseRefreshConfig.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            mRecyclerView.setLayoutManager(baseRefreshConfig.getLayoutManager());
            mRecyclerView.setAdapter(initAdapter());
        }
        // Sets the first screen: with no network the list is hidden behind the stub until a retry
        // succeeds.
        showNoNetworkView(!NetworkUtil.isNetworkConnected(getContext()));
    }

    protected void showNoNetworkView(boolean isShow) {
        mNoNetworkStub.setVisibility(isShow ? View.VISIBLE : View.GONE);
        msRefreshLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    private void initSubFilterView() {
        View filter = null;
        // A layout id takes precedence over a ready-made view; an id of 0 or less means
        // getFilterView is used.
        if (baseRefreshConfig.getFilterViewId() > 0) {
            filter = View.inflate(getContext(), baseRefreshConfig.getFilterViewId(), null);
        } else if (baseRefreshConfig.getFilterView() != null) {
            filter = baseRefreshConfig.getFilterView();
        }
        if (filter != null) {
            // A view without layout params gets full width and its own height, instead of
            // FrameLayout's default of match_parent in both directions.
            if (filter.getLayoutParams() == null) {
                filter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mSubFilterView.addView(filter);
            // Runs only when a filter exists, and always before initLoadData, which IBaseFragment
            // calls after initViewAndData.
            afterInitSubFilterView(filter);
        }
    }

    private void initBottomView() {
        if (baseRefreshConfig.getBottomViewId() > 0) {
            // Passing the slot as root attaches the inflated layout straight into it, so no
            // addView is needed here.
            View.inflate(getContext(), baseRefreshConfig.getBottomViewId(), mBaseBottomView);
        } else if (baseRefreshConfig.getBottomView() != null) {
            View bottom = baseRefreshConfig.getBottomView();
            if (bottom.getLayoutParams() == null) {
                bottom.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mBaseBottomView.addView(bottom);
        }
    }

    private BaseQuickAdapter<T, BaseViewHolder> initAdapter() {
        BaseQuickAdapter<T, BaseViewHolder> adapter = baseRefreshConfig.getAdapter();
        adapter.setAnimationEnable(true);
        // Keeps the header visible while the empty view shows.
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setEmptyView(initEmptyView());
        if (baseRefreshConfig.isLoadMore()) {
            adapter.getLoadMoreModule().setLoadMoreView(new CustomChadLoadMoreView());
            adapter.getLoadMoreModule().setOnLoadMoreListener(this::startLoadMoreData);
            adapter.getLoadMoreModule().setAutoLoadMore(true);
            // Load-more stays off when the first page does not fill the screen.
            adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        }
        View header = null;
        // Header and footer are inflated with the RecyclerView as parent for layout params but
        // left unattached; the adapter adds them itself.
        if (baseRefreshConfig.getHeaderViewLayoutId() != 0) {
            header = getLayoutInflater().inflate(baseRefreshConfig.getHeaderViewLayoutId(), mRecyclerView, false);
        } else if (baseRefreshConfig.getHeaderView() != null) {
            header = baseRefreshConfig.getHeaderView();
        }
        if (header != null) {
            adapter.addHeaderView(header);
            afterInitAdapterHeaderView(header);
        }
        View footer = null;
        if (baseRefreshConfig.getFooterViewLayoutId() != 0) {
            footer = getLayoutInflater().inflate(baseRefreshConfig.getFooterViewLayoutId(), mRecyclerView, false);
        } else if (baseRefreshConfig.getFooterView() != null) {
            footer = baseRefreshConfig.getFooterView();
        }
        if (footer != null) {
            adapter.addFooterView(footer);
        }
        return adapter;
    }

    private View initEmptyView() {
        // Order of choice: a ready-made empty view first, then default_empty_view when no layout
        // id is set, then the configured layout with an optional image and text from
        // getEmptyWords.
        if (baseRefreshConfig.getEmptyView() != null) {
            return baseRefreshConfig.getEmptyView();
        }
        if (baseRefreshConfig.getEmptyViewLayoutId() == 0) {
            return getLayoutInflater().inflate(R.layout.default_empty_view, mRecyclerView, false);
        }
        View emptyView = getLayoutInflater().inflate(baseRefreshConfig.getEmptyViewLayoutId(), mRecyclerView, false);
        BaseRefreshConfig.EmptyViewBean words = baseRefreshConfig.getEmptyWords();
        if (words != null) {
            // The image view is looked up under logo, then iv_logo, and is skipped if neither
            // exists, but the layout must contain tv_tip whenever getEmptyWords is set.
            ImageView logo = emptyView.findViewById(R.id.logo);
            if (logo == null) {
                logo = emptyView.findViewById(R.id.iv_logo);
            }
            if (logo != null) {
                logo.setImageResource(words.getEmptyWordId());
            }
            ((TextView) emptyView.findViewById(R.id.tv_tip)).setText(words.getEmptyWord());
        }
        return emptyView;
    }

    /**
     * 刷新开始。覆盖时须调用 super，page 回到 1。
     */
    protected void startRefresh() {
        // Only resets the page; subclasses call super and then issue the request.
        page = 1;
    }

    /**
     * 加载更多数据
     */
    protected void startLoadMoreData() {
    }

    /**
     * 数据回来后调用：加载更多时第 1 页替换、之后追加，不足 page_size 条结束加载更多。
     */
    public void updateData(List list) {
        // Ends the pull animation with a delay argument of 600, where updateDataErr passes 0.
        msRefreshLayout.refreshFinished(600);
        BaseQuickAdapter adapter = baseRefreshConfig.getAdapter();
        // Without paging the list simply replaces the data and page is left unchanged.
        if (!baseRefreshConfig.isLoadMore()) {
            adapter.setList(list);
            return;
        }
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Example: page 1 returns 10 items, so the list is replaced, loadMoreComplete runs and
        // page becomes 2; page 2 returns 4 items, which are appended, loadMoreEnd runs and page
        // becomes 3.
        if (page == 1) {
            adapter.setList(list);
        } else if (list != null) {
            adapter.addData(list);
        }
        // A null list counts as the last page.
        if (list == null || list.size() < page_size) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        page++;
    }

    /**
     * page is not advanced, so a retry requests the same page again.
     */
    public void updateDataErr() {
        msRefreshLayout.refreshFinished(0);
        if (baseRefreshConfig.isLoadMore()) {
            // 下拉刷新失败时加载更多也要重新打开，重试从第 1 页开始替换旧数据
            baseRefreshConfig.getAdapter().getLoadMoreModule().setEnableLoadMore(true);
            baseRefreshConfig.getAdapter().getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * 筛选栏加入后调用，参数是筛选栏视图。
     */
    protected void afterInitSubFilterView(View subFilterView) {
    }

    /**
     * 头部加入适配器后调用。
     */
    protected void afterInitAdapterHeaderView(View header) {
    }

    /**
     * @return 主布局背景色的颜色资源 id，0 表示不改
     */
    protected int initMainBackColor() {
        return 0;
    }

    /**
     * Called once per created view; returning null skips all list setup.
     */
    protected abstract BaseRefreshConfig setRefreshConfig();

    @Override
    protected abstract void initLoadData();
}
