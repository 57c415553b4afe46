/*
 * Base activity whose onCreate sets the layout from initView, applies the status bar style, runs
 * initViewAndData and then may load data, with isDataLoaded guaranteeing initLoadData runs at most
 * once per instance. As in BaseActivity, the not-logged-in receiver is active only between
 * onResume and onPause.
 */
package com.mimeria.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.barlibrary.ImmersionBar;
import com.mimeria.talnet.HttpUtil;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

/**
 * 页面基类。onCreate 设置 initView 返回的布局，再调用 initViewAndData；isInitLoadData 为 true
 * （默认）时紧接着调用 initLoadData，为 false 时推迟到第一次 onResume。initLoadData 只调用一次。
 * onViewCreated 由需要它的子类自己调用（如 BaseRefreshActivity）。
 */
public abstract class IBaseActivity extends RxFragmentActivity {

    /**
     * Read only after initViewAndData has run, so a subclass can still change it there or earlier.
     */
    protected boolean isInitLoadData = true;
    private boolean isDataLoaded;

    /**
     * 接口返回未登录（HttpUtil.NOTLOGIN）时，前台页面清除登录信息并回到登录页。
     */
    private final BroadcastReceiver notLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CommontUtil.hasToken()) {
                CommontUtil.clearLoginInfo();
                IntentUtil.gotoLoginAlone(IBaseActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView(savedInstanceState));
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initViewAndData(savedInstanceState);
        if (isInitLoadData) {
            loadData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the receiver is registered; once data has loaded, this call does nothing.
        loadData();
        LocalBroadcastManager.getInstance(this).registerReceiver(notLoginReceiver, new IntentFilter(HttpUtil.NOTLOGIN));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notLoginReceiver);
    }

    private void loadData() {
        // The flag is set before initLoadData runs, so a call made from inside initLoadData cannot
        // load a second time.
        if (!isDataLoaded) {
            isDataLoaded = true;
            initLoadData();
        }
    }

    /**
     * @return 页面布局 id
     */
    protected abstract int initView(Bundle savedInstanceState);

    protected abstract void initViewAndData(Bundle savedInstanceState);

    protected abstract void onViewCreated(Bundle savedInstanceState);

    protected abstract void initLoadData();

    protected void showKeyboard(boolean isShowKeyboard) {
        CommontUtil.showKeyboard(this, isShowKeyboard);
    }

    public String getDataCurPageName() {
        return getClass().getSimpleName();
    }
}
