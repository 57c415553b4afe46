/*
 * Issues the one-step restore for a student's lesson: both ids are fixed in the constructor, and
 * getObservable sends them, student first, to rollBackChange through an HttpService built from the
 * given Retrofit.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 一键还原
 */

public class RollBackChangeApi extends BaseAPI {

    private String student_id;
    private String lesson_id;

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service=retrofit.create(HttpService.class);
        return service.rollBackChange(student_id,lesson_id);
    }

    /**
     * With no setters, these two ids are the only values the request can carry.
     */
    public RollBackChangeApi(HttpOnNextListener listener, RxFragmentActivity rxFragmentActivity,String student_id,String lesson_id) {
        super(listener, rxFragmentActivity);
        this.student_id=student_id;
        this.lesson_id=lesson_id;
    }
}
