/*
 * Issues the two network requests for the learning-situation screen and hands each outcome back to
 * its view. Each method wraps an HttpOnNextListener in an anonymous CommonAPI whose setHttpUrl
 * picks the HttpService call, then starts it. onNext goes to the view's success callback. onError
 * goes to its fail callback after the listener's own handling.
 */
package com.mimeria.teacher.learn;

import android.content.Context;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.CommonAPI;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.LearningSituationBean;
import com.mimeria.teacher.entity.model.LearningSituationTabBean;

import rx.Observable;

public class LearningSituationPresneter implements LearningSituationContract.Presenter {
    private LearningSituationContract.View mView;
    private Context context;

    public LearningSituationPresneter(LearningSituationContract.View view, Context context) {
        this.mView = view;
        this.context = context;
        // Registers with the view; the fragment's setPresenter ignores it and keeps the instance
        // it created.
        view.setPresenter(this);
    }

    @Override
    public void getTab() {
        CommonAPI commonAPI = new CommonAPI<LearningSituationTabBean>(new HttpOnNextListener<LearningSituationTabBean>() {
            @Override
            public void onNext(LearningSituationTabBean bean) {
                mView.getTabSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.getTabFail();
            }
        }, context) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                return httpService.getLearningSituationTab();
            }
        };
        commonAPI.start();
    }

    @Override
    public void getLearningSituation(int mCourseStatusId, int mCourseTypeId, int mCourseId, int page) {
        CommonAPI commonAPI = new CommonAPI<LearningSituationBean>(new HttpOnNextListener<LearningSituationBean>() {
            @Override
            public void onNext(LearningSituationBean bean) {
                mView.getLearningSituationSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.getLearningSituationFail();
            }
        }, context) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                return httpService.getLearningSituation(mCourseStatusId, mCourseTypeId, mCourseId, page);
            }
        };
        commonAPI.start();
    }

    @Override
    public void start() {

    }
}
