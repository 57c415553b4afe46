/*
 * Calls HttpService.uploadPushInfo with fixed literal arguments, and takes no input besides the
 * listener and activity given to BaseAPI.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class UploadPushApi extends BaseAPI {

    public UploadPushApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The same three values go out on every call, since nothing in the class can change them.
        return retrofit.create(HttpService.class).uploadPushInfo(1,"",1);
    }
}
