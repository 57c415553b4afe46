/*
 * Presenter for the explanation screen that loads lesson data and sends step reports over HTTP.
 * Each call builds a one-off CommonAPI whose setHttpUrl picks the HttpService endpoint, and then
 * starts it. Results come back through one of two listener fields shared by all calls, and these
 * pass the results on to the view.
 */
package com.mimeria.teacher.clazz;

import android.app.Application;
import android.content.Context;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.SeeExplanationContract;
import com.mimeria.teacher.entity.CommonAPI;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.LessonStepReportBean;
import com.mimeria.teacher.entity.model.SeeExplanationBean;

import rx.Observable;

public class SeeExplanationPresenter implements SeeExplanationContract.Presenter {

    private SeeExplanationContract.View mView;
    private Context context;

    public SeeExplanationPresenter(SeeExplanationContract.View mView, Context context) {
        this.context = context;
        this.mView = mView;
    }

    /**
     * Load results: a bean goes to getSeeExplanationSuccess, and an error goes to
     * getSeeExplanationFail after the base handling, so the view can end its refresh either way.
     */
    HttpOnNextListener homeListener = new HttpOnNextListener<SeeExplanationBean>() {
        @Override
        public void onNext(SeeExplanationBean seeExplanationBean) {
            if (mView != null) {
                mView.getSeeExplanationSuccess(seeExplanationBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView != null) {
                mView.getSeeExplanationFail(e);
            }
        }
    };

    @Override
    public void getSeeExplanation(String org_lesson_id) {
        new CommonAPI(homeListener, context) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                return httpService.getSeeExplanation(org_lesson_id);
            }
        }.start();
    }

    /**
     * Report results: success only calls staticPrepareSuccess, and errors stop at the base
     * handling without reaching the view.
     */
    private HttpOnNextListener staticListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            if (mView != null) {
                mView.staticPrepareSuccess();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    @Override
    public void staticVideoReport(LessonStepReportBean reportBean) {
        // Uses the application context instead of the activity and turns the progress display off,
        // so the report runs without visible progress. The load above passes the activity context
        // and leaves that setting untouched.
        CommonAPI commonAPI = new CommonAPI(staticListener, (Application) context.getApplicationContext()) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                return httpService.statisticPrepare(reportBean);
            }
        };
        commonAPI.setShowProgress(false);
        commonAPI.start();
    }

    @Override
    public void start() {

    }
}
