/*
 * Base fragment that loads data once per created view, either right after onViewCreated or when
 * the page later becomes visible. onDestroyView resets isViewCreated and isDataLoaded, so a
 * fragment whose view is rebuilt loads its data again.
 */
package com.mimeria.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mimeria.teacher.utils.CommontUtil;

/**
 * Fragment 基类（首页各标签页）。布局取自 initView，视图建好后调用 initViewAndData。
 * isInitLoadData 为 true 时随即调用 initLoadData；为 false（默认）时等到第一次对用户可见
 * （ViewPager 的 setUserVisibleHint）才调用。initLoadData 只调用一次。
 */
public abstract class IBaseFragment extends Fragment {

    protected boolean isInitLoadData = false;
    /**
     * Starts true, so data loads in onViewCreated unless setUserVisibleHint(false) arrived first;
     * the isInitLoadData default therefore matters only for pages marked invisible.
     */
    protected boolean isVisibleToUser = true;
    private boolean isViewCreated;
    private boolean isDataLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(initView(savedInstanceState), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initViewAndData(view, savedInstanceState);
        // Example: a tab marked invisible with isInitLoadData false gets its view but no data, and
        // the later setUserVisibleHint(true) loads it.
        if (isInitLoadData || isVisibleToUser) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A hint that arrives before the view exists only records visibility; onViewCreated then
        // acts on the stored value.
        if (isVisibleToUser && isViewCreated) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view gets its data loaded again.
        isViewCreated = false;
        isDataLoaded = false;
    }

    private void loadData() {
        if (!isDataLoaded) {
            isDataLoaded = true;
            initLoadData();
        }
    }

    /**
     * @return 布局 id
     */
    protected abstract int initView(Bundle savedInstanceState);

    protected abstract void initViewAndData(View view, Bundle savedInstanceState);

    protected void initLoadData() {
    }

    public String getDataCurPageName() {
        return getClass().getSimpleName();
    }

    public int getStatusBarHeight() {
        return CommontUtil.getStatusBarHeight();
    }
}
