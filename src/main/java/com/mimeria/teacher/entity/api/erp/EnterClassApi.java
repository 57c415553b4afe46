/*
 * Loads a student's class-entry records: setStudentParams stores student id, page and page size as
 * strings, and getObservable forwards them in that order to getEnterClassList.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 进班记录
 */

public class EnterClassApi extends BaseAPI {
    String student_id;
    String page;
    String per_page;

    /**
     * Same parameter layout as ClassRecordApi.setStudentParams, with only the endpoint differing.
     * It must run before getObservable, or null values are sent.
     */
    public void setStudentParams(String student_id,String page,String per_page) {
        this.student_id = student_id;
        this.page = page;
        this.per_page = per_page;
    }
    public EnterClassApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getEnterClassList(student_id,page,per_page);
    }
}
