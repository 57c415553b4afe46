/*
 * Requests the history list of class changes. Unlike most sibling APIs here, page, page size and
 * key are fixed at construction, and getObservable sends them to getHistoryChangeClassStuList.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Description
 * ------
 * 历史调整班级列表
 */
public class HistoryChangeClassStuApi extends BaseAPI {
    private String page;
    private String per_page;
    private String key;

    /**
     * There are no setters, so a new instance is needed for each different page or key.
     */
    public HistoryChangeClassStuApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity, String page, String per_page, String key) {
        super(listener, rxAppCompatActivity);
        this.page = page;
        this.per_page = per_page;
        this.key = key;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getHistoryChangeClassStuList(page, per_page, key);
    }

}
