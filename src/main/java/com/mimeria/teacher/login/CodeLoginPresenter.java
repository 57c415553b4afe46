/*
 * Presenter for login by verification code. Each public call passes to a private method that wraps
 * the bean in its API object, bound to the context, and runs it through HttpManager. Three
 * listeners pass successful results to the view: login hands over a LoginResultBean, code auth an
 * AuthResultBean, and the verify call only signals success. The constructor calls setPresenter on
 * the view, so the view must be ready to accept it by then.
 */
package com.mimeria.teacher.login;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.CodeLoginApi;
import com.mimeria.teacher.entity.api.LoginApi;
import com.mimeria.teacher.entity.api.VerifyApi;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.entity.model.CodeLoginBean;
import com.mimeria.teacher.entity.model.LoginBean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.entity.model.VerifyCodeBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class CodeLoginPresenter implements CodeLoginContract.Present {

    private CodeLoginContract.View mView;
    private Context context;

    private HttpOnNextListener loginOnNextListener = new HttpOnNextListener<LoginResultBean>() {

        @Override
        public void onNext(LoginResultBean loginResultBean) {
            mView.loginSuccess(loginResultBean);
        }

    };
    private HttpOnNextListener codeAuthOnNextListener = new HttpOnNextListener<AuthResultBean>() {
        @Override
        public void onNext(AuthResultBean authResultBean) {
            mView.codeAuthSuccess(authResultBean);
        }
    };
    /**
     * The returned list is never read; any onNext counts as success.
     */
    private HttpOnNextListener verifyOnNextListener = new HttpOnNextListener<List>() {
        @Override
        public void onNext(List list) {
            mView.verifyCodeSuccess();
        }
    };
    public CodeLoginPresenter(CodeLoginContract.View view, Context context) {
        mView = view;
        this.context = context;

        mView.setPresenter(this);
    }

    @Override
    public void login(LoginBean loginBean) {
        doLogin(loginBean);
    }

    private void doLogin(LoginBean loginBean) {
       // The context is cast to RxFragmentActivity for each request; any other Context type throws
       // ClassCastException.
       LoginApi loginApi = new LoginApi(loginOnNextListener, (RxFragmentActivity) context);
       loginApi.setBean(loginBean);
       HttpManager.getInstance().doHttpDeal(loginApi);
    }

    @Override
    public void codeAuth(CodeLoginBean loginBean) {
        doCodeAuth(loginBean);
    }

    private void doCodeAuth(CodeLoginBean loginBean) {
        CodeLoginApi loginApi = new CodeLoginApi(codeAuthOnNextListener, (RxFragmentActivity) context);
        loginApi.setBean(loginBean);
        HttpManager.getInstance().doHttpDeal(loginApi);
    }

    private void doVerifyCode(VerifyCodeBean verifyCodeBean) {
        VerifyApi loginApi = new VerifyApi(verifyOnNextListener, (RxFragmentActivity) context);
        loginApi.setBean(verifyCodeBean);
        HttpManager.getInstance().doHttpDeal(loginApi);
    }
    @Override
    public void verifyCode(VerifyCodeBean verifyCodeBean) {
        doVerifyCode(verifyCodeBean);
    }

    /**
     * Required by BasePresenter and does nothing here.
     */
    @Override
    public void start() {

    }
}
