/*
 * Supplies the share layout and its three clickable views to ModifyClassDialog. Clicks are handled
 * by the parent's own click handling. The two setters store listeners in the parent's ModifyClass
 * and ModifyTeacher slots, so which button reaches which listener follows how ModifyClassDialog
 * maps those slots to view ids. Both setters return this, so calls can be chained after
 * newInstance.
 */
package com.mimeria.teacher.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimeria.teacher.R;
import com.mimeria.teacher.erp.change.ModifyClassDialog;

/**
 * 底部分享弹窗：微信好友（wx_share_friends）、朋友圈（wx_share_friend_circle）、取消（cancel）。
 * 窗口样式、点击分发和 show 都沿用同一布局结构的 ModifyClassDialog。
 */
public class WxShareDialog extends ModifyClassDialog {

    private View view;

    public interface OnButtonOnClicked extends ModifyClassDialog.OnButtonOnClicked {
    }

    public static WxShareDialog newInstance() {
        WxShareDialog dialog = new WxShareDialog();
        // An empty arguments Bundle is always attached, so the dialog never has null arguments.
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public WxShareDialog setOnClickListenerWxFriends(OnButtonOnClicked listener) {
        setOnClickListenerModifyClass(listener);
        return this;
    }

    public WxShareDialog setOnClickListenerWxFriendsCircle(OnButtonOnClicked listener) {
        setOnClickListenerModifyTeacher(listener);
        return this;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.wx_share_dialog;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated without a parent. Each button reports to this dialog as its click
        // listener, and getView later returns the same instance.
        view = inflater.inflate(R.layout.wx_share_dialog, null, false);
        view.findViewById(R.id.wx_share_friends).setOnClickListener(this);
        view.findViewById(R.id.wx_share_friend_circle).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public View getView() {
        return view;
    }
}
