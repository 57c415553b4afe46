/*
 * Fetches the evaluation for one lesson. The lesson id stored through setOrg_lesson_id is passed
 * to HttpService.getLessonEvaluate when getObservable builds the Observable.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class EvaluateResponseApi extends BaseAPI {

    /**
     * Because this is a primitive int, it is sent as 0 if the setter is never called before
     * getObservable.
     */
    private int org_lesson_id;

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public EvaluateResponseApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener,context);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getLessonEvaluate(org_lesson_id);
    }

}
