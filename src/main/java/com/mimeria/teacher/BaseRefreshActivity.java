/*
 * Builds a pull-to-refresh list screen, with optional paging, that a subclass configures by
 * returning a BaseRefreshConfig from setRefreshConfig. initViewAndData finds the views of the
 * shared layout and wires up the refresh listener and the no-network retry. It then calls
 * onViewCreated and initRecyclerView and, if a config was returned, fills the filter and bottom
 * slots and gives the config's layout manager and adapter to the RecyclerView. A pull refresh or a
 * load-more scroll calls startRefresh or startLoadMoreData, which subclasses override to fetch
 * data and answer through updateData or updateDataErr. The page counter starts at 1, the base
 * startRefresh resets it, and only addNewDiffData advances it.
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
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.talnet.subscribers.NetProgressUtil;
import com.mimeria.talnet.utils.NetworkUtil;
import com.mimeria.teacher.config.CommonConfig;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.CustomChadLoadMoreView;
import com.mimeria.teacher.views.MsLottieOverView;
import com.mimeria.teacher.views.SpaceItemDecoration;
import com.mimeria.teacher.views.TitleBar;
import com.garrora.ms.refresh.MsRefresh;
import com.garrora.ms.refresh.MsRefreshLayout;

import java.util.List;

/**
 * 列表刷新提供者
 */
public abstract class BaseRefreshActivity<T> extends IBaseActivity {

    /**
     * When true and there is no connection at start, initViewAndData shows the no-network
     * placeholder instead of the list; it is read after onViewCreated, so a subclass can clear it
     * there.
     */
    protected boolean isHasNoNetworkView = true;
    protected TitleBar mTitleBar;

    /**
     * Needs initViewAndData to have run first, because mTitleBar is found and hidden there.
     */
    protected void showTitle(String title) {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setTitle(title);
    }

    private MsRefreshLayout msRefreshLayout;
    private RecyclerView mRecyclerView;
    private ViewStub mNoNetworkStub;
    private FrameLayout mSubFilterView;//筛选栏view
    private FrameLayout mBaseBottomView;//底部view
    private BaseRefreshConfig baseRefreshConfig;//刷新配置参数
    private ConstraintLayout mainLayout;

