/*
 * Stops an interaction for a live lesson. setParams stores the lesson id and the trace id, and
 * getObservable wraps the id in a fresh StopInteractionBean, then sends that bean with the trace
 * id to HttpService.stopInteract.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.StopInteractionBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class OralStopInteractionApi extends BaseAPI {
    private int liveLessonId;
    private String result = "";
    private String traceId;

    public OralStopInteractionApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }

    public int getLiveLessonId() {
        return liveLessonId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setParams(int liveLessonId, String traceId) {
        this.liveLessonId = liveLessonId;
        this.traceId = traceId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // A new bean is built on every call, so its teach_lesson_id always matches the current
        // liveLessonId; if setParams was never called, 0 is sent and traceId is null.
        StopInteractionBean stopInteractionBean = new StopInteractionBean();
        stopInteractionBean.setTeach_lesson_id(liveLessonId);
        return httpService.stopInteract(stopInteractionBean, traceId);
    }
}
