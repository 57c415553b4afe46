/*
 * Sends one request string to HttpService.getScheduleLesson. The string is set through setRequest
 * and read only when getObservable runs, so it must be set first.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class ScheduleLessonApi extends  BaseAPI{
    private String request;
    public ScheduleLessonApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener,activity);
    }

    /**
     * If this is never called, the field is null when the call is built.
     */
    public void setRequest(String request) {
        this.request = request;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // The service proxy is created anew on each call from whichever Retrofit instance the
        // caller passes in.
        return httpService.getScheduleLesson(request);
    }
}
