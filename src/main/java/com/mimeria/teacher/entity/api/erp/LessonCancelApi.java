/*
 * Sends a lesson cancellation: setRequestBean stores an ErpDenyRequestBean, the same type
 * DenyLessonApi uses, and getObservable passes it whole to setLessonCancel.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.entity.model.erp.ErpDenyRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 课程销号
 */

public class LessonCancelApi  extends BaseAPI {
    /**
     * Read only inside getObservable, so the bean must be set before the request is built.
     */
    private ErpDenyRequestBean requestBean;

    public void setRequestBean(ErpDenyRequestBean requestBean) {
        this.requestBean = requestBean;
    }

    public LessonCancelApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).setLessonCancel(requestBean);
    }

}
