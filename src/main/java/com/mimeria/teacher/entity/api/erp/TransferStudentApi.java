/*
 * Builds the transfer-student list request from six string filters, passed in the fixed order
 * school, page, per page, key, status, grade. Every setter is optional, and a field never set
 * stays null and is passed as null. page and per_page are strings, so callers convert numbers
 * themselves, for example page 2 as "2".
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 转班学生list
 */
public class TransferStudentApi extends BaseAPI {
    String school_id;
    String page;
    String per_page;
    String key;
    String status;
    String grade;

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPer_page(String per_page) {
        this.per_page = per_page;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * The listener and activity are passed up to BaseAPI unchanged.
     */
    public TransferStudentApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // No caller sets class_type or use: null leaves them out of the query.
        return retrofit.create(HttpService.class).getTransferStudentList(school_id, page, per_page, key, status, grade, null, null);
    }
}
