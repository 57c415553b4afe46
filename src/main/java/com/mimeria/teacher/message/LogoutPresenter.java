/*
 * Sends a logout request with type "1" through HttpManager. It passes no listener and holds no
 * view, so the result is not passed on from here; the context must be an RxFragmentActivity.
 */
package com.mimeria.teacher.message;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.teacher.entity.api.LogoutApi;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class LogoutPresenter implements LogoutContract.Presenter {

    private Context context;

    public LogoutPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void start() {

    }

    @Override
    public void logout() {
        LogoutApi logoutApi= new LogoutApi(null, (RxFragmentActivity) context);
        HttpManager manager = HttpManager.getInstance();
        logoutApi.setType("1");
        manager.doHttpDeal(logoutApi);
    }
}
