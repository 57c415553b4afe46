/*
 * Runs the class picture upload requests through the shared HttpManager and forwards each outcome
 * to the view. Three listeners are held as fields and reused across calls: one for the STS token,
 * one shared by picture and lesson-plan uploads, and one for lecture homework. Each maps onNext to
 * a success callback, onError to a failure callback after the base handling, and onCancel to
 * cancelTask. Every request method builds a new api object bound to its listener and the activity,
 * sets the request bean, then hands the object to HttpManager.
 */
package com.mimeria.teacher.step;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.STSTokenApi;
import com.mimeria.teacher.entity.api.UploadClassPicApi;
import com.mimeria.teacher.entity.api.UploadLectureHomeworkApi;
import com.mimeria.teacher.entity.api.UploadLessonPlanApi;
import com.mimeria.teacher.entity.model.ClassUploadPicBean;
import com.mimeria.teacher.entity.model.LectureHomeWorkBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.entity.model.UploadLessonPlanBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class ClassPicUploadPresenter implements ClassPicUploadContract.Presenter {

    ClassPicUploadContract.View mView;

    /**
     * Passed with a listener into every api object this presenter creates.
     */
    RxFragmentActivity context;

    /**
     * The presenter registers itself on the view before storing its own fields.
     */
    public ClassPicUploadPresenter(ClassPicUploadContract.View view, RxFragmentActivity context) {
        view.setPresenter(this);
        this.mView = view;
        this.context = context;
    }

    /**
     * Does nothing; requests start only when one of the methods below is called.
     */
    @Override
    public void start() {

    }

    private HttpOnNextListener stsOnNextListener = new HttpOnNextListener<STSTokenBean>() {
        @Override
        public void onNext(STSTokenBean stsTokenBean) {
            mView.sts_tokenSuccess(stsTokenBean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.stsTokenFail();
        }

        // Unlike the other two listeners, this one goes straight to cancelTask without calling
        // super.onCancel.
        @Override
        public void onCancel() {
            mView.cancelTask();
        }
    };

    @Override
    public void sts_token(STSTokenRequestBean stsTokenRequestBean) {
        STSTokenApi stsTokenApi = new STSTokenApi(stsOnNextListener,context);
        stsTokenApi.setId(stsTokenRequestBean);
        HttpManager.getInstance().doHttpDeal(stsTokenApi);
    }

    /**
     * Picture and lesson-plan uploads share this listener, so their callbacks alone do not say
     * which request finished.
     */
    private HttpOnNextListener uploadListener = new HttpOnNextListener<List<Object>>() {
        @Override
        public void onNext(List<Object> s) {
            mView.uploadSuccess(s);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.uploadFail();
        }

        @Override
        public void onCancel() {
            super.onCancel();
            mView.cancelTask();
        }
    };

    @Override
    public void uploadPic(ClassUploadPicBean uploadPicBean) {
        UploadClassPicApi uploadClassPicApi = new UploadClassPicApi(uploadListener,context);
        uploadClassPicApi.setBean(uploadPicBean);
        HttpManager.getInstance().doHttpDeal(uploadClassPicApi);
    }

    @Override
    public void uploadLessonPlan(UploadLessonPlanBean uploadLessonPlanBean) {
        UploadLessonPlanApi uploadLessonPlanApi = new UploadLessonPlanApi(uploadListener,context);
        uploadLessonPlanApi.setBean(uploadLessonPlanBean);
        HttpManager.getInstance().doHttpDeal(uploadLessonPlanApi);
    }

    /**
     * Success passes the returned string to the view as the message; failures use the same
     * uploadFail as the other uploads.
     */
    private HttpOnNextListener uploadLectureHomeWorkListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            mView.uploadLectureHomeworkSuccess(s);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.uploadFail();
        }

        @Override
        public void onCancel() {
            super.onCancel();
            mView.cancelTask();
        }
    };

    @Override
    public void uploadLectureHomework(LectureHomeWorkBean uploadLectureHoneWorkBean) {

        // A fresh api object is made per call, while the listener field is reused.
        UploadLectureHomeworkApi uploadLectureHomeworkApi = new UploadLectureHomeworkApi(uploadLectureHomeWorkListener,context);
        uploadLectureHomeworkApi.setBean(uploadLectureHoneWorkBean);
        HttpManager.getInstance().doHttpDeal(uploadLectureHomeworkApi);
    }
}
