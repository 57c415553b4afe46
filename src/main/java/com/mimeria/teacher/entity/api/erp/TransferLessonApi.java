/*
 * Submits a lesson transfer: the caller sets a SupplyLessonRequestBean, and getObservable forwards
 * it to setSuppleLesson through an HttpService created from the supplied Retrofit, returning the
 * resulting Observable.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.entity.model.erp.SupplyLessonRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * ERP接口-转课
 */

public class TransferLessonApi extends BaseAPI {

    /**
     * Read only in getObservable, so set it first; the same object goes to setSuppleLesson
     * unchanged.
     */
    private SupplyLessonRequestBean requestBean;

    public void setRequestBean(SupplyLessonRequestBean requestBean) {
        this.requestBean = requestBean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service=retrofit.create(HttpService.class);
        return service.setSuppleLesson(requestBean);
    }

    public TransferLessonApi(HttpOnNextListener listener, RxFragmentActivity rxFragmentActivity) {
        super(listener, rxFragmentActivity);
    }
}
