/*
 * Requests HttpService.mts for the single id string stored by setId.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class MTSApi extends BaseAPI {
    public MTSApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;

    /**
     * The id is taken from the field when this runs, so call setId beforehand; an unset id is
     * passed as null.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.mts(id);
    }
}
