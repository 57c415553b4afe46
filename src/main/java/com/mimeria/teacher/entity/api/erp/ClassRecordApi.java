/*
 * Loads a student's leave records page by page: setStudentParams stores the student id and paging
 * values, and getObservable forwards them unchanged to getClassRecordList.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 请假记录
 */

public class ClassRecordApi extends BaseAPI {
    String student_id;
    String page;
    String per_page;

    /**
     * All three values are strings and are sent as given, so ("42", "1", "20") requests page "1"
     * with "20" per page for student "42". Call this before getObservable.
     */
    public void setStudentParams(String student_id,String page,String per_page) {
        this.student_id = student_id;
        this.page = page;
        this.per_page = per_page;
    }
    public ClassRecordApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getClassRecordList(student_id,page,per_page);
    }
}
