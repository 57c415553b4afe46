/*
 * Wraps one submission of a ClassMidRequest as a BaseAPI request. The constructor stores the
 * request and passes the listener and activity to the base class. getObservable then builds the
 * HttpService proxy from the given Retrofit and returns its classMidReport call for that request.
 */
package com.mimeria.teacher.interaction.classmidfeed.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.interaction.classmidfeed.bean.ClassMidRequest;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 提交课中评论
 */
public class ClassMidReportApi extends BaseAPI {
    /**
     * Set once in the constructor and passed as-is to classMidReport each time an observable is
     * built.
     */
    private ClassMidRequest classMidRequest;

    public ClassMidReportApi(HttpOnNextListener onNextListener, RxFragmentActivity context, ClassMidRequest classMidRequest) {
        super(onNextListener, context);
        this.classMidRequest = classMidRequest;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).classMidReport(classMidRequest);
    }

}
