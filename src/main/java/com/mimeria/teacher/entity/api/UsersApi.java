/*
 * Requests the users list through HttpService.getUsers with no parameters, and holds no state
 * beyond BaseAPI's.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class UsersApi extends BaseAPI {

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The Retrofit instance supplied by the caller decides where this goes.
        return retrofit.create(HttpService.class).getUsers();
    }

    public UsersApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }
}
