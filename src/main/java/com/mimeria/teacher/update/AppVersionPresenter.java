/*
 * Sends the version check and the push login and logout requests through HttpManager. Each request
 * object is bound to the hosting RxFragmentActivity. The check result is routed to the View,
 * either needUpdateVersion or lastVersion. Push responses go to a listener that does nothing.
 */
package com.mimeria.teacher.update;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.CheckVersionApi;
import com.mimeria.teacher.entity.api.PushLoginApi;
import com.mimeria.teacher.entity.api.PushLogoutApi;
import com.mimeria.teacher.entity.model.VersionCheckBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class AppVersionPresenter implements AppVersionContract.Presenter {

    /**
     * Cast to RxFragmentActivity on every request. Any other Context throws ClassCastException as
     * soon as a method is called.
     */
    private final Context context;
    private final AppVersionContract.View mView;

    /**
     * context 须是 RxFragmentActivity（请求随它的生命周期取消）。
     */
    public AppVersionPresenter(Context context, AppVersionContract.View view) {
        this.context = context;
        this.mView = view;
    }

    @Override
    public void checkVersionUpdate(int schoolId, boolean showProgress) {
        // versionListener is declared further down. It is an instance field initializer, so it is
        // already set when the constructor finishes and any method runs.
        CheckVersionApi api = new CheckVersionApi(versionListener, (RxFragmentActivity) context);
        api.setSchoolID(schoolId);
        api.setShowProgress(showProgress);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void pushLogin(String deviceId) {
        PushLoginApi api = new PushLoginApi(pushListener, (RxFragmentActivity) context);
        api.setParams(deviceId);
        // Push registration never shows a loading box, so it can run in the background without
        // blocking the user.
        api.setShowProgress(false);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void pushLogout() {
        PushLogoutApi api = new PushLogoutApi(pushListener, (RxFragmentActivity) context);
        api.setShowProgress(false);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * is_update 为 true 时交给 needUpdateVersion，否则 lastVersion。
     */
    private final HttpOnNextListener versionListener = new HttpOnNextListener<VersionCheckBean>() {
        @Override
        public void onNext(VersionCheckBean bean) {
            // A null body counts as "already latest", so the View always gets exactly one callback
            // per successful response.
            if (bean != null && bean.isIs_update()) {
                mView.needUpdateVersion(bean);
            } else {
                mView.lastVersion();
            }
        }
    };

    /**
     * 推送登记的结果不影响页面。
     */
    private final HttpOnNextListener pushListener = new HttpOnNextListener<Object>() {
        // The response is ignored on purpose, so push registration can fail or succeed without the
        // page knowing.
        @Override
        public void onNext(Object o) {
        }
    };
}
