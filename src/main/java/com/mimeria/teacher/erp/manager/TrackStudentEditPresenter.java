/*
 * Sends a new follow-up record as a TrackStudentEditApi request through HttpManager and reports
 * the outcome to the view through one shared listener. onNext hands the response bean to
 * trackAdditionSuccess, and onError calls trackAdditionFail. The constructor registers the
 * presenter with its view through setPresenter.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.TrackStudentEditApi;
import com.mimeria.teacher.entity.model.erp.TrackStudentEditBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class TrackStudentEditPresenter implements TrackStudentEditContract.Presenter {

    private Context context;
    private TrackStudentEditContract.View mView;

    public TrackStudentEditPresenter(TrackStudentEditContract.View view, Context context) {
        this.mView = view;
        this.context = context;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void createTrackAddition(String student_id, String follower_id, String content) {
        // The request parameters go straight into the Api constructor, and the cast requires the
        // constructor's context to be an RxFragmentActivity.
        TrackStudentEditApi api = new TrackStudentEditApi(listOnNextListener, (RxFragmentActivity) context,student_id,follower_id,content);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * A single listener serves every submission and is assigned before the constructor body runs.
     */
    private HttpOnNextListener listOnNextListener = new HttpOnNextListener<TrackStudentEditBean>() {
        @Override
        public void onNext(TrackStudentEditBean object) {
            mView.trackAdditionSuccess(object);
        }

        @Override
        public void onError(Throwable e) {
            // The base listener's error handling runs first, and then the view is notified.
            super.onError(e);
            mView.trackAdditionFail();
        }
    };

}
