/*
 * Fetches quarterly salary detail. salary_id and salary_type are strings written and read through
 * their setters and getters, and getObservable sends both to HttpService.quarterlySalaryDetail in
 * that order.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class QuarterlySalaryDetailApi extends BaseAPI {
    public QuarterlySalaryDetailApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }

    private String salary_id;
    private String salary_type;

    /**
     * Both fields are read when the request is built; either one left unset is passed as null.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.quarterlySalaryDetail(salary_id, salary_type);
    }

    public String getSalary_id() {
        return salary_id;
    }

    public void setSalary_id(String salary_id) {
        this.salary_id = salary_id;
    }

    public String getSalary_type() {
        return salary_type;
    }

    public void setSalary_type(String salary_type) {
        this.salary_type = salary_type;
    }

}
