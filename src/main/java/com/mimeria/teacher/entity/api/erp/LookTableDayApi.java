/*
 * Loads the day view of the timetable: setRequest stores a ScheduleRequest, and getObservable
 * sends only its start and end times to getTableDayList.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.entity.model.ScheduleRequest;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 课表按按日查看
 */

public class LookTableDayApi extends BaseAPI {
    private ScheduleRequest request;

    public void setRequest(ScheduleRequest request) {
        this.request = request;
    }
    public LookTableDayApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Other ScheduleRequest fields are not used here. request is dereferenced, so setRequest
        // must come first or a NullPointerException is thrown.
        return retrofit.create(HttpService.class).getTableDayList(request.getStart_time(),request.getEnd_time());
    }
}
