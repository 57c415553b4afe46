/*
 * Requests a lesson list for a week range and reports the result to a view. getLessonList wraps
 * the listener, the stored context and both week strings in an UnPrepareLessonListApi and hands it
 * to HttpManager's singleton. The listener later passes a parsed UnPrepareTeachBean to
 * lessonListSuccess, or passes a Throwable to lessonListError after the base onError has run.
 * start does nothing.
 */
package com.mimeria.teacher.entity.model;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.UnPrepareLessonListApi;
import com.mimeria.teacher.prepare.PrepareTeachContract;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class PrepareTeachPresenter implements PrepareTeachContract.Presenter {

    PrepareTeachContract.View mView;
    Context context;

    public PrepareTeachPresenter(PrepareTeachContract.View view, Context context) {
        this.mView = view;
        this.context = context;
    }

    @Override
    public void getLessonList(String startWeek, String endWeek) {
        // The context given to the constructor must be an RxFragmentActivity, or this cast throws
        // ClassCastException.
        UnPrepareLessonListApi api = new UnPrepareLessonListApi(
                lessonListListener,
                (RxFragmentActivity) context,startWeek,endWeek);

        HttpManager.getInstance().doHttpDeal(api);
    }

    HttpOnNextListener lessonListListener = new HttpOnNextListener<UnPrepareTeachBean>() {

        @Override
        public void onNext(UnPrepareTeachBean unPrepareTeachBean) {
            mView.lessonListSuccess(unPrepareTeachBean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.lessonListError(e);
        }
    };

    @Override
    public void start() {

    }
}
