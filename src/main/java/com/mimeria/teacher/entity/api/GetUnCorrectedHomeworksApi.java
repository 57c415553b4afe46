/*
 * Request wrapper that collects four int ids through setters and passes them to
 * getUnCorrectedHomeworks in the order class, live class, lesson, student. Any id left unset is
 * sent as 0, since int fields default to zero.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Fetches the homework answers of one student that are still to be corrected.
 */
public class GetUnCorrectedHomeworksApi extends BaseAPI {

    private int class_id;
    private int live_class_id;
    private int lesson_id;
    private int student_id;

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setLive_class_id(int live_class_id) {
        this.live_class_id = live_class_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public GetUnCorrectedHomeworksApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The argument order must match the service method, because all four parameters are ints
        // and a swap would still compile.
        return retrofit.create(HttpService.class).getUnCorrectedHomeworks(class_id, live_class_id, lesson_id, student_id);
    }
}
