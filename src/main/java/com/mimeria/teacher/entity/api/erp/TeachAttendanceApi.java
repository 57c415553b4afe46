/*
 * Fetches the attendance list for one time value: setTime stores it, and getObservable sends it to
 * getTeachAttendanceList through an HttpService created from the supplied Retrofit.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * ERP接口-考勤列表
 */

public class TeachAttendanceApi extends BaseAPI {

    /**
     * The String is passed through exactly as given, with no parsing, and is null if setTime is
     * skipped.
     */
    private String time;//时间

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service=retrofit.create(HttpService.class);
        return service.getTeachAttendanceList(time);
    }

    public TeachAttendanceApi(HttpOnNextListener listener, RxFragmentActivity rxFragmentActivity) {
        super(listener, rxFragmentActivity);
    }
}
