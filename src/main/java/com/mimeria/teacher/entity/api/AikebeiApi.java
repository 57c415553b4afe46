/*
 * Requests the aikebei endpoint for a single courseware id. setCourseware_id must be called before
 * getObservable, otherwise a null id is passed to HttpService.aikebei.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class AikebeiApi extends BaseAPI {

    private String courseware_id;

    public void setCourseware_id(String courseware_id) {
        this.courseware_id = courseware_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The HttpService proxy is created from the given Retrofit each time this runs.
        return retrofit.create(HttpService.class).aikebei(courseware_id);
    }

    public AikebeiApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }
}
