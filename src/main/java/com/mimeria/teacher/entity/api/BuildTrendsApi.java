/*
 * Posts a class-trend entry. The caller fills a ClassTrendsBean and passes it through setBean, and
 * getObservable hands that same object to HttpService.buildClassTrend.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.ClassTrendsBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class BuildTrendsApi extends BaseAPI {

    private ClassTrendsBean bean;

    /**
     * The bean is kept by reference, so changes made to it after setBean but before getObservable
     * runs are part of what is passed.
     */
    public void setBean(ClassTrendsBean bean) {
        this.bean = bean;
    }

    public BuildTrendsApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).buildClassTrend(bean);
    }
}
