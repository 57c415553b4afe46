/*
 * Checks a verification code by passing phone, code and type strings to
 * HttpService.verifyCodeResult. All three are fixed in the constructor and sent unchanged on every
 * getObservable call.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class VerifyCodeResultApi extends BaseAPI {

    private String phone;
    private String code;
    private String type;

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The order is phone, code, type, and since all three are Strings a swapped argument would
        // still compile.
        return retrofit.create(HttpService.class).verifyCodeResult(phone, code,type);
    }

    public VerifyCodeResultApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity, String phone, String code,String type) {
        super(onNextListener, rxFragmentActivity);
        this.phone = phone;
        this.code = code;
        this.type=type;
    }
}
