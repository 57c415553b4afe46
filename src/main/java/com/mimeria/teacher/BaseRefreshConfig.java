/*
 * Holds the settings that BaseRefreshActivity reads to build its list screen: adapter, layout
 * manager, the empty, header, footer, filter and bottom views, the load-more switch and
 * RecyclerView margins. The nested Builder writes straight into one config object and build
 * returns it, so repeated build calls give the same instance, and later builder calls still change
 * it. Besides getters, the config itself has setters only for the header, footer and layout
 * manager. A View and a layout id can both be set for one slot, and the activity then picks one by
 * its own precedence.
 */
package com.mimeria.teacher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;

/**
 * 刷新组件配置参数
 */
public class BaseRefreshConfig<T> {

    /**
     * Keys of the marginOfParent map; the four-int setMarginOfParent fills all four.
     */
    public static final String RECYCLE_VIEW_MARGIN_LEFT = "recycle_view_margin_left";
    public static final String RECYCLE_VIEW_MARGIN_RIGHT = "recycle_view_margin_right";
    public static final String RECYCLE_VIEW_MARGIN_TOP = "recycle_view_margin_top";
    public static final String RECYCLE_VIEW_MARGIN_BOTTOM = "recycle_view_margin_bottom";

    private BaseQuickAdapter<T, BaseViewHolder> adapter;// recycle适配器
    private RecyclerView.LayoutManager layoutManager;//列表显示方式管理器
    /**
     * 0 makes the activity inflate its default empty layout, unless emptyView is set, which wins.
     */
    private int emptyViewLayoutId = 0;//空状态布局
    private View emptyView;//空状态布局
    /**
     * Off by default; only Builder.loadMore turns it on, and nothing turns it off again.
     */
    private boolean loadMore = false;//是否需要加载更多数据
    private int headerViewLayoutId = 0;//头部布局
    private View headerView;
    private int footerViewLayoutId = 0;//尾部布局
    private View footerView;
    private String emptyWord;//空view显示的文字提示
    private View filterView;//放在recycler view前面的筛选view
    /**
     * Used by the activity only when positive, in which case filterView is ignored.
     */
    private int filterViewId;
    private View bottomView;
    /**
     * Image resource for the empty view; while it is 0, getEmptyWords returns null and the empty
     * layout is left as inflated.
     */
    private int resId;
    private int bottomViewId;
    /**
     * Null until one of the setMarginOfParent builder methods runs.
     */
    private HashMap<String, Integer> marginOfParent;//recyclerView的布局边距


    public HashMap<String, Integer> getMarginOfParent() {
        return marginOfParent;
    }

    public View getBottomView() {
        return bottomView;
    }

    public int getBottomViewId() {
        return bottomViewId;
    }

    public String getEmptyWord() {
        return emptyWord;
    }

    public View getFilterView() {
        return filterView;
    }

    public int getFilterViewId() {
        return filterViewId;
    }

    public int getHeaderViewLayoutId() {
        return headerViewLayoutId;
    }

