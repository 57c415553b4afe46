/*
 * Sends attendance records over HTTP and tells its view whether the send worked. The constructor
 * registers itself with the view. Each pushAttendance call builds a new request that shares one
 * listener.
 */
package com.mimeria.teacher.interaction.attendance;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.PushAttendanceApi;
import com.mimeria.teacher.entity.model.PushAttendanceRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class PushAttendancePresenter implements PushAttendanceContract.Presenter {

    private Context mContext;
    private PushAttendanceContract.View mView;

    public PushAttendancePresenter(Context context, PushAttendanceContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * The String response is never inspected, so any onNext counts as success.
     */
    private HttpOnNextListener pushListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String bean) {
            mView.pushAttendanceSuccess();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.pushAttendacneFailed();
        }
    };

    @Override
    public void pushAttendance(PushAttendanceRequestBean data) {
        // The dialog passes getActivity(), so its host activity must be an RxFragmentActivity or
        // this cast throws ClassCastException.
        PushAttendanceApi api = new PushAttendanceApi(pushListener, (RxFragmentActivity) mContext);
        api.setRequestBean(data);
        HttpManager.getInstance().doHttpDeal(api);
    }




}
