/*
 * Loads a student's detail page: setStudentParams stores the student id, and getObservable passes
 * it to getStudentInfo on an HttpService built from the given Retrofit.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 学生库详情页面
 */

public class MainStudentPageApi extends BaseAPI {
    String student_id;
    /**
     * Takes only the student id, and null is sent if this is not called before getObservable.
     */
    public void setStudentParams(String student_id) {
        this.student_id = student_id;
    }

    public MainStudentPageApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getStudentInfo(student_id);
    }
}
