/*
 * Lists the lessons a student can be moved into: the caller sets a TransferListRequestBean, and
 * getObservable unpacks it into five separate arguments for getTransferLessonList on an
 * HttpService built from the given Retrofit.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.entity.model.erp.TransferListRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * ERP接口-补课（获取可以调课的课程列表）
 */

public class TransferLessonListApi extends BaseAPI {

    private TransferListRequestBean requestBean;

    public void setRequestBean(TransferListRequestBean requestBean) {
        this.requestBean = requestBean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service=retrofit.create(HttpService.class);
        // The bean's getters run here, so skipping setRequestBean throws NullPointerException;
        // arguments go as course type, course id, student id, index, class id.
        return service.getTransferLessonList(requestBean.getCourse_type(),requestBean.getCourse_id(),requestBean.getStudent_id(),
                requestBean.getIndex(),requestBean.getClass_id());
    }

    public TransferLessonListApi(HttpOnNextListener listener, RxFragmentActivity rxFragmentActivity) {
        super(listener, rxFragmentActivity);
    }
}
