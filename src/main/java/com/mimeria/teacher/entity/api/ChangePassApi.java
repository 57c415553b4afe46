/*
 * Sends a password change. The ChangePassBean given to setBean is passed as-is to
 * HttpService.changePassword when getObservable runs.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.ChangePassBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class ChangePassApi extends BaseAPI {


    private ChangePassBean bean;

    /**
     * The bean is held by reference, so edits made after this call still reach changePassword. If
     * this is never called, null is passed instead.
     */
    public void setBean(ChangePassBean bean) {
        this.bean = bean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).changePassword(bean);
    }

    public ChangePassApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }


}
