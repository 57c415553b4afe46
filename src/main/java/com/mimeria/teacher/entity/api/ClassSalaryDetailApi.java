/*
 * Fetches the detail of one salary record. The salary id and salary type are set as strings and
 * passed to HttpService.classSalaryDetail in that order, id first.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class ClassSalaryDetailApi extends BaseAPI {

    private String salary_id;
    private String salary_type;

    public ClassSalaryDetailApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Both values are read when this method runs, so setters called after the observable is
        // built do not change that request.
        return retrofit.create(HttpService.class).classSalaryDetail(salary_id, salary_type);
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
