/*
 * Loads the detail of one feedback entry. The int given to setId is passed to
 * HttpService.getFeedBackDetail when getObservable builds the request Observable.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class FeedBackDetailApi extends BaseAPI {

    public FeedBackDetailApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }

    /**
     * Defaults to 0 when setId is not called first.
     */
    private int id;

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getFeedBackDetail(id);
    }

}
