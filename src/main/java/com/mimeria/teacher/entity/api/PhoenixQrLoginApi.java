/*
 * Confirms a QR login. The caller sets a PhoenixQrConfirmRequest, and getObservable sends it to
 * HttpService.confirmQrLogin together with the live token and two values read from
 * MStringUtils.getAILiveParam.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.PhoenixQrConfirmRequest;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.MStringUtils;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PhoenixQrLoginApi extends BaseAPI {
    private PhoenixQrConfirmRequest phoenixQrConfirmRequest;

    public void setPhoenixQrConfirmRequest(PhoenixQrConfirmRequest phoenixQrConfirmRequest) {
        this.phoenixQrConfirmRequest = phoenixQrConfirmRequest;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // Token, position and trace are fetched on every call rather than cached, so each request
        // uses their current values; the call passes traceStr before position, which is the
        // reverse of the order in which they are read.
        String token = CommontUtil.getAILiveToken();
        String position = MStringUtils.getAILiveParam(1, "androidposition");
        String traceStr = MStringUtils.getAILiveParam(0, "androidtrace");
        return httpService.confirmQrLogin(phoenixQrConfirmRequest,token,traceStr,position);
    }

    public PhoenixQrLoginApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }
}
