/*
 * Request object for a class's course-material list. The caller sets the class id, then the HTTP
 * manager calls getObservable to build the Retrofit call.
 */
package com.mimeria.teacher.clazz.continuereport;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class CourseMateriaApi extends BaseAPI{

    /**
     * Read only when getObservable runs, so it must be set before the request is dispatched. It
     * defaults to 0.
     */
    private int org_class_id;

    public void setOrg_class_id(int org_class_id) {
        this.org_class_id = org_class_id;
    }

    public CourseMateriaApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        return service.getCourseMaterial(org_class_id);
    }
}
