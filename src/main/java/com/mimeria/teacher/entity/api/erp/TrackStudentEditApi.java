/*
 * Creates a new follow-up record: the constructor fixes the student id, follower and content, and
 * getObservable sends them in that order to createTrackAddition through an HttpService made from
 * the given Retrofit.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * ERP接口-新增跟踪记录
 */

public class TrackStudentEditApi extends BaseAPI {

    /**
     * No setters exist, so these fields change only through the constructor.
     */
    String student_id;
    String follower;
    String content;

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service=retrofit.create(HttpService.class);
        return service.createTrackAddition(student_id,follower,content);
    }

    public TrackStudentEditApi(HttpOnNextListener listener, RxFragmentActivity rxFragmentActivity,String student_id,String follower,String content) {
        super(listener, rxFragmentActivity);
        this.student_id=student_id;
        this.follower=follower;
        this.content=content;
    }
}
