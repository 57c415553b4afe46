/*
 * Loads the student library list in one of two modes. setStudentParams stores a search flag plus
 * paging and filter values, and getObservable uses the flag to choose between a keyword search
 * endpoint and a filtered list endpoint.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 学生库list
 */

public class ManagerStudentApi extends BaseAPI {
    String  page;
    String  per_page;
    String key;
    String  campus_id;
    String  status;
    String grade;
    String source;
    /**
     * Selects the endpoint in getObservable; it is false by default, so an instance whose params
     * were never set uses the filtered list.
     */
    boolean search;

    public void setStudentParams(boolean search,String page, String per_page, String key, String campus_id, String status
    , String grade, String source) {
        this.page = page;
        this.per_page = per_page;
        this.key = key;
        this.campus_id = campus_id;
        this.status = status;
        this.grade = grade;
        this.source = source;
        this.search = search;
    }

    public ManagerStudentApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        // With search true, for example setStudentParams(true, "1", "20", "abc", ...), only page,
        // per_page and key reach getSearchStudentList, and campus_id, status, grade and source are
        // ignored. In the else branch key is ignored instead.
        if(search){
            return retrofit.create(HttpService.class).getSearchStudentList(page,per_page, key);
        }else {
            return retrofit.create(HttpService.class).getManagerStudentList(page,per_page, campus_id, status, grade, source);
        }
    }
}
