/*
 * Requests a token through HttpService.access_token, sending the OSSTokenRequest that setRequest
 * stored.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.OSSTokenRequest;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class OSSAccessApi extends BaseAPI {
    public void setRequest(OSSTokenRequest request) {
        this.request = request;
    }

    private OSSTokenRequest request;

    public OSSAccessApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }

    /**
     * The request object is read when the request is built, so setRequest must run first; without
     * it access_token receives null.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.access_token(request);
    }
}
