/*
 * Submits a VerifyCodeBean through HttpService.verifyCode. The bean stored by setBean is read when
 * getObservable runs, so the setter has to be called first.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.VerifyCodeBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class VerifyApi extends BaseAPI {

    private VerifyCodeBean bean;

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // If no bean was set, verifyCode receives null.
        return retrofit.create(HttpService.class).verifyCode(bean);
    }

    public VerifyApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }

    public void setBean(VerifyCodeBean bean) {
        this.bean = bean;
    }
}
