/*
 * Posts an MvpRequestBean through HttpService.submitMvpStudent. BaseAPI receives the listener and
 * activity, and the bean stored by setRequestBean is read only when getObservable builds the call.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.MvpRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 优秀作业 获赞
 */
public class SubmitMvpStudentApi extends BaseAPI {

    private MvpRequestBean requestBean;

    public void setRequestBean(MvpRequestBean requestBean) {
        this.requestBean = requestBean;
    }

    public SubmitMvpStudentApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Retrofit.create returns a generated implementation of HttpService, and an unset
        // requestBean reaches submitMvpStudent as null.
        return retrofit.create(HttpService.class).submitMvpStudent(requestBean);
    }
}
