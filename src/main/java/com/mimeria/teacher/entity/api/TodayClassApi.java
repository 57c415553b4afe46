/*
 * Requests today's class data through HttpService.getTodayClass with no parameters, and keeps no
 * state beyond what BaseAPI holds.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class TodayClassApi extends BaseAPI {

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Relies on the Retrofit instance passed in, so its base URL and converters come from the
        // caller.
        return retrofit.create(HttpService.class).getTodayClass();
    }

    public TodayClassApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }
}
