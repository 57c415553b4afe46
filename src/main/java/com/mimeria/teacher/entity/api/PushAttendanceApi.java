/*
 * Posts attendance data: setRequestBean stores a PushAttendanceRequestBean, and getObservable
 * sends it to HttpService.pushAttendance.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.PushAttendanceRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PushAttendanceApi extends BaseAPI {
    private PushAttendanceRequestBean requestBean;

    public void setRequestBean(PushAttendanceRequestBean requestBean) {
        this.requestBean = requestBean;
    }

    /**
     * Set the bean before this runs, because an unset bean reaches pushAttendance as null; the
     * stored reference is sent, so changes made to that object after setRequestBean appear in
     * requests built later.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.pushAttendance(requestBean);
    }

    public PushAttendanceApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }
}
