/*
 * Turns the contract's two presenter calls into network requests. Each call builds a BaseAPI
 * subclass around one of two long-lived listener fields and hands it to the HttpManager singleton.
 * Each listener forwards its outcome to the view's matching success or failure method. The stored
 * context doubles as the RxFragmentActivity the requests need, and mView is the only state the
 * listeners read.
 */
package com.mimeria.teacher.interaction.classmidfeed.presenter;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.interaction.classmidfeed.api.ClassMidReportApi;
import com.mimeria.teacher.interaction.classmidfeed.api.CommuniTeacherListApi;
import com.mimeria.teacher.interaction.classmidfeed.bean.ClassMidBean;
import com.mimeria.teacher.interaction.classmidfeed.bean.ClassMidRequest;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

/**
 * communi逻辑处理
 */
public class CommuniTeacherPresenter implements CommuniTeacherContract.Presenter {
    private Context context;
    private CommuniTeacherContract.View mView;
    /**
     * Shared by every classMidReport call; the payload is ignored and only its arrival matters.
     * The null check on mView lets a callback arrive when no view is set without failing.
     */
    HttpOnNextListener homeListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object data) {
            if (mView != null) {
                mView.classMidReportSuccess();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView != null) {
                mView.classMidReportFail(e);
            }
        }
    };
    /**
     * Hands the ClassMidBean it receives straight to the view.
     */
    HttpOnNextListener ListListener = new HttpOnNextListener<ClassMidBean>() {
        @Override
        public void onNext(ClassMidBean data) {
            if (mView != null) {
                mView.getCommuniSuccess(data);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView != null) {
                mView.getCommuniFail(e);
            }
        }
    };

    public CommuniTeacherPresenter(CommuniTeacherContract.View mView,
                                   Context context) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void start() {
    }

    @Override
    public void classMidReport(ClassMidRequest classMidRequest) {
        // The cast throws ClassCastException unless the context passed to the constructor is an
        // RxFragmentActivity.
        ClassMidReportApi classMidReportApi = new ClassMidReportApi(homeListener, (RxFragmentActivity) context, classMidRequest);
        HttpManager.getInstance().doHttpDeal(classMidReportApi);
    }

    @Override
    public void getCommuniList() {
        CommuniTeacherListApi classMidReportApi = new CommuniTeacherListApi(ListListener, (RxFragmentActivity) context);
        HttpManager.getInstance().doHttpDeal(classMidReportApi);
    }
}
