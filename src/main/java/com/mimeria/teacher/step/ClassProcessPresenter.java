/*
 * Sends the lesson-list and class-process requests through the shared HttpManager and forwards
 * each result or error to the view. Each request builds a new API object bound to one of two
 * long-lived listener fields and to the host activity. Because of this, repeated calls reuse the
 * same callbacks. The constructor registers itself with the view before storing it.
 */
package com.mimeria.teacher.step;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.ClassLessonsApi;
import com.mimeria.teacher.entity.api.ClassProcessApi;
import com.mimeria.teacher.entity.model.ClassLessonsListBean;
import com.mimeria.teacher.entity.model.ClassProcessBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

/**
 * 课堂流程
 */
public class ClassProcessPresenter implements ClassProcessContract.Presenter {

    /**
     * The activity passed to every API object, with the lesson-list and process listeners.
     */
    RxFragmentActivity context;
    ClassProcessContract.View mView;

    public ClassProcessPresenter(ClassProcessContract.View view, RxFragmentActivity context) {
        view.setPresenter(this);
        this.mView = view;
        this.context = context;
    }

    /**
     * Success passes the list through unchanged; on error the base handling runs first, then the
     * view shows its no-network state.
     */
    private HttpOnNextListener lessonListListener = new HttpOnNextListener<List<ClassLessonsListBean>>() {
        @Override
        public void onNext(List<ClassLessonsListBean> classLessonList) {
            mView.getLessonListSuccess(classLessonList);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getLessonListError(e);
        }

    };

    // 获取课堂流程
    private HttpOnNextListener classProcessListener = new HttpOnNextListener<ClassProcessBean>() {
        @Override
        public void onNext(ClassProcessBean bean) {
            mView.showClassProcess(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getProcessFail();
        }

        // Cancellation is forwarded to the view after the base handling.
        @Override
        public void onCancel() {
            super.onCancel();
            mView.onCancel();
        }
    };

    @Override
    public void getLessonList(int class_id) {
        HttpManager httpManager = HttpManager.getInstance();
        // The class id is sent as a decimal string, for example 42 becomes "42".
        ClassLessonsApi api = new ClassLessonsApi(lessonListListener, context);
        api.setClassId("" + class_id);
        httpManager.doHttpDeal(api);
    }

    @Override
    public void getClassProcess(int org_lesson_id) {
        HttpManager httpManager = HttpManager.getInstance();
        ClassProcessApi api = new ClassProcessApi(classProcessListener, context);
        // The lesson id is sent as a string; the response comes back in classProcessListener.
        api.setId("" + org_lesson_id);
        httpManager.doHttpDeal(api);
    }

    @Override
    public void start() {

    }
}
