/*
 * Fetches a lesson list filtered by status and delay_time strings through
 * HttpService.getUnPrepareLessonList. Both strings are fixed at construction and passed unchanged
 * on every getObservable call.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class UnPrepareLessonListApi extends BaseAPI {

    private String status;
    private String delay_time;

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The argument order must match the service method's parameters, and since both are
        // Strings a swap would still compile.
        return retrofit.create(HttpService.class).getUnPrepareLessonList(status, delay_time);
    }

    public UnPrepareLessonListApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity, String status, String delay_time) {
        super(onNextListener, rxFragmentActivity);
        this.status = status;
        this.delay_time = delay_time;
    }
}
