/*
 * Starts an interaction by sending a StartEnInteractionBean together with a trace id to
 * HttpService.startEnInteraction. Both values arrive together through setBean.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.StartEnInteractionBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class StartEnInteractionApi extends BaseAPI {

    private String traceId;
    private StartEnInteractionBean bean;

    /**
     * Sets both fields in one call, so each later call replaces the bean and the trace id
     * together.
     */
    public void setBean(StartEnInteractionBean bean,String traceId) {
        this.bean = bean;
        this.traceId = traceId;
    }

    public StartEnInteractionApi(HttpOnNextListener listener,RxFragmentActivity activity) {
        super(listener,activity);
        // The constructor passes false to the inherited setCancel, as the other start requests in
        // this package also do.
        setCancel(false);
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.startEnInteraction(bean,traceId);
    }
}
