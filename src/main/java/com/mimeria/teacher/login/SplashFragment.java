/*
 * initData starts PolicyService and then routes at once, without waiting for the service to
 * finish. Routing therefore uses whatever policy version is already stored. Every branch calls
 * getActivity without a null check, so this must run while the fragment is attached.
 */
package com.mimeria.teacher.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.login.service.PolicyService;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.utils.TripartiteManagementUtil;

/**
 * 启动页内容。先启动 PolicyService 取服务端最新的隐私政策版本，再决定去向：
 * 隐私政策要（重新）同意时进 PolicyRectifyActivity，已登录进首页，否则进登录页。
 */
public class SplashFragment extends BaseFragment {

    /**
     * TripartiteManagementUtil.updateLastPolicyVersion 存服务端最新政策版本用的键
     */
    private static final String KEY_LAST_POLICY_VERSION = "last_policy_version";

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_splash;
    }

    @Override
    public void initData(View root) {
        super.initData(root);
        startPolicyService();
        gotoNextPage();
    }

    /**
     * Android 8.0 及以上 PolicyService 会转为前台服务，所以用 startForegroundService 启动。
     */
    private void startPolicyService() {
        Intent intent = new Intent(getActivity(), PolicyService.class);
        // From Android 8.0 on, a service started in the background must be started with
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    private void gotoNextPage() {
        Activity activity = getActivity();
        if (TripartiteManagementUtil.getInstance().needDelayInit()) {
            // 同意的是目前知道的最新版本
            IntentUtil.gotoPolicyRectifyActivity(activity, SPHelper.getInstance().getInt(KEY_LAST_POLICY_VERSION, 0));
            activity.finish();
        } else if (CommontUtil.hasToken()) {
            // Unlike the other two branches, this one does not finish the splash activity; it
            // passes -1 to gotoMainAlone.
            IntentUtil.gotoMainAlone(activity, -1);
        } else {
            IntentUtil.gotoLogin(activity);
            activity.finish();
        }
    }
}
