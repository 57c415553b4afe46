/*
 * Lists the members of one class. The class id from setClass_id is passed to
 * HttpService.classMembers when getObservable runs, or null if it was never set.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class ClassmateApi extends BaseAPI {

    private String class_id;

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public ClassmateApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }


    @Override
    public Observable getObservable(Retrofit retrofit) {

        // A new HttpService proxy is created from the given Retrofit on each call.
        return retrofit.create(HttpService.class).classMembers(class_id);
    }
}
