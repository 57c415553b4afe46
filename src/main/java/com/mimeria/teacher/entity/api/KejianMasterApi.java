/*
 * Issues the kejianMaster request for one courseware item. setCourseware_id stores the id string,
 * which getObservable passes to HttpService.kejianMaster.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class KejianMasterApi extends BaseAPI {

    /**
     * Null until setCourseware_id runs, and read only when getObservable is called.
     */
    private String courseware_id;

    public void setCourseware_id(String courseware_id) {
        this.courseware_id = courseware_id;
    }

    public KejianMasterApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.kejianMaster(courseware_id);
    }

}
