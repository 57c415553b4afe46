/*
 * Fetches the lesson list for one class. The class id from setOrg_class_id is passed to
 * HttpService.getOralLessonList, so the endpoint's name differs from this class's name; the id is
 * null if never set.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class DictationLessonListApi extends BaseAPI {
    private String org_class_id;

    public void setOrg_class_id(String org_class_id) {
        this.org_class_id = org_class_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getOralLessonList(org_class_id);
    }

    public DictationLessonListApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }
}
