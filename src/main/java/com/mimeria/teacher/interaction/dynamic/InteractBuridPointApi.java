/*
 * Reports one interaction tracking event. setParams stores an event type and a trace id, and
 * getObservable wraps the event type in a new InteractBuridPointBean and sends it with the trace
 * id through HttpService's BuridPoint.
 */
package com.mimeria.teacher.interaction.dynamic;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.entity.model.InteractBuridPointBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 互动列表埋点
 */

public class InteractBuridPointApi extends BaseAPI {

    private int event_type;
    private String traceId;

    /**
     * Must be called before getObservable, or the event type goes out as 0 and traceId as null.
     */
    public void setParams(int event_type, String traceId) {
        this.event_type = event_type;
        this.traceId = traceId;
    }

    public InteractBuridPointApi(HttpOnNextListener onNextListener, RxFragmentActivity context) {
        super(onNextListener, context);

    }

    @Override
    public boolean isShowProgress() {
        return false;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).BuridPoint(new InteractBuridPointBean(event_type), traceId);
    }
}
