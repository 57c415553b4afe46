/*
 * Sends a login request: setBean stores the LoginBean, and getObservable hands that bean to
 * HttpService.login.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.LoginBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class LoginApi extends BaseAPI {
    public LoginApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }

    public void setBean(LoginBean bean) {
        this.bean = bean;
    }

    private LoginBean bean;

    /**
     * The bean is read when the request is built, so setBean must come first; if it was never
     * called, login receives null.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.login(bean);
    }
}
