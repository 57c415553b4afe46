/*
 * Turns the classmate screen's requests into HTTP calls: each public method builds an API object
 * carrying one of three listeners and hands it to the shared HttpManager, and each listener
 * forwards its result to the view. The context passed in must be an RxFragmentActivity, since
 * every request casts it to one. The constructor registers itself with the view, so creating the
 * presenter is what connects the two.
 */
package com.mimeria.teacher.clazz.classmate;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.ClassmateApi;
import com.mimeria.teacher.entity.api.STSTokenApi;
import com.mimeria.teacher.entity.api.SetPortraitApi;
import com.mimeria.teacher.entity.model.ClassmateResultBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class ClassmatePresenter implements ClassmateContract.Presenter {

    private final ClassmateContract.View mView;
    private Context context;

    public ClassmatePresenter(ClassmateContract.View classmateView, Context context) {
        mView = classmateView;
        this.context = context;
        // After this line the view's presenter field is set, so the view can issue requests as
        // soon as the constructor returns.
        classmateView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void classMateList(String class_id) {
        getList(class_id);
    }

    @Override
    public void sts_token(STSTokenRequestBean stsTokenRequestBean) {
        getStsToken(stsTokenRequestBean);
    }

    @Override
    public void setStudentPortrait(String path, int student_id) {
        // Success calls setPortrait on the view; failure dismisses the view's dialog before the
        // base error handling.
        SetPortraitApi setPortraitApi = new SetPortraitApi(setPortraitOnNextListener, (RxFragmentActivity) context);
        setPortraitApi.setPath(path);
        setPortraitApi.setStudent_id(student_id);
        HttpManager.getInstance().doHttpDeal(setPortraitApi);
    }

    private void getList(String class_id) {
        // A context that is not an RxFragmentActivity throws ClassCastException here, before any
        // request is sent.
        ClassmateApi classmateApi = new ClassmateApi(listOnNextListener, (RxFragmentActivity) context);
        classmateApi.setClass_id(class_id);
        HttpManager.getInstance().doHttpDeal(classmateApi);
    }

    private void getStsToken(STSTokenRequestBean stsTokenRequestBean) {
        STSTokenApi stsTokenApi = new STSTokenApi(stsOnNextListener, (RxFragmentActivity) context);
        stsTokenApi.setId(stsTokenRequestBean);
        HttpManager.getInstance().doHttpDeal(stsTokenApi);
    }

    private HttpOnNextListener listOnNextListener = new HttpOnNextListener<ClassmateResultBean>() {

        @Override
        public void onNext(ClassmateResultBean classmateList) {
            mView.classMateListSuccess(classmateList);
        }

        @Override
        public void onError(Throwable e) {
            // The base handler runs first, then the view decides whether to show the retry state.
            super.onError(e);
            mView.classMateListError(e);
        }
    };

    /**
     * Token errors get only the base handler; the view is not told of them.
     */
    private HttpOnNextListener stsOnNextListener = new HttpOnNextListener<STSTokenBean>() {
        @Override
        public void onNext(STSTokenBean stsTokenBean) {
            mView.sts_tokenSuccess(stsTokenBean);
        }
    };

    private HttpOnNextListener setPortraitOnNextListener = new HttpOnNextListener<List>() {
        @Override
        public void onNext(List list) {
            mView.setPortrait();
        }

        @Override
        public void onError(Throwable e) {
            // The dialog is dismissed before the base handler runs, so it is closed even if that
            // handler shows its own message.
            mView.dismissDialog();
            super.onError(e);
        }
    };
}
