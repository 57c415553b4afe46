/*
 * Reports video data by sending a RequestVideoBean through HttpService.doVideoReport. Unlike the
 * activity-based apis, it hands an Application to BaseAPI, and it overrides isShowProgress to
 * return false.
 */
package com.mimeria.teacher.entity.api;

import android.app.Application;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.RequestVideoBean;

import retrofit2.Retrofit;

import rx.Observable;

public class VideoReportApi extends BaseAPI {

    private RequestVideoBean requestVideoBean;


    public RequestVideoBean getRequestVideoBean() {
        return requestVideoBean;
    }

    /**
     * Call this before getObservable; otherwise null is sent.
     */
    public void setRequestVideoBean(RequestVideoBean requestVideoBean) {
        this.requestVideoBean = requestVideoBean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {

        return retrofit.create(HttpService.class).doVideoReport(requestVideoBean);
    }

    /**
     * Uses the BaseAPI constructor that takes an Application instead of an RxFragmentActivity.
     */
    public VideoReportApi(HttpOnNextListener onNextListener, Application application) {
        super(onNextListener, application);
    }

    /**
     * Returns false for this request in place of the BaseAPI value.
     */
    @Override
    public boolean isShowProgress() {
        return false;
    }

}
