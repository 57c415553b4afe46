/*
 * Fetches one lesson's courseware through the shared HttpManager. It hands the bean to
 * showCourseWare, or the throwable to showFail. The constructor registers itself with the view.
 */
package com.mimeria.teacher.prepare;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.CoursesWareApi;
import com.mimeria.teacher.entity.model.CourseWareBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class CourseWarePresenter implements CourseWareContract.Presenter {

    private CourseWareContract.View mView;
    private Context mContext;

    public CourseWarePresenter(CourseWareContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
        mView.setPresenter(this);
    }

    @Override
    public void getCourseWare(int lesson_id) {
        // The context must be an RxFragmentActivity, or this cast throws ClassCastException.
        CoursesWareApi api = new CoursesWareApi(listOnNextListener, (RxFragmentActivity) mContext);
        api.setLessonId(lesson_id);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void start() {

    }

    private HttpOnNextListener listOnNextListener = new HttpOnNextListener<CourseWareBean>() {

        @Override
        public void onNext(CourseWareBean todayClassBean) {
            mView.showCourseWare(todayClassBean);
        }


        @Override
        public void onError(Throwable e) {
            // The base listener's error handling runs first, then the view receives the same
            // throwable.
            super.onError(e);
            mView.showFail(e);
        }
    };
}
