/*
 * Presenter for the after-class evaluation screen. Each of its three request methods builds a
 * request object, attaches one of three response listeners and hands the request to the shared
 * HttpManager instance. Results come back through that listener, which passes the parsed bean to
 * the matching success or failure callback on the view. The constructor only stores the view and
 * context. The context must be an RxFragmentActivity because every request method casts it to one.
 */
package com.mimeria.teacher.clazz;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.EvaluateEditAfterClassApi;
import com.mimeria.teacher.entity.api.EvaluateResponseApi;
import com.mimeria.teacher.entity.api.SubmitEvaluateEditAfterClassApi;
import com.mimeria.teacher.entity.model.AfterClassEvaluateRequest;
import com.mimeria.teacher.entity.model.EvaluateEditAfterClassBean;
import com.mimeria.teacher.entity.model.EvaluateResultBean;
import com.mimeria.teacher.entity.model.EvaluateTeacherRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class EvaluateEditAfterClassPresenter implements EvaluateEditAfterClassContract.Presenter {

    /**
     * Receives the page data requested by getEvaluatePage. When mView is null the result is
     * dropped.
     */
    HttpOnNextListener homeListener = new HttpOnNextListener<EvaluateEditAfterClassBean>() {
        @Override
        public void onNext(EvaluateEditAfterClassBean evaluateEditAfterClassBean) {
            if (mView != null) {
                mView.getEvaluatePageSuccess(evaluateEditAfterClassBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            // The base listener's error handling runs first, then the view's failure callback gets
            // the same exception.
            super.onError(e);
            if (mView != null) {
                mView.getEvaluatePageFailed(e);
            }
        }
    };

    /**
     * Receives the outcome of submitEvaluate and reports success or failure to the view, in the
     * same way as homeListener.
     */
    HttpOnNextListener listener = new HttpOnNextListener<EvaluateResultBean>() {
        @Override
        public void onNext(EvaluateResultBean evaluateResultBean) {
            if (mView != null) {
                mView.getEvaluateResultSuccess(evaluateResultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView != null) {
                mView.getEvaluateResultFailed(e);
            }
        }
    };

    /**
     * Receives the data requested by getLessonEvaluate. On error only the base handling runs, and
     * the view gets no failure callback.
     */
    private HttpOnNextListener responseListener = new HttpOnNextListener<EvaluateTeacherRequestBean>() {
        @Override
        public void onNext(EvaluateTeacherRequestBean responseBeans) {
            mView.getLessonEvaluateSuccess(responseBeans);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    private Context context;
    private EvaluateEditAfterClassContract.View mView;

    public EvaluateEditAfterClassPresenter(EvaluateEditAfterClassContract.View view,
                                           Context context) {
        this.context = context;
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getEvaluatePage(int evaluateId) {
        // Throws ClassCastException if the context given to the constructor is not an
        // RxFragmentActivity.
        EvaluateEditAfterClassApi evaluateEditAfterClassApi =
                new EvaluateEditAfterClassApi(homeListener, (RxFragmentActivity) context);
        // The evaluate id is sent as the request's lesson id.
        evaluateEditAfterClassApi.setLessonId(evaluateId);
        HttpManager manager = HttpManager.getInstance();
        // The request is dispatched here, and its result arrives later in homeListener.
        manager.doHttpDeal(evaluateEditAfterClassApi);
    }

    @Override
    public void submitEvaluate(AfterClassEvaluateRequest afterClassEvaluateRequest) {
        SubmitEvaluateEditAfterClassApi submitEvaluateEditAfterClassApi =
                new SubmitEvaluateEditAfterClassApi(listener,(RxFragmentActivity) context);
        submitEvaluateEditAfterClassApi.setAfterClassEvaluateRequest(afterClassEvaluateRequest);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDeal(submitEvaluateEditAfterClassApi);
    }

    @Override
    public void getLessonEvaluate(int org_lesson_id) {
        // Uses the same cast as the other requests, so it needs the same RxFragmentActivity
        // context.
        EvaluateResponseApi responseApi = new EvaluateResponseApi(responseListener,(RxFragmentActivity)context);
        responseApi.setOrg_lesson_id(org_lesson_id);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDeal(responseApi);
    }
}
