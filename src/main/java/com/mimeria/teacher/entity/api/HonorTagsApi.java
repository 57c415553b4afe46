/*
 * Requests the honor tag list. No fields are needed, so getObservable only creates HttpService
 * through Retrofit and returns the Observable from getHonorTag.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class HonorTagsApi extends BaseAPI {

    public HonorTagsApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getHonorTag();
    }

}
