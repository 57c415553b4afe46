/*
 * Fetches the student list for an org lesson: setOrgLessonId stores the id string in the field id,
 * which getObservable passes to HttpService.getOrgStudentList.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class OrgStudentListApi extends BaseAPI {
    private String id;

    public void setOrgLessonId(String id) {
        this.id = id;
    }

    /**
     * Call setOrgLessonId before this runs, otherwise a null id is passed.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getOrgStudentList(id);
    }

    public OrgStudentListApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }


}
