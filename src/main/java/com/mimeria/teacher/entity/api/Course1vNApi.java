/*
 * Loads the 1vN course detail for a class. Both ids are fixed at construction, and the constructor
 * takes class_id before base_class_id, which matches the argument order of getCourse1vNDetail.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class Course1vNApi extends BaseAPI {

    private int base_class_id;
    private int class_id;

    public Course1vNApi(HttpOnNextListener listener, RxFragmentActivity activity,int class_id,int base_class_id) {
        super(listener, activity);
        this.class_id = class_id;
        this.base_class_id = base_class_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // There are no setters, so a different pair of ids needs a new instance.
        return retrofit.create(HttpService.class).getCourse1vNDetail(class_id,base_class_id);
    }
}
