/*
 * Requests the scanner status for a QR token. An int type and the token string are stored by
 * setters, and getObservable passes them, type first, to HttpService.getQrScannerStatus.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetScannerStatusApi  extends BaseAPI {

    /**
     * Defaults to 0 if setType is skipped, while qrToken stays null until setQrToken runs.
     */
    private int type;
    private String qrToken;

    public void setQrToken(String qrToken) {
        this.qrToken = qrToken;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getQrScannerStatus(type,qrToken);
    }

    public GetScannerStatusApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }

}
