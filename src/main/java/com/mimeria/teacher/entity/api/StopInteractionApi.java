/*
 * Builds the request that stops an interaction for one teaching lesson. setParams stores the
 * lesson id and a trace id. getObservable then creates HttpService from the given Retrofit, wraps
 * the id in a StopInteractionBean and passes it with the trace id to stopInteraction.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.StopInteractionBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 结束互动暂停互动
 */

public class StopInteractionApi extends BaseAPI {
    private int teachLessonId;
    private String traceId;

    public int getTeachLessonId() {
        return teachLessonId;
    }

    /**
     * Call before getObservable; until then the id is 0 and traceId is null, and those are the
     * values that would be sent.
     */
    public void setParams(int teachLessonId, String traceId) {
        this.teachLessonId = teachLessonId;
        this.traceId = traceId;
    }

    public StopInteractionApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        StopInteractionBean bean = new StopInteractionBean();
        bean.setTeach_lesson_id(teachLessonId);
        return service.stopInteraction(bean, traceId);
    }
}
