/*
 * Requests the data behind the make-up lesson tabs; it takes no parameters, so getObservable only
 * builds an HttpService from the given Retrofit and returns getLessonTab's Observable, and the
 * constructor just passes the listener and activity to BaseAPI.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 补课Tab切换 获取数据
 */

public class SuppleLessonTabApi extends BaseAPI {

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service=retrofit.create(HttpService.class);
        return service.getLessonTab();
    }

    public SuppleLessonTabApi(HttpOnNextListener listener, RxFragmentActivity rxFragmentActivity) {
        super(listener, rxFragmentActivity);
    }
}
