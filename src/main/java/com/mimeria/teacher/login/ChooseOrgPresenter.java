/*
 * Presenter for switching accounts. login and logoutPush each build an API request bound to the
 * context and hand it to HttpManager. The listeners pass only successful results on to the view.
 * The constructor registers the presenter with the view. The context must be an
 * RxFragmentActivity, because both requests cast it.
 */
package com.mimeria.teacher.login;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.LoginApi;
import com.mimeria.teacher.entity.api.PushLogoutApi;
import com.mimeria.teacher.entity.model.LoginBean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class ChooseOrgPresenter implements ChooseOrgContract.Presenter {

    private final ChooseOrgContract.View mView;
    private Context context;

    private HttpOnNextListener loginOnNextListener = new HttpOnNextListener<LoginResultBean>() {

        @Override
        public void onNext(LoginResultBean loginResultBean) {
            mView.loginSuccess(loginResultBean);
        }

    };

    /**
     * The response body is ignored; any onNext counts as a successful push logout.
     */
    private HttpOnNextListener logoutPushListener = new HttpOnNextListener<Object>() {

        @Override
        public void onNext(Object loginResultBean) {
            mView.logoutPushSuccess();
        }

    };
    public ChooseOrgPresenter(ChooseOrgContract.View view, Context context) {
        mView = view;
        this.context = context;

        mView.setPresenter(this);
    }
    @Override
    public void login(LoginBean loginBean) {
        doLogin(loginBean);
    }

    private void doLogin(LoginBean loginBean) {
        // Casting the context throws ClassCastException if it is not an RxFragmentActivity.
        LoginApi loginApi = new LoginApi(loginOnNextListener, (RxFragmentActivity) context);
        loginApi.setBean(loginBean);
        HttpManager.getInstance().doHttpDeal(loginApi);
    }


    public void logoutPush() {
        PushLogoutApi loginApi = new PushLogoutApi(logoutPushListener, (RxFragmentActivity) context);
        HttpManager.getInstance().doHttpDeal(loginApi);
    }
}
