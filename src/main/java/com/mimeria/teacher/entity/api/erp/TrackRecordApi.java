/*
 * Loads a student's follow-up records page by page: setStudentParams stores the student id, page
 * and page size, and getObservable passes them in that order to getTrackRecordListList through an
 * HttpService built from the given Retrofit.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * ERP接口-获取跟踪记录
 */

public class TrackRecordApi extends BaseAPI {

    String student_id;
    String page;
    String per_page;

    /**
     * Sets all three values at once; calling it again replaces them for the next getObservable.
     */
    public void setStudentParams(String student_id,String page,String per_page) {
        this.student_id=student_id;
        this.page=page;
        this.per_page=per_page;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service=retrofit.create(HttpService.class);
        return service.getTrackRecordListList(student_id,page,per_page);
    }

    public TrackRecordApi(HttpOnNextListener listener, RxFragmentActivity rxFragmentActivity) {
        super(listener, rxFragmentActivity);
    }
}