    public int getFooterViewLayoutId() {
        return footerViewLayoutId;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public int getEmptyViewLayoutId() {
        return emptyViewLayoutId;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }


    /**
     * Pairs an image resource id (emptyWordId, which the activity sets on an ImageView) with the
     * tip text.
     */
    public class EmptyViewBean {

        private String emptyWord;
        private int emptyWordId;

        /**
         * Takes the image id first and the text second.
         */
        public EmptyViewBean(int emptyWordId, String emptyWord) {
            this.emptyWord = emptyWord;
            this.emptyWordId = emptyWordId;
        }

        public int getEmptyWordId() {
            return emptyWordId;
        }

        public void setEmptyWordId(int emptyWordId) {
            this.emptyWordId = emptyWordId;
        }

        public String getEmptyWord() {
            return emptyWord;
        }

        public void setEmptyWord(String emptyWord) {
            this.emptyWord = emptyWord;
        }
    }

    /**
     * Builds a new bean on each call; because resId must be non-zero, text set through
     * emptyViewWord alone never reaches the empty view through this method.
     */
    public EmptyViewBean getEmptyWords() {
        if (resId == 0) {
            return null;
        }
        return new EmptyViewBean(resId, emptyWord);
    }

    /**
     * The activity stores its fallback layout manager here when none was configured.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public BaseQuickAdapter<T, BaseViewHolder> getAdapter() {
        return adapter;
    }

    /**
     * 配置参数构造器
     */
    public static final class Builder<T> {
        private BaseRefreshConfig mBaseConfig;

        /**
         * The config exists from the start, and every builder method writes into it directly.
         */
        public Builder() {
            mBaseConfig = new BaseRefreshConfig<T>();
        }

        /**
         * 设置时的必备
         */
        public Builder adapter(BaseQuickAdapter<T, BaseViewHolder> baseQuickAdapter) {
            mBaseConfig.adapter = baseQuickAdapter;
            return this;
        }

        public Builder layoutManager(RecyclerView.LayoutManager layoutManager) {
            mBaseConfig.layoutManager = layoutManager;
            return this;
        }

        public Builder emptyViewLayoutId(int emptyViewLayoutId) {
            mBaseConfig.emptyViewLayoutId = emptyViewLayoutId;
            return this;
        }

        public Builder emptyView(View emptyView) {
            mBaseConfig.emptyView = emptyView;
            return this;
        }

        public Builder emptyViewWord(String emptyWord) {
            mBaseConfig.emptyWord = emptyWord;
            return this;
        }

        /**
         * The only builder path that sets resId, which getEmptyWords needs to be non-zero before
         * the image and text are applied.
         */
        public Builder emptyViewLayoutId(int emptyViewLayoutId, int resId, String emptyWord) {
            mBaseConfig.emptyViewLayoutId = emptyViewLayoutId;
            mBaseConfig.resId = resId;
            mBaseConfig.emptyWord = emptyWord;
            return this;
        }

        public Builder loadMore() {
            mBaseConfig.loadMore = true;
            return this;
        }

        public Builder headerView(View headerView) {
            mBaseConfig.headerView = headerView;
            return this;
        }

        public Builder footerView(View footerView) {
            mBaseConfig.footerView = footerView;
            return this;
        }

        public Builder headerViewLayoutId(int headerViewLayoutId) {
            mBaseConfig.headerViewLayoutId = headerViewLayoutId;
            return this;
        }

        public Builder footerViewLayoutId(int footerViewLayoutId) {
            mBaseConfig.footerViewLayoutId = footerViewLayoutId;
            return this;
        }

        /**
         * If subFilterViewId is also given a positive id, that id wins and this View is not used.
         */
        public Builder subFilterView(View subFilterView) {
            mBaseConfig.filterView = subFilterView;
            return this;
        }

        public Builder subFilterViewId(int subFilterViewId) {
            mBaseConfig.filterViewId = subFilterViewId;
            return this;
        }

        public Builder bottomView(View bottomView) {
            mBaseConfig.bottomView = bottomView;
            return this;
        }

        public Builder bottomViewId(int bottomViewId) {
            mBaseConfig.bottomViewId = bottomViewId;
            return this;
        }

        /**
         * recyclerview 布局边距
         * RECYCLE_VIEW_MARGIN_LEFT,RECYCLE_VIEW_MARGIN_RIGHT,RECYCLE_VIEW_MARGIN_TOP,RECYCLE_VIEW_MARGIN_BOTTOM
         */
        public Builder setMarginOfParent(HashMap<String, Integer> marginOfParent) {
            mBaseConfig.marginOfParent = marginOfParent;
            return this;
        }

        /**
         * recyclerview 布局边距
         */
        public Builder setMarginOfParent(int left, int top, int right, int bottom) {
            // Creates the map only when none exists; after the map-taking overload it writes into
            // the caller's map. Example: (8, 0, 8, 0) stores left 8, top 0, right 8, bottom 0, in
            // the order left, top, right, bottom.
            if (mBaseConfig.getMarginOfParent() == null)
                mBaseConfig.marginOfParent = new HashMap<>();
            mBaseConfig.marginOfParent.put(RECYCLE_VIEW_MARGIN_LEFT, left);
            mBaseConfig.marginOfParent.put(RECYCLE_VIEW_MARGIN_TOP, top);
            mBaseConfig.marginOfParent.put(RECYCLE_VIEW_MARGIN_RIGHT, right);
            mBaseConfig.marginOfParent.put(RECYCLE_VIEW_MARGIN_BOTTOM, bottom);
            return this;
        }


        /**
         * Returns the same object on every call rather than a copy.
         */
        public BaseRefreshConfig build() {
            return mBaseConfig;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

}
