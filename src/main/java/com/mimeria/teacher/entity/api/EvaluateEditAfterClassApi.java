/*
 * Request wrapper whose observable fetches the evaluation page for the stored lesson id; because
 * the id is an int, an unset id is sent as 0 rather than failing.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Fetches the after-class evaluation page of one lesson.
 */
public class EvaluateEditAfterClassApi extends BaseAPI {

    private int org_lesson_id;

    public void setLessonId(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public EvaluateEditAfterClassApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A new service proxy is created on every call.
        return retrofit.create(HttpService.class).getEvaluatePage(org_lesson_id);
    }
}
