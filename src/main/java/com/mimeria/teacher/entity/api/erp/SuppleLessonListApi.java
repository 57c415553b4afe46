/*
 * Loads the make-up lesson list: the caller sets a SuppleListRequestBean, and getObservable
 * creates an HttpService from the supplied Retrofit and passes that bean unchanged to
 * getSuppleList.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.entity.model.erp.SuppleListRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * ERP接口-补课（获取补课列表）
 */

public class SuppleLessonListApi extends BaseAPI {

    /**
     * Must be set before getObservable runs, since the field is read only there; the same bean
     * object is handed to the service.
     */
    private SuppleListRequestBean requestBean;

    public void setRequestBean(SuppleListRequestBean requestBean) {
        this.requestBean = requestBean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service=retrofit.create(HttpService.class);
        return service.getSuppleList(requestBean);
    }

    public SuppleLessonListApi(HttpOnNextListener listener, RxFragmentActivity rxFragmentActivity) {
        super(listener, rxFragmentActivity);
    }
}
