/*
 * Sends a LectureHomeWorkBean through HttpService.uploadLectureHomework. Callers construct the api
 * with a listener and activity and set the bean, and BaseAPI then obtains the request from
 * getObservable.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.LectureHomeWorkBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 递交作业 （课堂讲解和小巩固）
 */
public class UploadLectureHomeworkApi extends BaseAPI {

    private LectureHomeWorkBean bean;

    public void setBean(LectureHomeWorkBean bean) {
        this.bean = bean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The bean is read at this point, so setBean must come before it.
        return retrofit.create(HttpService.class).uploadLectureHomework(bean);
    }

    public UploadLectureHomeworkApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }
}
