/*
 * Requests the timetable list: setRequestBean stores an ErpTableRequestBean, and getObservable
 * spreads its campus, room, teacher, course type, start time, end time and paging fields across
 * getErpTableList.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.entity.model.erp.ErpTableRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 关于课表的api
 */

public class ErpTableListApi extends BaseAPI {
    private ErpTableRequestBean requestBean;

    public void setRequestBean(ErpTableRequestBean requestBean) {
        this.requestBean = requestBean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The argument order must match the parameter order of getErpTableList. requestBean is
        // dereferenced here, so a missing setRequestBean call throws NullPointerException.
        return retrofit.create(HttpService.class).getErpTableList(requestBean.getChoice_campus_id(),requestBean.getRoom_id(),requestBean.getTeacher_id(),
                requestBean.getCourse_type(),requestBean.getStart_time(), requestBean.getEnd_time(),requestBean.getPage(),requestBean.getPer_page());
    }

    public ErpTableListApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }
}
