/*
 * Runs the feedback screen's three requests through HttpManager. Each call builds a new API object
 * and hands it a listener field kept for that request kind, which forwards the result to the view.
 * The view passed in must also be an RxFragmentActivity, which is used as the API context. The
 * constructor registers this presenter with the view first. Listener fields are set up before the
 * constructor body runs, so requests can be made right after construction.
 */
package com.mimeria.teacher.homework;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.ClassLessonsApiV2;
import com.mimeria.teacher.entity.api.STSTokenApi;
import com.mimeria.teacher.entity.api.SubmitFeedBackApi;
import com.mimeria.teacher.entity.model.ClassLessonsListBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.entity.model.SubmitFeedBackBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class StartFeedBackPresenter implements StartFeedBackContract.Presenter {

    RxFragmentActivity context;

    StartFeedBackContract.View mView;

    public StartFeedBackPresenter(StartFeedBackContract.View mView){
        mView.setPresenter(this);
        this.mView = mView;
        // Throws ClassCastException if the view is not an RxFragmentActivity.
        context = (RxFragmentActivity) mView;
    }

    @Override
    public void sts_token(STSTokenRequestBean bean) {
        STSTokenApi api =new STSTokenApi(stsOnNextListener,context);
        api.setId(bean);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * onError and onCancel call super first and then notify the view; a cancel goes to the shared
     * cancelTask, not to sts_tokenFail.
     */
    private HttpOnNextListener stsOnNextListener =new HttpOnNextListener<STSTokenBean>(){

        @Override
        public void onNext(STSTokenBean stsTokenBean) {
            mView.sts_tokenSuccess(stsTokenBean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.sts_tokenFail();
        }

        @Override
        public void onCancel() {
            super.onCancel();
            mView.cancelTask();
        }
    };

    @Override
    public void submitFeedBack(SubmitFeedBackBean bean) {
        SubmitFeedBackApi api =new SubmitFeedBackApi(submitListener,context);
        api.setBean(bean);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener submitListener =new HttpOnNextListener<Object>(){

        @Override
        public void onNext(Object o) {
            mView.submitSuccess(o);


        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The Throwable itself is passed as the failure result.
            mView.submitFail(e);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            mView.cancelTask();

        }
    };

    @Override
    public void getLessonList(int class_id) {
        ClassLessonsApiV2 classLessonsApiV2 =new ClassLessonsApiV2(lessonListListener,context);
        HttpManager instance = HttpManager.getInstance();
        // The class id is sent as text, so 42 becomes "42".
        classLessonsApiV2.setClassId(""+class_id);
        instance.doHttpDeal(classLessonsApiV2);
    }

    /**
     * With no onCancel override, this listener does not report a cancelled lesson request to the
     * view.
     */
    private HttpOnNextListener lessonListListener =new HttpOnNextListener<List<ClassLessonsListBean>>(){
        @Override
        public void onNext(List<ClassLessonsListBean> list) {
            mView.getLessonListSuccess(list);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getLessonListError(e);
        }
    };

    @Override
    public void start() {

    }
}
