/*
 * Follows the same pattern as ForgetPresenter for the login screen. Each of the four public
 * methods hands its bean to a private helper. The helper builds the matching Api with its listener
 * and the context cast to RxFragmentActivity, attaches the bean, and sends it through the
 * HttpManager singleton. When a response arrives, the listener forwards it to the matching success
 * method on the view. None of these listeners overrides onError.
 */
package com.mimeria.teacher.login;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.AuthApi;
import com.mimeria.teacher.entity.api.CodeLoginApi;
import com.mimeria.teacher.entity.api.LoginApi;
import com.mimeria.teacher.entity.api.VerifyApi;
import com.mimeria.teacher.entity.model.AuthBean;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.entity.model.CodeLoginBean;
import com.mimeria.teacher.entity.model.LoginBean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.entity.model.VerifyCodeBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class LoginPresenter implements LoginContract.Present {
    private Context context;
    private final LoginContract.View mView;

    public LoginPresenter(LoginContract.View view, Context context) {
        mView = view;
        this.context = context;
        // Registering with the view lets the view hold this presenter through setPresenter.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void auth(AuthBean authBean) {
        doAuth(authBean);
    }

    @Override
    public void login(LoginBean loginBean) {
        doLogin(loginBean);
    }

    @Override
    public void verifyCode(VerifyCodeBean verifyBean) {
        doVerifyCode(verifyBean);
    }

    @Override
    public void codeLogin(CodeLoginBean bean) {
        doCodeLogin(bean);
    }


    private HttpOnNextListener authOnNextListener = new HttpOnNextListener<AuthResultBean>() {
        @Override
        public void onNext(AuthResultBean result) {
            mView.authSuccess(result);
        }
    };
    private HttpOnNextListener loginOnNextListener = new HttpOnNextListener<LoginResultBean>() {
        @Override
        public void onNext(LoginResultBean result) {
            mView.loginSuccess(result);
        }
    };
    /**
     * The response list is discarded; only the fact that the code was sent is reported to the
     * view.
     */
    private HttpOnNextListener verifyOnNextListener = new HttpOnNextListener<List>() {
        @Override
        public void onNext(List result) {
            mView.verifyCodeSuccess();
        }
    };
    private HttpOnNextListener codeLoginOnNextListener = new HttpOnNextListener<AuthResultBean>() {
        @Override
        public void onNext(AuthResultBean result) {
            mView.codeLoginSuccess(result);
        }
    };

    private void doAuth(AuthBean authBean) {
        // This cast throws ClassCastException unless the context is an RxFragmentActivity; the
        // same holds in each helper below.
        AuthApi api = new AuthApi(authOnNextListener, (RxFragmentActivity) context);
        HttpManager instance = HttpManager.getInstance();
        api.setAuthBean(authBean);
        instance.doHttpDeal(api);
    }

    private void doLogin(LoginBean loginBean) {
        LoginApi api = new LoginApi(loginOnNextListener, (RxFragmentActivity) context);
        HttpManager instance = HttpManager.getInstance();
        api.setBean(loginBean);
        instance.doHttpDeal(api);
    }

    private void doVerifyCode(VerifyCodeBean verifyCodeBean) {
        VerifyApi api = new VerifyApi(verifyOnNextListener, (RxFragmentActivity) context);
        HttpManager instance = HttpManager.getInstance();
        api.setBean(verifyCodeBean);
        instance.doHttpDeal(api);
    }

    private void doCodeLogin(CodeLoginBean bean) {
        CodeLoginApi api = new CodeLoginApi(codeLoginOnNextListener, (RxFragmentActivity) context);
        HttpManager instance = HttpManager.getInstance();
        api.setBean(bean);
        instance.doHttpDeal(api);
    }
}
