/*
 * Performs a QR login: setType and setQrToken store an int type and a token string, and
 * getObservable passes them to HttpService.qrLogin with the type first.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class QrLoginApi extends BaseAPI {
    public QrLoginApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }

    public void setQrToken(String qrToken) {
        this.qrToken = qrToken;
    }

    private String qrToken;

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    /**
     * Both values are read here; left unset they go out as 0 for type and null for qrToken.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.qrLogin(type, qrToken);
    }
}
