/*
 * Requests the QR login status. getObservable needs no request fields and returns
 * HttpService.getQrLoginStatus from a service that Retrofit creates.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetQrLoginApi extends BaseAPI {


    /**
     * Only forwards to the superclass setter, so it behaves exactly like BaseAPI's own
     * setShowProgress.
     */
    @Override
    public void setShowProgress(boolean showProgress) {
        super.setShowProgress(showProgress);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getQrLoginStatus();
    }

    public GetQrLoginApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }
}
