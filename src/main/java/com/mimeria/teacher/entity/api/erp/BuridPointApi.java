/*
 * Wraps one buried-point request. A caller stores a BuridPointBean with setRequestBean, then
 * getObservable builds the HttpService proxy from the given Retrofit and hands the whole bean to
 * buriedPoint.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.entity.model.erp.BuridPointBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 埋点的api
 */

public class BuridPointApi extends BaseAPI {
    /**
     * Read only when getObservable runs, so the bean set last before that call is the one sent.
     */
    private BuridPointBean requestBean;

    public void setRequestBean(BuridPointBean requestBean) {
        this.requestBean = requestBean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).buriedPoint(requestBean);
    }

    public BuridPointApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

}
