/*
 * Sends the QR-login exit request. No request fields are held, so getObservable only obtains
 * HttpService from Retrofit and returns the Observable of exitQrLogin.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class ExitQrLoginApi extends BaseAPI {
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.exitQrLogin();
    }

    public ExitQrLoginApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }
}
