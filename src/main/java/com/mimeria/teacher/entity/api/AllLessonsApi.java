/*
 * Request wrapper whose observable calls getAllLessons with the stored class id; setClassId must
 * be called before getObservable, otherwise a null id is sent.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Fetches all lessons of one class.
 */
public class AllLessonsApi extends BaseAPI {

    private String class_id;

    public void setClassId(String class_id) {
        this.class_id = class_id;
    }

    public AllLessonsApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A new service proxy is created on every call.
        return retrofit.create(HttpService.class).getAllLessons(class_id);
    }
}
