/*
 * Requests the course list: setRequestBean stores an ErpClassListRequestBean, and getObservable
 * unpacks its campus, room, teacher, course type, course status and paging fields into
 * getErpClassList.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.entity.model.erp.ErpClassListRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 课程列表
 */

public class ManageClassListApi extends BaseAPI {
    private ErpClassListRequestBean requestBean;
    public void setRequestBean(ErpClassListRequestBean requestBean){
        this.requestBean = requestBean;
    }
    public ManageClassListApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Course status takes the position where ErpAttendanceListApi sends a time value, with the
        // surrounding argument order the same. A null requestBean here throws
        // NullPointerException.
        return retrofit.create(HttpService.class).getErpClassList(requestBean.getChoice_campus_id(),requestBean.getRoom_id(),requestBean.getTeacher_id(),
                requestBean.getCourse_type(),requestBean.getCourse_status(), requestBean.getPage(),requestBean.getPer_page());
    }
}
