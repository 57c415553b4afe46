/*
 * Sends a class feedback submission: getObservable creates HttpService from the Retrofit instance
 * it receives and passes the bean given to setBean, unchanged, to submitFeedBack.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.SubmitFeedBackBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 上课反馈提交接口
 */

public class SubmitFeedBackApi extends BaseAPI {
    private SubmitFeedBackBean bean;

    /**
     * There is no getter. Set the bean before getObservable, because an unset field is passed as
     * null.
     */
    public void setBean(SubmitFeedBackBean bean) {
        this.bean = bean;
    }

    public SubmitFeedBackApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        return service.submitFeedBack(bean);
    }
}
