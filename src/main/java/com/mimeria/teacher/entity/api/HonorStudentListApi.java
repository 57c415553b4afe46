/*
 * Fetches the honor student list for a lesson. setOrgLessonId stores an id string, which
 * getObservable passes to HttpService.honorStudentList.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class HonorStudentListApi extends BaseAPI {

    public HonorStudentListApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }

    /**
     * Holds the value given to setOrgLessonId, and it is null until that setter runs.
     */
    private String id;

    public void setOrgLessonId(String id) {
        this.id = id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.honorStudentList(id);
    }

}
