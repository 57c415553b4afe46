/*
 * Builds the judgeAIRollCall request for one student. The student id, status and taught-lesson id
 * are stored as strings by setters, and getObservable passes them to HttpService.judgeAIRollCall.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class JudgeAIRollCallApi extends BaseAPI {

    private String stu_id;
    private String status;
    private String teach_lesson_id;

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeach_lesson_id(String teach_lesson_id) {
        this.teach_lesson_id = teach_lesson_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // The arguments go in the order lesson id, student id, status, which differs from the
        // field order, and any unset value is null.
        return httpService.judgeAIRollCall(teach_lesson_id,stu_id,status);
    }

    public JudgeAIRollCallApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener,context);
    }
}
