/*
 * Fetches class members for a class id through HttpService.classMembers. The id is set with
 * setClass_id before getObservable is invoked, and call is overridden so that it yields null.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class TeachingPlanApi extends BaseAPI {
    public TeachingPlanApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }

    private String class_id;

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).classMembers(class_id);
    }

    /**
     * Returns null for every input and ignores its argument, in place of the BaseAPI
     * implementation.
     */
    @Override
    public Object call(Object object) {
        return null;
    }
}
