/*
 * Fetches student data for a lesson: setRequest stores a student id and a lesson id, and
 * getObservable passes them in that order to getLessonStudentData.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 分班参数接口
 */

public class LessonStudentApi extends BaseAPI {
    private String studentId;
    private String lessonId;

    /**
     * Both ids are set together, and calling getObservable before this sends null for both.
     */
    public void setRequest(String studentId, String lessonId) {
        this.studentId = studentId;
        this.lessonId = lessonId;
    }

    public LessonStudentApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getLessonStudentData(studentId,lessonId);
    }
}
