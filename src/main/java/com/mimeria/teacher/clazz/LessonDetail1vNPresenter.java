/*
 * Loads one lesson's details. get1vNLessonDetail puts both ids on a LessonDetail1vNApi and passes
 * it to the shared HttpManager. onNextListener then forwards the result or the failure to the
 * view. The constructor registers this presenter with the view through setPresenter.
 */
package com.mimeria.teacher.clazz;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.LessonDetail1vNApi;
import com.mimeria.teacher.entity.model.LessonDetail1vNBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class LessonDetail1vNPresenter implements LessonDetail1vNContract.Presenter {
    private LessonDetail1vNContract.View mView;
    private Context context;

    public LessonDetail1vNPresenter(LessonDetail1vNContract.View view, Context context) {
        this.context = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }


    private HttpOnNextListener onNextListener = new HttpOnNextListener<LessonDetail1vNBean>() {
        @Override
        public void onNext(LessonDetail1vNBean bean) {
            mView.getDetailSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
            // The base error handling runs before the view is told. The view's failure callback
            // does not receive the exception.
            super.onError(e);
            mView.getDetailFailed();
        }
    };

    @Override
    public void get1vNLessonDetail(int class_id, int org_lesson_id) {
        // The context must be an RxFragmentActivity, or this cast throws ClassCastException.
        LessonDetail1vNApi api = new LessonDetail1vNApi(onNextListener,(RxFragmentActivity)context);
        api.setClass_id(class_id);
        api.setOrg_lesson_id(org_lesson_id);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(api);
    }
}
