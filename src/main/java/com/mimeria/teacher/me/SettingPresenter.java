/*
 * Presenter for the settings screen that sends a logout request through HttpManager and calls
 * setLogoutSuccess on the view when it succeeds. The constructor registers the presenter with its
 * view.
 */
package com.mimeria.teacher.me;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.LogoutApi;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class SettingPresenter implements SettingContract.Presenter {
    private Context context;
    private SettingContract.View mView;

    public SettingPresenter(SettingContract.View mView, Context context){
        this.mView = mView;
        this.context = context;
        this.mView.setPresenter(this);
    }

    @Override
    public void logout() {
        // The context is cast to RxFragmentActivity, so it must be one; type "1" is sent
        // unchanged.
        LogoutApi api = new LogoutApi(logoutListener, (RxFragmentActivity) context);
        HttpManager httpManager = HttpManager.getInstance();
        api.setType("1");
        httpManager.doHttpDeal(api);
    }

    @Override
    public void start() {

    }

    /**
     * Only success is handled here, and the list payload is ignored.
     */
    private HttpOnNextListener logoutListener = new HttpOnNextListener<List>(){

        @Override
        public void onNext(List o) {
            mView.setLogoutSuccess();
        }
    };
}
