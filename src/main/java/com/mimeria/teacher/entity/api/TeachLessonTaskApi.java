/*
 * Requests the lesson task list for one class id through HttpService.getLessonTaskList. The id
 * comes from setOrg_class_id and is read only when getObservable runs.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class TeachLessonTaskApi extends BaseAPI {

    private String org_class_id;

    public void setOrg_class_id(String org_class_id) {
        this.org_class_id = org_class_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // An id that was never set is passed as null.
        return retrofit.create(HttpService.class).getLessonTaskList(org_class_id);
    }

    public TeachLessonTaskApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }
}
