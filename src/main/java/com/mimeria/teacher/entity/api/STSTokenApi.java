/*
 * Wraps one token request for the HttpService sts_token endpoint. The caller stores the request
 * bean through setId, and getObservable later builds the Retrofit service and returns that call's
 * Observable.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class STSTokenApi extends BaseAPI {

    private STSTokenRequestBean type;

    /**
     * Despite its name, this stores the whole request bean. It must run before getObservable, or
     * the field is still null when the call is built.
     */
    public void setId(STSTokenRequestBean type) {
        this.type = type;
    }

    public STSTokenApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.sts_token(type);
    }

}
