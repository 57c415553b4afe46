/*
 * Holds a single request string: setRequest stores it, and getObservable hands it to
 * HttpService.getScheduleList and returns that call's Observable.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class SecheduleApi extends BaseAPI{
    private String request;
    public SecheduleApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener,activity);
    }

    /**
     * A later call overwrites an earlier one, and only the value present when getObservable runs
     * is sent.
     */
    public void setRequest(String request) {
        this.request = request;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getScheduleList(request);
    }
}
