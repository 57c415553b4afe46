/*
 * Deletes one class-trend entry, identified by the status_id stored through setStatus_id and
 * passed to HttpService.deleteClassTrends. An id that was never set is passed as 0.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class DeleteClassTrendsApi extends BaseAPI {

    private int status_id;

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).deleteClassTrends(status_id);
    }

    public DeleteClassTrendsApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }
}
