/*
 * Loads the detail of one class trend by its integer status id through
 * HttpService.getClassTrendsDetail. The id is fixed at construction, so an instance always
 * requests the same item.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class TrendsDetailApi extends BaseAPI {

    /**
     * No setter exists; only the constructor assigns this field.
     */
    private int status_id;

    public TrendsDetailApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity,int statusId) {
        super(onNextListener, rxFragmentActivity);
        this.status_id= statusId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getClassTrendsDetail(status_id);
    }
}
