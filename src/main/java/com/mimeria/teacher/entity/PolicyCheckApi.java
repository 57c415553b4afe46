/*
 * Asks the server for the policy version of one app type. It is built from an Application instead
 * of an activity and does not request a progress display.
 */
package com.mimeria.teacher.entity;

import android.app.Application;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.BaseAPI;

import retrofit2.Retrofit;

import rx.Observable;

public class PolicyCheckApi extends BaseAPI {

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The service proxy is created from the given Retrofit on every call; app_type is set only
        // in the constructor, so one instance always queries the same type.
        return retrofit.create(HttpService.class).getPolicyVersion(app_type);
    }

    private int app_type;

    @Override
    public boolean isShowProgress() {
        return false;
    }

    public PolicyCheckApi(HttpOnNextListener listener, Application application, int app_type) {
        super(listener, application);
        this.app_type = app_type;
    }

}
