/*
 * Requests the list returned by HttpService.getUnMarkClassList, which takes no parameters.
 * Construction only forwards the listener and activity to BaseAPI.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class UnMarkClassApi extends BaseAPI {
    public UnMarkClassApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The Retrofit instance passed in decides where the request is sent.
        return retrofit.create(HttpService.class).getUnMarkClassList();
    }
}
