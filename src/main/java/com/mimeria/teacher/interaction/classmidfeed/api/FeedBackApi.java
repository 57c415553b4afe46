/*
 * Sends one FeedBackRequest through BaseAPI. The constructor keeps the request and hands the
 * listener and activity to the base class. getObservable asks a Retrofit-built HttpService for its
 * feedBackReport call with that request.
 */
package com.mimeria.teacher.interaction.classmidfeed.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.interaction.classmidfeed.bean.FeedBackRequest;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 提交反馈
 */
public class FeedBackApi extends BaseAPI {
    /**
     * Passed unchanged to feedBackReport.
     */
    private FeedBackRequest request;

    public FeedBackApi(HttpOnNextListener onNextListener, RxFragmentActivity context, FeedBackRequest request) {
        super(onNextListener, context);
        this.request = request;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).feedBackReport(request);
    }

}
