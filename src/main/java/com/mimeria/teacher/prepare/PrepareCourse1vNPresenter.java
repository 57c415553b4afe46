/*
 * Requests one class's course detail through the shared HttpManager, passing both ids to the API
 * object. It forwards the bean to courseDetailSuccess, or the throwable to courseDetailError. The
 * constructor registers itself with the view.
 */
package com.mimeria.teacher.prepare;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.Course1vNApi;
import com.mimeria.teacher.entity.model.Course1vNBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class PrepareCourse1vNPresenter implements PrepareCourse1vNContract.Presenter {
    private PrepareCourse1vNContract.View mView;
    private Context mContext;

    public PrepareCourse1vNPresenter(PrepareCourse1vNContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
        mView.setPresenter(this);
    }

    @Override
    public void courseDetail(int classId, int baseClassId) {
        // The context must be an RxFragmentActivity, or this cast throws ClassCastException.
        Course1vNApi api = new Course1vNApi(listOnNextListener, (RxFragmentActivity) mContext, classId, baseClassId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void start() {

    }

    private HttpOnNextListener listOnNextListener = new HttpOnNextListener<Course1vNBean>() {

        @Override
        public void onNext(Course1vNBean course1vNBean) {
            mView.courseDetailSuccess(course1vNBean);
        }

        @Override
        public void onError(Throwable e) {
            // The base listener's error handling runs before the view is told.
            super.onError(e);
            mView.courseDetailError(e);
        }
    };
}
