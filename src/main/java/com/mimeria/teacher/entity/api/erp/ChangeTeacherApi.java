/*
 * Requests the teacher-change list: setName stores a name, and getObservable passes it as the
 * single argument of changeTeacherList on an HttpService proxy built from the supplied Retrofit.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 调整老师api
 */

public class ChangeTeacherApi extends BaseAPI {

    /**
     * Read only when getObservable runs; if setName was never called, null is passed.
     */
    private String name;
    public void setName(String name) {
        this.name = name;
    }
    public ChangeTeacherApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).changeTeacherList(name);
    }
}
