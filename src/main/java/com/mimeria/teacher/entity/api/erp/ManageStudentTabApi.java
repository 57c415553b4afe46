/*
 * Fetches the student-library tab data: with no request fields, getObservable only creates the
 * HttpService proxy from the given Retrofit and returns the Observable from getManageStudentTab.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 学生库 tab
 */

public class ManageStudentTabApi extends BaseAPI {

    public ManageStudentTabApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getManageStudentTab();
    }
}