    /**
     * Exactly one of the placeholder and the refresh layout is visible afterwards; making the
     * ViewStub visible inflates it the first time, which fires the inflate listener set in
     * initViewAndData.
     */
    protected void showNoNetworkView(boolean isShow) {
        if (isShow) {
            mNoNetworkStub.setVisibility(View.VISIBLE);
            msRefreshLayout.setVisibility(View.GONE);
        } else {
            mNoNetworkStub.setVisibility(View.GONE);
            msRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * addNewDiffData compares each returned batch against this size; a batch shorter than 10 is
     * taken as the last page.
     */
    public static final int page_size = 10;
    /**
     * Next page to request in load-more mode: reset to 1 by startRefresh and incremented once
     * after each batch passed to addNewDiffData.
     */
    public int page = 1;
    /**
     * Set true when a pull refresh starts and false when the no-network retry reloads.
     */
    private boolean isRefresh = false;

    /**
     * 刷新开始
     */
    protected void startRefresh() {
        // Overrides that skip this reset leave page above 1, so addNewDiffData would append the
        // fresh rows to the old ones instead of replacing them.
        page = 1;
    }

    /**
     * 加载更多数据
     */
    protected void startLoadMoreData() {
    }


    @Override
    protected void initViewAndData(Bundle bundle) {
        mainLayout = (ConstraintLayout) findViewById(R.id.main_layout);
        // initMainBackColor returns a color resource id; 0 keeps the layout's own background.
        int initMainLayoutColor = initMainBackColor();
        if (initMainLayoutColor != 0) {
            mainLayout.setBackgroundColor(getResources().getColor(initMainLayoutColor));
        }
        mTitleBar = (TitleBar) findViewById(R.id.base_title_bar);
        mNoNetworkStub = (ViewStub) findViewById(R.id.base_no_network);
        // The click handler can only be attached once the stub is inflated, because the
        // placeholder view doesn't exist before then.
        mNoNetworkStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                inflated.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a connection the list comes back and initLoadData reloads; without
                        // one a short toast is shown and the placeholder stays.
                        if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
                            showNoNetworkView(false);
                            isRefresh = false;
                            initLoadData();
                        } else {
                            ToastUtil.showShortToast(CommonConfig.MSG_NO_NETWORK);
                        }

                    }
                });

            }
        });
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hidden until a subclass calls showTitle.
        mTitleBar.setVisibility(View.GONE);
        isInitLoadData = false;
        mSubFilterView = (FrameLayout) findViewById(R.id.base_sub_filter);
        mBaseBottomView = (FrameLayout) findViewById(R.id.base_bottom_layout);
        msRefreshLayout = (MsRefreshLayout) findViewById(R.id.refreshLayout);
        msRefreshLayout.setDisableRefreshScroll(false);
        MsLottieOverView refreshView = new MsLottieOverView(this);
        msRefreshLayout.setRefreshOverView(refreshView);
        msRefreshLayout.setRefreshListener(new MsRefresh.MsRefreshListener() {
            @Override
            public void onRefresh() {
                // This static flag on NetProgressUtil is held at 1 for the length of a pull
                // refresh and cleared in refreshFinished.
                NetProgressUtil.manuallyRefresh = 1;
                isRefresh = true;
                _doRefresh();
            }

            @Override
            public void refreshFinished() {
                NetProgressUtil.manuallyRefresh = 0;
            }

            @Override
            public boolean enableRefresh() {
                // Pull refresh is always allowed.
                return true;
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Both hooks run before setRefreshConfig is called, so a subclass can prepare what its
        // config needs there, and decorations added in initRecyclerView come before the one added
        // below.
        onViewCreated(bundle);
        initRecyclerView(mRecyclerView);

        baseRefreshConfig = getRefreshConfig();
        // A null config leaves the RecyclerView without layout manager or adapter; updateData and
        // updateDataErr read the config without a check, so they need a non-null one.
        if (baseRefreshConfig != null) {
            _initSubFilterView();
            _initBottomView();
            mRecyclerView.setLayoutManager(_setLayoutManager());
            mRecyclerView.addItemDecoration(new SpaceItemDecoration(CommontUtil.dipToPix(this, 0)));
            mRecyclerView.setAdapter(_setAdapter());
        }

        // Checked last, after onViewCreated, so a subclass's change to isHasNoNetworkView takes
        // effect.
        if (isHasNoNetworkView && !NetworkUtil.isNetworkConnected(getApplicationContext())) {
            showNoNetworkView(true);
        } else {
            showNoNetworkView(false);
        }
    }

    /**
     * A positive layout id wins over a View and is inflated straight into the filter frame; a View
     * without layout params gets match-parent width and wrap-content height.
     */
    private void _initSubFilterView() {

        //筛选条件的view
        if (baseRefreshConfig.getFilterViewId() > 0) {
            View.inflate(this, baseRefreshConfig.getFilterViewId(), mSubFilterView);
        } else if (baseRefreshConfig.getFilterView() != null) {
            if (baseRefreshConfig.getFilterView().getLayoutParams() != null) {
                mSubFilterView.addView(baseRefreshConfig.getFilterView());
            } else {
                mSubFilterView.addView(baseRefreshConfig.getFilterView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Same precedence as the filter slot; a View that already has layout params is added with them
     * unchanged.
     */
    public void _initBottomView() {
        //刷新底部view
        if (baseRefreshConfig.getBottomViewId() > 0) {
            View.inflate(this, baseRefreshConfig.getBottomViewId(), mBaseBottomView);
        } else if (baseRefreshConfig.getBottomView() != null) {
            if (baseRefreshConfig.getBottomView().getLayoutParams() == null) {
                mBaseBottomView.addView(baseRefreshConfig.getBottomView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                mBaseBottomView.addView(baseRefreshConfig.getBottomView(), baseRefreshConfig.getBottomView().getLayoutParams());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The layout returned here must hold every id looked up in initViewAndData.
        return R.layout.ms_base_refresh;
    }

    private BaseRefreshConfig getRefreshConfig() {
        return setRefreshConfig();
    }

    /**
     * Configures the adapter held by the config and returns that same instance; header-with-empty
     * keeps a header visible while the empty view is shown, and the load-more module is set up
     * only when the config asks for it.
     */
    private BaseQuickAdapter<T, BaseViewHolder> _setAdapter() {
        baseRefreshConfig.getAdapter().setAnimationEnable(true);
        baseRefreshConfig.getAdapter().setHeaderWithEmptyEnable(true);
        baseRefreshConfig.getAdapter().setEmptyView(setEmptyView());
        if (baseRefreshConfig.isLoadMore())
            setLoadMorView();
        setHeaderView();
        setFooterView();
        return baseRefreshConfig.getAdapter();
    }

    private View defaultEmptyView;

    /**
     * The order of choice is an explicit View, then the default layout when the id is 0, then the
     * given layout. With a given layout and a non-zero resId, the image goes to R.id.logo or else
     * R.id.iv_logo, and the text goes to R.id.tv_tip, which that layout must contain.
     */
    private View setEmptyView() {
        if (baseRefreshConfig.getEmptyView() != null) {
            defaultEmptyView = baseRefreshConfig.getEmptyView();
        } else {
            if (baseRefreshConfig.getEmptyViewLayoutId() == 0) {
                defaultEmptyView = getLayoutInflater().inflate(R.layout.default_empty_view, mRecyclerView, false);
            } else {
                defaultEmptyView = getLayoutInflater().inflate(baseRefreshConfig.getEmptyViewLayoutId(), mRecyclerView, false);
                if (baseRefreshConfig.getEmptyWords() != null) {
                    TextView mEmptyWordTv = (TextView) defaultEmptyView.findViewById(R.id.tv_tip);
                    ImageView mEmptyWordIV = (ImageView) defaultEmptyView.findViewById(R.id.logo);
                    if (mEmptyWordIV != null) {
                        mEmptyWordIV.setImageResource(baseRefreshConfig.getEmptyWords().getEmptyWordId());
                    } else {
                        mEmptyWordIV = (ImageView) defaultEmptyView.findViewById(R.id.iv_logo);
                        if (mEmptyWordIV != null) {
                            mEmptyWordIV.setImageResource(baseRefreshConfig.getEmptyWords().getEmptyWordId());
                        }
                    }
                    mEmptyWordTv.setText(baseRefreshConfig.getEmptyWords().getEmptyWord());
                }
            }
        }
        return defaultEmptyView;
    }

    private void setLoadMorView() {
        // Each load-more trigger calls startLoadMoreData, which subclasses override to fetch the
        // page held in page.
        baseRefreshConfig.getAdapter().getLoadMoreModule().setLoadMoreView(new CustomChadLoadMoreView());
        baseRefreshConfig.getAdapter().getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                startLoadMoreData();
            }
        });
        baseRefreshConfig.getAdapter().getLoadMoreModule().setAutoLoadMore(true);
        baseRefreshConfig.getAdapter().getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);//数据不满一页时，是否还继续执行auto load more
    }

    private RecyclerView.LayoutManager _setLayoutManager() {
        // Falls back to a vertical LinearLayoutManager and writes it back into the config, so
        // later getLayoutManager calls return the same object.
        if (baseRefreshConfig.getLayoutManager() == null) {
            baseRefreshConfig.setLayoutManager(new LinearLayoutManager(this));
        }
        return baseRefreshConfig.getLayoutManager();
    }

    private void _doRefresh() {
        // Load-more is switched off for the length of a pull refresh so a scroll can't request a
        // page at the same time; updateData or updateDataErr switch it back on.
        if (baseRefreshConfig.isLoadMore()) {
            baseRefreshConfig.getAdapter().getLoadMoreModule().setEnableLoadMore(false);
        }
        startRefresh();
    }

    private void replaceAllData(List list) {
        baseRefreshConfig.getAdapter().setList(list);
    }

    /**
     * Page 1 replaces the list and later pages append; a short batch ends load-more and a full one
     * marks it complete. Example: page 1 returns 10 rows, so the list is set, loadMoreComplete
     * runs and page becomes 2; page 2 returns 4 rows, so they are appended, loadMoreEnd runs and
     * page becomes 3.
     */
    private void addNewDiffData(List list) {
        int  size = list.size();
        if (size >= 0) {
            if (page == 1) {
                baseRefreshConfig.getAdapter().setList(list);
            } else {
                baseRefreshConfig.getAdapter().addData(list);
            }
        }
        if (size < page_size) {
            baseRefreshConfig.getAdapter().getLoadMoreModule().loadMoreEnd();
        } else {
            baseRefreshConfig.getAdapter().getLoadMoreModule().loadMoreComplete();
        }
        page++;
    }

    /**
     * Success callback for subclasses: ends the refresh indicator (600 here, 0 on error), then
     * either pages the batch in load-more mode or replaces the whole list.
     */
    public void updateData(List list) {
        msRefreshLayout.refreshFinished(600);
        if (baseRefreshConfig.isLoadMore()) {
            baseRefreshConfig.getAdapter().getLoadMoreModule().setEnableLoadMore(true);//重新开启加载更多
            addNewDiffData(list);
        } else {
            replaceAllData(list);
        }
        if (baseRefreshConfig.isLoadMore()) {
        }
    }

    /**
     * Without load-more only the refresh indicator changes, so the list keeps its previous rows.
     */
    public void updateDataErr() {
        msRefreshLayout.refreshFinished(0);
        if (baseRefreshConfig.isLoadMore()) {//加载更多失败
            // The load-more footer switches to its failed state and page is not advanced, so a
            // retry asks for the same page again. A failed pull refresh switches load-more back on
            // first; its retry asks for page 1, which replaces the old rows.
            baseRefreshConfig.getAdapter().getLoadMoreModule().setEnableLoadMore(true);
            baseRefreshConfig.getAdapter().getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * A layout id wins over a View; it is inflated with the RecyclerView as parent but not
     * attached, so its layout params fit the list, and the hook then lets a subclass bind the
     * header.
     */
    private void setHeaderView() {
        if (baseRefreshConfig.getHeaderViewLayoutId() != 0 || baseRefreshConfig.getHeaderView() != null) {
            View header = null;
            if (baseRefreshConfig.getHeaderViewLayoutId() != 0) {
                header = getLayoutInflater().inflate(baseRefreshConfig.getHeaderViewLayoutId(), mRecyclerView, false);
            } else if (baseRefreshConfig.getHeaderView() != null) {
                header = baseRefreshConfig.getHeaderView();
            }
            baseRefreshConfig.getAdapter().addHeaderView(header);
            afterInitAdapterHeaderView(header);
        }
    }

    private void setFooterView() {
        if (baseRefreshConfig.getFooterViewLayoutId() != 0 || baseRefreshConfig.getFooterView() != null) {
            View footer = null;
            if (baseRefreshConfig.getFooterViewLayoutId() != 0) {
                // Inflated with no parent, unlike the header, so the root's layout attributes
                // aren't turned into layout params.
                footer = getLayoutInflater().inflate(baseRefreshConfig.getFooterViewLayoutId(), null);
            } else if (baseRefreshConfig.getFooterView() != null) {
                footer = baseRefreshConfig.getFooterView();
            }
            baseRefreshConfig.getAdapter().addFooterView(footer);
            afterInitAdapterFooterView(footer);
        }
    }

    /**
     * Called once, right after the header is added, and only when one is configured;
     * afterInitAdapterFooterView does the same for the footer.
     */
    protected void afterInitAdapterHeaderView(View header) {
    }

    protected void afterInitAdapterFooterView(View footer) {
    }


    /**
     * 当前页面Recycler View的相关初始化操作
     * 比如添加item decorator
     */
    protected void initRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * 刷新页面基础配置项
     *
     * @return 配置
     */
    protected abstract BaseRefreshConfig setRefreshConfig();

    /**
     * @return 刷新页面主要布局颜色资源id
     */
    protected int initMainBackColor() {
        // 0 means no color, and initViewAndData then skips setting a background.
        return 0;
    }
}
