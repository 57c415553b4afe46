/*
 * Registers a device for push: setParams stores the device id, and getObservable builds a
 * PushLoginBean from CommontUtil.getId, that device id and fixed int literals, then posts it to
 * HttpService.pushLogin.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.PushLoginBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PushLoginApi extends BaseAPI {
    String deviceId;

    public void setParams(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // The bean is rebuilt on each call, so the current CommontUtil.getId value is used; an
        // unset deviceId is passed as null.
        PushLoginBean pushLoginBean = new PushLoginBean(CommontUtil.getId(),
                1, 2,
                deviceId, 1);
        return httpService.pushLogin(pushLoginBean);
    }

    public PushLoginApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }
}
