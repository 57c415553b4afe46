/*
 * Fetches the process of one lesson. setId stores its argument as org_lesson_id, which
 * getObservable passes to HttpService.getClassProcess, or null if setId was not called.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class ClassProcessApi extends BaseAPI {

    private String  org_lesson_id;


    /**
     * The setter's name differs from the field it fills, so trace this value under org_lesson_id.
     */
    public void setId(String id) {
        this.org_lesson_id = id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getClassProcess(org_lesson_id);
    }

    public ClassProcessApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }
}
