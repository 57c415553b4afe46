/*
 * Fetches the course tab data. getObservable takes no caller input and just calls getClassTab on
 * an HttpService created from the supplied Retrofit, so nothing beyond the constructor needs
 * setting up.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 课程  tab
 */

public class ManageClassTabApi extends BaseAPI {

    public ManageClassTabApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getClassTab();
    }
}
