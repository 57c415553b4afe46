/*
 * Fetches the attendance lesson list for a class. setClass_id stores an int id, which
 * getObservable passes to HttpService.getAttendacneLessonList on a service generated by Retrofit.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetAttendanceLessonApi extends BaseAPI {


    /**
     * Read only when getObservable runs, so the value current at that moment is sent, and it is 0
     * if never set.
     */
    private int class_id;

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getAttendacneLessonList(class_id);
    }

    public GetAttendanceLessonApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener,context);
    }

}
