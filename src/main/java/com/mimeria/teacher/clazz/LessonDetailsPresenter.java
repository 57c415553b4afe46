/*
 * Presenter for the lesson details screen that sends three network requests and forwards each
 * result to the view given to the constructor. Each request method builds an anonymous CommonAPI
 * around one of three listener fields, supplies the HttpService call in setHttpUrl, and calls
 * start(). The listeners read mView when a response arrives, so they route to whichever view the
 * constructor stored. The context must be an RxFragmentActivity, because every request method
 * casts it.
 */
package com.mimeria.teacher.clazz;

import android.content.Context;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.CommonAPI;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.LessonDetailBean;
import com.mimeria.teacher.entity.api.LessonStepReportBean;
import com.mimeria.teacher.entity.model.AiRoomOnlineBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import rx.Observable;

public class LessonDetailsPresenter implements LessonDetailsContract.Presenter {
    private LessonDetailsContract.View mView;

    /**
     * Handles lessonDetails responses: success hands the bean to the view, and an error runs the
     * base handling before lessonDetailsFail.
     */
    private HttpOnNextListener OnNextListener = new HttpOnNextListener<LessonDetailBean>() {

        @Override
        public void onNext(LessonDetailBean o) {
            mView.lessonDetailsSuccess(o);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.lessonDetailsFail(e);
        }
    };
    /**
     * Handles staticPrepare responses: the view hears only of success, while an error goes to the
     * base handling alone.
     */
    private HttpOnNextListener lessonStepReport = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String reCommentBean) {
            mView.staticPrepareSuccess();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
    /**
     * Handles checkRoomOnLineStatus responses; a failure reaches the view as
     * checkRoomOnLineStatusFail with no error object.
     */
    private HttpOnNextListener aiOnlineStatus = new HttpOnNextListener<AiRoomOnlineBean>() {
        @Override
        public void onNext(AiRoomOnlineBean aiRoomOnlineBean) {
            mView.checkRoomOnLineStatusSuccess(aiRoomOnlineBean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.checkRoomOnLineStatusFail();
        }
    };
    private Context context;

    public LessonDetailsPresenter(LessonDetailsContract.View mView, Context context) {
        this.context = context;

        this.mView = mView;
        // Registers this presenter with the view, so the view can call back into it as soon as
        // construction ends.
        mView.setPresenter(this);
    }

    @Override
    public void lessonDetails(String org_lesson_id) {
        // The cast throws ClassCastException if the context is not an RxFragmentActivity.
        new CommonAPI(OnNextListener, (RxFragmentActivity) context) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                // The token is read inside setHttpUrl on each request rather than cached in the
                // presenter.
                String aiLiveToken = CommontUtil.getAILiveToken();
                return httpService.lessonDetail(org_lesson_id, aiLiveToken);
            }
        }.start();
    }

    @Override
    public void staticPrepare(LessonStepReportBean stepReportBean) {
        new CommonAPI(lessonStepReport, (RxFragmentActivity) context) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                return httpService.statisticPrepare(stepReportBean);
            }
        }.start();
    }

    @Override
    public void checkRoomOnLineStatus() {
        new CommonAPI(aiOnlineStatus, (RxFragmentActivity) context) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                return httpService.findUserWebSocketStatusByUserInfo(CommontUtil.getAILiveToken());
            }
        }.start();
    }

    /**
     * Nothing runs on start; every request waits for an explicit call from the view.
     */
    @Override
    public void start() {

    }
}
