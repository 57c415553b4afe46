/*
 * Requests the timetable attendance list: a caller stores an ErpAttendanceRequestBean, and
 * getObservable unpacks seven of its getters into the positional arguments of
 * getErpAttendanceList.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.entity.model.erp.ErpAttendanceRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 课表考勤
 */

public class ErpAttendanceListApi extends BaseAPI {
    private ErpAttendanceRequestBean requestBean;

    public void setRequestBean(ErpAttendanceRequestBean requestBean) {
        this.requestBean = requestBean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // requestBean is dereferenced here, so setRequestBean must be called first or a
        // NullPointerException is thrown. Unlike ErpTableListApi, this sends a single time value
        // rather than a start and end time.
        return retrofit.create(HttpService.class).getErpAttendanceList(requestBean.getChoice_campus_id(),requestBean.getRoom_id(),requestBean.getTeacher_id(),
                requestBean.getCourse_type(),requestBean.getTime(), requestBean.getPage(),requestBean.getPer_page());
    }

    public ErpAttendanceListApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }
}
