/*
 * Base fragment that inflates the layout from getContentViewResId and passes the finished root
 * view to initData once onViewCreated runs, so subclasses look up views there instead of in
 * onCreateView.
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
 * Fragment 基类：布局取自 getContentViewResId，视图建好后调用 initData(根视图)。
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getContentViewResId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view.
        return inflater.inflate(getContentViewResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(view);
    }

    /**
     * 视图建好后调用，子类在这里查找视图、加载数据。
     */
    public void initData(View root) {
    }

    public String getDataCurPageName() {
        // Uses the runtime class, so each subclass reports its own name without overriding.
        return getClass().getSimpleName();
    }

    public int getStatusBarHeight() {
        return CommontUtil.getStatusBarHeight();
    }
}
