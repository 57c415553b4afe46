/*
 * Fetches a student's home page data by passing the stored class id and student id, in that order,
 * to HttpService.getHomePageData.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class StudentHomePageApi extends BaseAPI {
    private String class_id;
    String student_id;

    public StudentHomePageApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }

    /**
     * Both ids are set separately and start null. getObservable passes whatever is stored, so set
     * both first.
     */
    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        return service.getHomePageData(class_id, student_id);
    }
}
