/*
 * Fetches the duty list for one month. The year and month strings are fixed at construction and
 * passed to HttpService.getDutyList with the year first, even though the fields are declared month
 * first.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class DutyListApi extends BaseAPI {

    private String month;
    private String year;


    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getDutyList(year, month);
    }

    public DutyListApi(HttpOnNextListener listener, RxFragmentActivity activity, String year, String month) {
        super(listener, activity);
        this.month = month;
        this.year = year;
    }
}
