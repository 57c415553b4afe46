/*
 * Turns each presenter call into an HTTP api object and runs it through HttpManager. Results reach
 * the view from listener fields that are built once per presenter and reused for every request of
 * that kind. Each api is built with the context cast to RxFragmentActivity, so the context passed
 * to the constructor must be one, or the cast throws ClassCastException. The last-lesson request
 * is the only one that forwards an error to the view. getAIBestSelectData instead builds a one-off
 * CommonAPI per call, whose setHttpUrl supplies the service request.
 */
package com.mimeria.teacher.interaction;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.AIBestSelectRequest;
import com.mimeria.teacher.entity.CommonAPI;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.AbsenceStudentApi;
import com.mimeria.teacher.entity.api.CheckInteractionProgressApi;
import com.mimeria.teacher.entity.api.LastTeachLessonApi;
import com.mimeria.teacher.entity.api.LoadQAListApi;
import com.mimeria.teacher.entity.api.UnbindStudentApi;
import com.mimeria.teacher.entity.model.AIBestSelectBean;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.LastTeachLessonBean;
import com.mimeria.teacher.entity.model.QABean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

import rx.Observable;

public class InteractionPresenter implements InteractionContract.Presenter {

    private Context mContext;
    private InteractionContract.View mView;

    public InteractionPresenter(Context context, InteractionContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * On error, super.onError runs first, then the view gets the Throwable. InteractionFragment
     * shows its no-network view only for NoNetworkException.
     */
    private HttpOnNextListener lastLessonListener = new HttpOnNextListener<LastTeachLessonBean>() {

        @Override
        public void onNext(LastTeachLessonBean lastTeachLessonBean) {
            mView.loadLastLessonSuccess(lastTeachLessonBean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.loadLastLessonError(e);
        }
    };

    /**
     * Any successful response counts as success, and the List payload is ignored. Errors use the
     * default handling only.
     */
    private HttpOnNextListener unbindListener = new HttpOnNextListener<List>() {

        @Override
        public void onNext(List list) {
            mView.unbindStudentSuccess();
        }

    };

    /**
     * Same as unbind: the payload is ignored and errors get no view callback.
     */
    private HttpOnNextListener absenceListener = new HttpOnNextListener<List>() {
        @Override
        public void onNext(List list) {
            mView.absenceStudentSuccess();
        }
    };

    private HttpOnNextListener loadQAListener = new HttpOnNextListener<List<QABean>>() {

        @Override
        public void onNext(List<QABean> list) {
            mView.loadQASuccess(list);
        }
    };

    /**
     * Failures stop at the default handling, so the view receives no callback when the roll-call
     * check fails.
     */
    private HttpOnNextListener progressListener = new HttpOnNextListener<InteractionProgressBean>() {
        @Override
        public void onNext(InteractionProgressBean progressBean) {
            mView.getAIRollCallSuccess(progressBean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };


    /**
     * Does nothing, so no request starts until the view calls one of the methods below.
     */
    @Override
    public void start() {

    }

    @Override
    public void loadLastLesson() {
        // The cast to RxFragmentActivity is where a context of another kind would fail.
        LastTeachLessonApi lastTeachLessonApi = new LastTeachLessonApi(lastLessonListener, (RxFragmentActivity) mContext);
        HttpManager.getInstance().doHttpDeal(lastTeachLessonApi);
    }

    @Override
    public void unbindStudent(int student_id, String teachLessonId) {
        UnbindStudentApi unbindStudentApi = new UnbindStudentApi(unbindListener, (RxFragmentActivity) mContext);
        unbindStudentApi.setStudentId(student_id);
        unbindStudentApi.setTeachLessonId(teachLessonId);
        HttpManager.getInstance().doHttpDeal(unbindStudentApi);
    }

    @Override
    public void absenceStudent(int app_teach_lesson_id, int student_id, int duty) {
        AbsenceStudentApi absenceStudentApi = new AbsenceStudentApi(absenceListener, (RxFragmentActivity) mContext);
        absenceStudentApi.setTeachLessonId(app_teach_lesson_id);
        absenceStudentApi.setStudentId(student_id);
        absenceStudentApi.setType(duty);
        HttpManager.getInstance().doHttpDeal(absenceStudentApi);
    }

    @Override
    public void loadQA() {
        LoadQAListApi loadQAListApi = new LoadQAListApi(loadQAListener, (RxFragmentActivity) mContext);
        HttpManager.getInstance().doHttpDeal(loadQAListApi);
    }

    @Override
    public void getAIRollCall() {
        CheckInteractionProgressApi checkProgressApi = new CheckInteractionProgressApi(progressListener, (RxFragmentActivity) mContext);
        // Of the requests shown, only this one calls setShowProcess(true).
        checkProgressApi.setShowProcess(true);
        HttpManager.getInstance().doHttpDeal(checkProgressApi);
    }

    @Override
    public void getAIBestSelectData(int app_teach_lesson_id, int app_id) {
        // Each call builds an anonymous CommonAPI. setHttpUrl wraps both ids in an
        // AIBestSelectRequest and returns the service observable, and start() sends it. The result
        // goes to getAIBestSelectDataSuccess, and errors get no view callback.
        new CommonAPI<AIBestSelectBean>(new HttpOnNextListener<AIBestSelectBean>() {

            @Override
            public void onNext(AIBestSelectBean aiBestSelectBean) {
                mView.getAIBestSelectDataSuccess(aiBestSelectBean);
            }
        }, mContext) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                AIBestSelectRequest request = new AIBestSelectRequest(app_teach_lesson_id, app_id);
                return httpService.getAIBestSelectData(request);
            }
        }.start();
    }

}
