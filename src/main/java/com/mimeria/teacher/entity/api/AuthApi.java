/*
 * Wraps the auth call: the AuthBean given to setAuthBean is sent as the request payload when
 * getObservable builds the request, so it must be set first.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.AuthBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Authenticates a telephone with a password or an SMS code.
 */
public class AuthApi extends BaseAPI {

    private AuthBean authBean;

    public void setAuthBean(AuthBean authBean) {
        this.authBean = authBean;
    }

    /**
     * The listener and activity are passed up to BaseAPI unchanged.
     */
    public AuthApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).auth(authBean);
    }
}
