/*
 * Presenter for the prepare home screen. Each public method builds one API request bound to its
 * own listener and passes it to the shared HttpManager. Each listener sends the parsed result or
 * the failure to the single View given in the constructor. The requests are independent and may be
 * made in any order, and results arrive asynchronously through the listeners. Every request casts
 * the stored Context to RxFragmentActivity, so the constructor must receive such an activity or
 * each call throws ClassCastException.
 */
package com.mimeria.teacher.prepare;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.MessageReadStatusApi;
import com.mimeria.teacher.entity.api.PrepareHomeApi;
import com.mimeria.teacher.entity.api.SevenPrepareListApi;
import com.mimeria.teacher.entity.api.TodayClassApi;
import com.mimeria.teacher.entity.api.erp.EducationHomeApi;
import com.mimeria.teacher.entity.model.PrepareHomeBean;
import com.mimeria.teacher.entity.model.PrepareSevenBean;
import com.mimeria.teacher.entity.model.ReadStatusBean;
import com.mimeria.teacher.entity.model.TodayClassBean;
import com.mimeria.teacher.entity.model.erp.EducationHomeBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class PrepareHomePresenter implements PrepareHomeContract.Presenter{
    PrepareHomeContract.View mView;
    Context context;

    /**
     * Receives the seven-day lesson list. Failures are reported through getMessageFailed, the same
     * view callback the read-status listener uses.
     */
    HttpOnNextListener lessonListListener = new HttpOnNextListener<List<PrepareSevenBean>>() {
        @Override
        public void onNext(List<PrepareSevenBean> data) {
            mView.lessonListSuccess(data);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getMessageFailed();
        }
    };

    /**
     * onError only notifies the view and does not call the superclass handler, unlike the other
     * listeners.
     */
    private HttpOnNextListener settingListener = new HttpOnNextListener<EducationHomeBean>() {
        @Override
        public void onNext(EducationHomeBean data) {
            mView.getHomeSettingsSuccess(data);
        }

        @Override
        public void onError(Throwable e) {
            mView.getHomeSettingsFailed();
        }
    };

    /**
     * This is the only listener that also forwards cancellation, so the view can react when the
     * home-data request is cancelled.
     */
    HttpOnNextListener homeListener = new HttpOnNextListener<PrepareHomeBean>() {
        @Override
        public void onNext(PrepareHomeBean data) {
            mView.showHomeData(data);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getHomeDataError();
        }

        @Override
        public void onCancel() {
            super.onCancel();
            mView.onCancel();
        }
    };

    HttpOnNextListener todayClassListener = new HttpOnNextListener<TodayClassBean>() {
        @Override
        public void onNext(TodayClassBean data) {
            mView.showToadyClass(data);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getTodayClassError();
        }
    };

    /**
     * Delivers the message read status that getPushStatus requests.
     */
    HttpOnNextListener mHttpOnNextListener = new HttpOnNextListener<ReadStatusBean>() {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getMessageFailed();
        }

        @Override
        public void onNext(ReadStatusBean data) {
            mView.getMessageSuccess(data);
        }
    };

    /**
     * view receives every callback. context is later cast to RxFragmentActivity when each request
     * is built.
     */
    public PrepareHomePresenter(PrepareHomeContract.View view, Context context){
        mView = view;
        this.context = context;
    }

    /**
     * Empty: no request is issued on start, so the view must call each load method itself.
     */
    @Override
    public void start() {
    }

    @Override
    public void getLessonList(String gradeId){
        // gradeId is passed to the request unchanged.
        SevenPrepareListApi api = new SevenPrepareListApi(lessonListListener, (RxFragmentActivity) context, gradeId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void getHomeData(){
        PrepareHomeApi api = new PrepareHomeApi(homeListener, (RxFragmentActivity) context);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void getHomeSettings() {
        EducationHomeApi api = new EducationHomeApi(settingListener, (RxFragmentActivity) context);
        // Requests settings for tab 1 only. The tab id is set before doHttpDeal sends the request.
        api.setTab_id(1);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void getTodayClass() {
        TodayClassApi api = new TodayClassApi(todayClassListener, (RxFragmentActivity) context);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void getPushStatus() {
        MessageReadStatusApi api = new MessageReadStatusApi(mHttpOnNextListener, (RxFragmentActivity) context);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
