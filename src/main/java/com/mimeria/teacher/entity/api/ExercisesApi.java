/*
 * Requests the member list of a class. The class_id string stored by the setter is read when
 * getObservable passes it to HttpService.classMembers.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class ExercisesApi extends BaseAPI {

    public ExercisesApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener,context);
    }

    /**
     * Stays null until setClass_id runs, so set it before getObservable is called.
     */
    private String class_id;

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.classMembers(class_id);
    }

    /**
     * Returns null whatever value is passed in.
     */
    @Override
    public Object call(Object o) {
        return null;
    }
}
