/*
 * Starts an interaction by sending an OralStartInteractionBean together with a trace id. Both
 * values are stored by one setter, so they are always assigned as a pair, and getObservable
 * forwards them to HttpService.startInteract.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.OralStartInteractionBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class OralStartInteractionApi extends BaseAPI {
    private OralStartInteractionBean startInteractionBean;
    private String traceId;
    public OralStartInteractionApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }

    public OralStartInteractionBean getStartInteractionBean() {
        return startInteractionBean;
    }

    /**
     * Assigns both fields in one call; a null passed for either is stored as is and reaches
     * startInteract unchanged.
     */
    public void setStartInteractionBean(OralStartInteractionBean startInteractionBean,String traceId) {
        this.startInteractionBean = startInteractionBean;
        this.traceId=traceId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.startInteract(startInteractionBean, traceId);
    }
}
