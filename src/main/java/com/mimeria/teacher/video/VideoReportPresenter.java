/*
 * Sends a LessonStepReportBean through the statisticPrepare service call and tells the view when a
 * String reply arrives. Each staticVideoReport builds a new anonymous CommonAPI whose setHttpUrl
 * supplies the request, turns off the progress indicator so the report runs without one, and
 * starts it. staticListener forwards success to staticPrepareSuccess and passes errors to the base
 * listener's handling.
 */
package com.mimeria.teacher.video;

import android.app.Application;
import android.content.Context;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.CommonAPI;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.LessonStepReportBean;

import rx.Observable;

public class VideoReportPresenter implements VideoReportContract.Presenter{

    private VideoReportContract.View mView;
    private Context context;

    public VideoReportPresenter(VideoReportContract.View view, Context context) {
        this.context = context;
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }


    @Override
    public void staticVideoReport(LessonStepReportBean bean) {
        // The cast needs getApplicationContext to return the Application, so the request is tied
        // to the application context rather than the view.
        CommonAPI commonAPI = new CommonAPI(staticListener, (Application)context.getApplicationContext()) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                return httpService.statisticPrepare(bean);
            }
        };
        commonAPI.setShowProgress(false);
        commonAPI.start();
    }

    private HttpOnNextListener staticListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            // The view is checked before use because the reply arrives asynchronously.
            if(mView != null) {
                mView.staticPrepareSuccess();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
}
