/*
 * Builds the request for the AI-teacher change list. Four setters store brand, campus, name and
 * school id, and getObservable passes them to changeAITeacherList on a Retrofit-created
 * HttpService in the order name, school_id, brand, campus_id.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 调整老师api
 */

public class ChangeAITeacherApi extends BaseAPI {
    /**
     * The int fields default to 0 and the String fields to null, so any setter not called before
     * getObservable sends that default.
     */
    private int brand;
    private int campus_id;
    private String name;
    private String school_id;

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public void setCampus_id(int campus_id) {
        this.campus_id = campus_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public ChangeAITeacherApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).changeAITeacherList(name,school_id,brand,campus_id);
    }
}
