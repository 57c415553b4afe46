/*
 * Calls HttpService.setUpLoad with an org lesson id and a step id. Both are given together through
 * setRequest and read when getObservable builds the request.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class UploadApi extends BaseAPI {

    private String org_lesson_id;
    private String step_id;

    /**
     * Call this before getObservable; otherwise both ids are passed as null.
     */
    public void setRequest(String org_lesson_id, String step_id) {
        this.org_lesson_id = org_lesson_id;
        this.step_id = step_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).setUpLoad(org_lesson_id, step_id);
    }

    public UploadApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }
}
