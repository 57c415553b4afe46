/*
 * Sets the avatar for one student. The path and student id are kept in separate fields, and
 * getObservable packs them into a fresh SetPortraitRequestBean before calling
 * HttpService.set_portrait.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.SetPortraitRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class SetPortraitApi extends BaseAPI {

    private String mPath;
    /**
     * Stays 0 unless setStudent_id is called, and in that case 0 is sent as is.
     */
    private int student_id;

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public SetPortraitApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // A new bean is built on every call, so any field changes made between calls show up in
        // the next request.
        SetPortraitRequestBean bean = new SetPortraitRequestBean();
        bean.setAvatar(mPath);
        bean.setStudent_id(student_id);
        return httpService.set_portrait(bean);
    }

}
