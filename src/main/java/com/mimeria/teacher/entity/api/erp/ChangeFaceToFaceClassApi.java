/*
 * Requests the one-to-one class-change list. key and campus_id are stored by their setters and
 * forwarded by getObservable to changeFaceToFaceClassList after four fixed arguments.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 一对一换班接口
 */

public class ChangeFaceToFaceClassApi extends BaseAPI {
private String key;
    private int campus_id;

    public void setKey(String key) {
        this.key = key;
    }

    public void setCampus_id(int campus_id) {
        this.campus_id = campus_id;
    }

    public ChangeFaceToFaceClassApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The literals 2, 1, 0, 1 are the same on every call, and key then campus_id fill the last
        // two positions; null and 0 are sent if their setters were not called.
        return retrofit.create(HttpService.class).changeFaceToFaceClassList(2,1,0,1,key,campus_id);
    }
}
