/*
 * Requests a prepare-lesson list filtered by a status string. Unlike the setter-based request
 * holders, the status is fixed by the constructor and has no setter, so it cannot change after
 * construction.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class SevenPrepareListApi extends  BaseAPI {
    private String status;
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // A null status passed to the constructor reaches the service unchanged.
        return httpService.getPrepareLessonList(status);
    }

    public SevenPrepareListApi(HttpOnNextListener listener, RxFragmentActivity activity,String status) {
        super(listener, activity);
        this.status = status;
    }
}
