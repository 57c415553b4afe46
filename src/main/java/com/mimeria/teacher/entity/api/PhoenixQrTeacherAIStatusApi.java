/*
 * Sends a QR scan request: setPhoenixTeacherAIQrRequest stores the request body, and getObservable
 * passes it to HttpService.doScanQrCode together with the token and the androidtrace and
 * androidposition params.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.PhoenixTeacherAIQrRequest;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.MStringUtils;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PhoenixQrTeacherAIStatusApi extends BaseAPI {
    private PhoenixTeacherAIQrRequest phoenixTeacherAIQrRequest;

    public void setPhoenixTeacherAIQrRequest(PhoenixTeacherAIQrRequest phoenixTeacherAIQrRequest) {
        this.phoenixTeacherAIQrRequest = phoenixTeacherAIQrRequest;
    }

    private Retrofit retrofit;

    /**
     * The Retrofit used here is the method parameter, which shadows the field of the same name.
     * Token, trace and position are read fresh on each call and passed with trace before position,
     * and without a prior setter call the request body is null.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        String token = CommontUtil.getAILiveToken();
        String position = MStringUtils.getAILiveParam(1, "androidposition");
        String traceStr = MStringUtils.getAILiveParam(0, "androidtrace");
        return httpService.doScanQrCode(phoenixTeacherAIQrRequest,token,traceStr,position);
    }

    public PhoenixQrTeacherAIStatusApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }
}
