/*
 * Logs in with a code. The caller fills a CodeLoginBean and hands it over with setBean, and
 * getObservable passes that same object to HttpService.codeLogin.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.CodeLoginBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class CodeLoginApi extends BaseAPI {

    private CodeLoginBean bean;

    /**
     * Must be called before getObservable, which otherwise passes null to codeLogin.
     */
    public void setBean(CodeLoginBean bean) {
        this.bean = bean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).codeLogin(bean);
    }

    public CodeLoginApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }


}
