/*
 * Sends a lesson refusal: setRequestBean stores an ErpDenyRequestBean, and getObservable passes
 * that whole bean to setDenyLesson on an HttpService created from the given Retrofit.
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
 * 拒绝课程
 */

public class DenyLessonApi extends BaseAPI {
    /**
     * LessonCancelApi uses the same bean type but sends it to setLessonCancel instead.
     */
    private ErpDenyRequestBean requestBean;

    public void setRequestBean(ErpDenyRequestBean requestBean) {
        this.requestBean = requestBean;
    }

    public DenyLessonApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).setDenyLesson(requestBean);
    }

}
