/*
 * Base dialog fragment whose content view comes from initView when it returns one; otherwise the
 * layout from getContentViewResId is inflated.
 */
package com.mimeria.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment 基类：内容视图由 initView 建好并作为 onCreateView 的结果；initView 返回 null
 * 时按 getContentViewResId 加载布局。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getContentViewResId();

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container);
        if (view == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself; attaching here as well would add it twice.
            view = inflater.inflate(getContentViewResId(), container, false);
        }
        return view;
    }
}
