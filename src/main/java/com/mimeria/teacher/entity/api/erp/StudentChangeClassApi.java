/*
 * Fetches a paged student list for class changes: setStudentParams stores page, page size and key
 * together, and getObservable forwards them in that order to getStudentChangeClassList through an
 * HttpService built from the given Retrofit.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * ERP接口-搜索列表（获取学生列表或课程列表）学员
 */

public class StudentChangeClassApi extends BaseAPI {

    /**
     * These have no defaults, so if setStudentParams is never called all three go out as null.
     */
    String page;
    String per_page;
    String key;

    public void setStudentParams(String page, String per_page, String key){
        this.page=page;
        this.per_page=per_page;
        this.key=key;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service=retrofit.create(HttpService.class);
        return service.getStudentChangeClassList(page,per_page,key);
    }

    public StudentChangeClassApi(HttpOnNextListener listener, RxFragmentActivity rxFragmentActivity) {
        super(listener, rxFragmentActivity);
    }
}
