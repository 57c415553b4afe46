/*
 * A ListView with a load-more trigger at the bottom and a pull-to-refresh gesture at the top. Both
 * go through a single refreshing flag, so at most one refresh runs until the caller reports back
 * with onRefreshComplete. The end trigger is fired from the list's own scroll listener, and the
 * start trigger from onTouchEvent. The header and footer loading rows are built once in the
 * constructor. onRefreshComplete hides them, decides from the page size whether the end is
 * reached, and shows the "no more" footer.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可从两端刷新的 ListView：滚到底部自动回调 onRefreshFromEnd（加载更多），在顶部下拉后松手回调
 * onRefreshFromStart。mode 决定启用哪一端，结果返回后调用 onRefreshComplete 结束加载状态。
 */
public class AutoRefreshListView extends ListView {

    public enum Mode {
        START, END, BOTH
    }

    public interface OnRefreshListener {
        void onRefreshFromStart();

        void onRefreshFromEnd();
    }

    /**
     * mode is the configured direction. currentMode is what the guards check: setCurrentMode can
     * change it for a while, and onRefreshComplete with needReset restores it from mode.
     */
    private Mode mode = Mode.START;
    private Mode currentMode = Mode.START;
    private OnRefreshListener onRefreshListener;
    /**
     * Extra scroll listeners are forwarded from the internal listener, which occupies the list's
     * single scroll-listener slot.
     */
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();

    /**
     * This is set when a refresh starts and cleared only by onRefreshComplete, so a caller that
     * never reports back blocks both triggers.
     */
    private boolean refreshing;
    /**
     * 上一页不足一页时为 true，此时不再从底部加载
     */
    private boolean endFinished;
    /**
     * 通用搜索列表：没有更多数据时不显示“没有更多了”的提示
     */
    private boolean commonSearch;

    private LinearLayout headerLoading;
    private LinearLayout footerLoading;
    private TextView footerText;
    private ProgressBar footerProgress;

    /**
     * -1 means no pull is being tracked; otherwise it holds the y position where tracking began at
     * the top of the list.
     */
    private float downY = -1;
    /**
     * This is the pull length needed for a top refresh, 60dp. It also sizes the loading rows: at
     * density 3 it is 180px, giving 36px vertical padding and a 30px gap before the footer text.
     */
    private final int pullDistance;

    public AutoRefreshListView(Context context) {
        this(context, null);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        initLoadingViews(context);
        // The listener is set through super so the load-more check always runs; other listeners
        // are added with addOnScrollListener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (OnScrollListener l : scrollListeners) {
                    l.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (OnScrollListener l : scrollListeners) {
                    l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Header and footer rows are subtracted to get the data rows. With 1 header, 1
                // footer and 20 items, totalItemCount is 22, and loading starts once the first
                // visible row plus the visible count reaches 21.
                int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
                // 最后一个可见行到达数据末尾（或更后面的底部视图）时加载更多
                if (dataCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - getFooterViewsCount()) {
                    // This is called on every matching scroll event; refreshFromEnd's guards keep
                    // it to one request.
                    refreshFromEnd();
                }
            }
        });
    }

    private void initLoadingViews(Context context) {
        headerLoading = createLoadingLayout(context);
        headerLoading.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        headerLoading.setVisibility(GONE);
        LinearLayout headerWrapper = new LinearLayout(context);
        headerWrapper.addView(headerLoading, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The loading layout sits inside a wrapper, so hiding it shrinks the header row to nothing
        // while the header stays registered and unselectable.
        addHeaderView(headerWrapper, null, false);

        footerLoading = createLoadingLayout(context);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerLoading.addView(footerProgress);
        footerText = new TextView(context);
        footerText.setTextColor(0xff959fb8);
        footerText.setTextSize(13);
        footerText.setPadding(pullDistance / 6, 0, 0, 0);
        footerLoading.addView(footerText);
        footerLoading.setVisibility(GONE);
        LinearLayout footerWrapper = new LinearLayout(context);
        footerWrapper.addView(footerLoading, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footerWrapper, null, false);
    }

    private LinearLayout createLoadingLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int padding = pullDistance / 5;
        layout.setPadding(0, padding, 0, padding);
        return layout;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // Setting the mode also resets the active direction.
        this.currentMode = mode;
    }

    public void setCurrentMode(Mode currentMode) {
        this.currentMode = currentMode;
    }

    public void setCommonSearch(boolean commonSearch) {
        this.commonSearch = commonSearch;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    private boolean canRefreshFromEnd() {
        return currentMode == Mode.END || currentMode == Mode.BOTH;
    }

    private boolean canRefreshFromStart() {
        return currentMode == Mode.START || currentMode == Mode.BOTH;
    }

    private void refreshFromEnd() {
        // Nothing happens while a refresh runs, after the end is reached, when the bottom
        // direction is off, or without a listener.
        if (refreshing || endFinished || !canRefreshFromEnd() || onRefreshListener == null) {
            return;
        }
        // The flag is set before the listener runs, so a listener that completes at once still
        // finds consistent state.
        refreshing = true;
        footerProgress.setVisibility(VISIBLE);
        footerText.setText("正在加载...");
        footerLoading.setVisibility(VISIBLE);
        onRefreshListener.onRefreshFromEnd();
    }

    private void refreshFromStart() {
        if (refreshing || !canRefreshFromStart() || onRefreshListener == null) {
            return;
        }
        refreshing = true;
        headerLoading.setVisibility(VISIBLE);
        onRefreshListener.onRefreshFromStart();
    }

    /**
     * 一次刷新结束。
     *
     * @param count        本次返回的条数
     * @param requestCount 每页请求的条数，count 小于它表示底部没有更多数据
     * @param needReset    为 true 时先恢复 setMode 设定的方向和底部加载
     */
    public void onRefreshComplete(int count, int requestCount, boolean needReset) {
        refreshing = false;
        headerLoading.setVisibility(GONE);
        // needReset is used for a fresh first page: it restores the direction from mode and allows
        // bottom loading again before this page's count is checked.
        if (needReset) {
            currentMode = mode;
            endFinished = false;
        }
        // A short page marks the end; for example, 8 rows for a request of 10 stops further bottom
        // loading.
        if (count < requestCount) {
            endFinished = true;
        }
        // getCount includes the header and footer rows, so the "no more" text shows only when at
        // least one data row exists.
        if (endFinished && !commonSearch && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            footerProgress.setVisibility(GONE);
            footerText.setText("没有更多了");
            footerLoading.setVisibility(VISIBLE);
        } else {
            footerLoading.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking starts only if the finger lands while the list is already at the top.
                downY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that scrolls the list up to the top starts tracking from that point.
                if (downY < 0 && isAtTop()) {
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The refresh fires on release only if the list is still at the top and the finger
                // moved down more than pullDistance since tracking began.
                if (downY >= 0 && isAtTop() && ev.getY() - downY > pullDistance) {
                    refreshFromStart();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        // Events always reach ListView as well, so normal scrolling is unaffected.
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        // An empty list counts as being at the top.
        if (getChildCount() == 0) {
            return true;
        }
        // Position 0 is the header wrapper, so the list is at the top when that row is first and
        // its top is not above the list's top padding.
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop();
    }
}
