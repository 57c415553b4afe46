/*
 * Sends an UploadLessonPlanBean through HttpService.uploadLessonPlan. The bean stored by setBean
 * is handed over by reference when BaseAPI asks getObservable for the request.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.UploadLessonPlanBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 上传教案
 */
public class UploadLessonPlanApi extends BaseAPI {

    private UploadLessonPlanBean bean;

    public void setBean(UploadLessonPlanBean bean) {
        this.bean = bean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The service receives null here if setBean was never called.
        return retrofit.create(HttpService.class).uploadLessonPlan(bean);
    }

    public UploadLessonPlanApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }
}
