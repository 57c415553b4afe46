/*
 * Changes the honor student of a lesson. The caller sets a lesson id and a student id, both as
 * strings, and getObservable passes them in that order to HttpService.changeHonorStudent.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class ChangeHonorStudentApi extends BaseAPI {


    private String org_lesson_id;
    /**
     * Both ids stay null until their setters run; getObservable reads whatever they hold when it
     * is called.
     */
    private String student_id;



    public ChangeHonorStudentApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    public void setOrg_lesson_id(String org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).changeHonorStudent(org_lesson_id,student_id);
    }
}
