/*
 * Fetches class-change data for scheduling: setName stores a name that getObservable forwards to
 * changeClassList after two fixed leading arguments.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 排课中获取换课的数据
 */

public class ChangeClassApi extends BaseAPI {
    private String name;
    public void setName(String name) {
        this.name = name;
    }
    public ChangeClassApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Only the name varies between calls, and the literals 2 and 1 are sent on every request.
        return retrofit.create(HttpService.class).changeClassList(2,1,name);
    }
}
