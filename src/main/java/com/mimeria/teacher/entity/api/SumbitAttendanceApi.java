/*
 * Submits a SubmitAttendanceBean through HttpService.submitAttendance. setBean stores the bean,
 * and getObservable hands that same reference to the service when BaseAPI asks for the request.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.SubmitAttendanceBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class SumbitAttendanceApi extends BaseAPI {

    private SubmitAttendanceBean bean;

    public void setBean(SubmitAttendanceBean bean) {
        this.bean = bean;
    }

    public SumbitAttendanceApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The bean goes to submitAttendance as null if setBean has not run first.
        return retrofit.create(HttpService.class).submitAttendance(bean);
    }
}
