/*
 * Cancels a QR-code login. The QR token and type are set through setters and passed to
 * HttpService.cancelQrLogin, with the type first and the token second.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class CancelQrLoginApi extends BaseAPI {

    private String qrToken;
    /**
     * The type defaults to 0 and qrToken to null when their setters are not called.
     */
    private int type;

    public void setQrToken(String qrToken) {
        this.qrToken = qrToken;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).cancelQrLogin(type,qrToken);
    }

    public CancelQrLoginApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }
}
