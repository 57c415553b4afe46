/*
 * Fetches home-page settings for one tab: setTab_id stores the tab id, and getObservable passes it
 * to getHomeSettings.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 首页数据
 */

public class EducationHomeApi extends BaseAPI {

    /**
     * Defaults to 0, which is what getObservable sends if setTab_id is not called first.
     */
    private int tab_id;
    public void setTab_id(int tab_id) {
        this.tab_id = tab_id;
    }

    public EducationHomeApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getHomeSettings(tab_id);
    }
}
