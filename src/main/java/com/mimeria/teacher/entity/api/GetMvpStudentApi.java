/*
 * Fetches the MVP student of a lesson. The lesson id string given to setOrg_lesson_id is handed to
 * HttpService.getMvpStudent when getObservable builds the Observable.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetMvpStudentApi extends BaseAPI {

    /**
     * Kept as a String here, while some other requests store lesson ids as ints, and it is null
     * until set.
     */
    private String org_lesson_id;

    public void setOrg_lesson_id(String org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getMvpStudent(org_lesson_id);
    }

    public GetMvpStudentApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener,context);
    }

}
