/*
 * Presenter that fetches duty attendance for a date and time and passes the result to the view.
 * Each getDutyList call builds a DutyListApi with the shared listener and hands it to HttpManager.
 * onNext passes the ClassAttendanceBean to getDutySuccess, and onError calls getDutyFail.
 */
package com.mimeria.teacher.me.task;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.DutyListApi;
import com.mimeria.teacher.entity.model.ClassAttendanceBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class DutyListPresenter implements DutyListContract.Presenter {

    private Context context;
    private final DutyListContract.View mView;

    public DutyListPresenter(DutyListContract.View mView, Context context) {
        this.mView = mView;
        this.context = context;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getDutyList(String date, String time) {
        // The date and time go into the API as given, with no format checks here; the context must
        // be an RxFragmentActivity.
        DutyListApi api = new DutyListApi(authOnNextListener, (RxFragmentActivity) context, date, time);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(api);
    }

    private HttpOnNextListener authOnNextListener = new HttpOnNextListener<ClassAttendanceBean>() {
        @Override
        public void onNext(ClassAttendanceBean classAttendanceBean) {
            mView.getDutySuccess(classAttendanceBean);
        }

        @Override
        public void onError(Throwable e) {
            // The parent handling runs before the view is told, so the default error handling in
            // HttpOnNextListener still happens.
            super.onError(e);
            mView.getDutyFail();
        }
    };
}
