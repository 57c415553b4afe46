/*
 * Turns each page request into a TrackRecordApi call run by HttpManager and relays the result to
 * the view through one shared listener. onNext passes the parsed bean to trackRecordSuccess, and
 * onError passes control to trackRecordFail. The constructor registers itself with the view
 * through setPresenter.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.TrackRecordApi;
import com.mimeria.teacher.entity.model.erp.TrackRecordBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class TrackRecordPresenter implements TrackRecordContract.Presenter {

    private Context context;
    private TrackRecordContract.View mView;

    public TrackRecordPresenter(TrackRecordContract.View view, Context context) {
        this.mView = view;
        this.context = context;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getTrackRecordList(String student_id,String page, String page_size) {
        // The cast requires the context given to the constructor to be an RxFragmentActivity; any
        // other context throws ClassCastException here on every request.
        TrackRecordApi api = new TrackRecordApi(listOnNextListener, (RxFragmentActivity) context);
        api.setStudentParams(student_id,page, page_size);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * One listener serves every request, so responses for different pages come through the same
     * callbacks and the view cannot tell which page answered. As a field initializer, it is
     * assigned before the constructor body runs.
     */
    private HttpOnNextListener listOnNextListener = new HttpOnNextListener<TrackRecordBean>() {
        @Override
        public void onNext(TrackRecordBean object) {
            mView.trackRecordSuccess(object);
        }

        @Override
        public void onError(Throwable e) {
            // The base listener's error handling runs before the view is told.
            super.onError(e);
            mView.trackRecordFail();
        }
    };

}
