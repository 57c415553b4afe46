/*
 * Fetches the lesson list for a class over HTTP and reports the outcome to its view. The
 * constructor registers itself with the view. Each call to getAttendanceLessonList builds a new
 * request that shares one listener, and that listener forwards success or failure.
 */
package com.mimeria.teacher.interaction.attendance;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.GetAttendanceLessonApi;
import com.mimeria.teacher.entity.model.AttendanceLessonBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class AttendanceLessonPresenter implements AttendanceLessonContract.Presenter {

    private Context mContext;
    private AttendanceLessonContract.View mView;

    public AttendanceLessonPresenter(Context context, AttendanceLessonContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * One listener serves every request. onNext hands the whole bean to the view, and onError runs
     * the base handling before signalling failure.
     */
    private HttpOnNextListener pushListener = new HttpOnNextListener<AttendanceLessonBean>() {
        @Override
        public void onNext(AttendanceLessonBean bean) {
            mView.getLessonListSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getLessonListFailed();
        }
    };

    @Override
    public void getAttendanceLessonList(int class_id) {
        // The cast throws ClassCastException unless the context given to the constructor is an
        // RxFragmentActivity.
        GetAttendanceLessonApi api = new GetAttendanceLessonApi(pushListener, (RxFragmentActivity) mContext);
        api.setClass_id(class_id);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
