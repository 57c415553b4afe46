/*
 * Turns the screen's two requests into API calls sent through the shared HttpManager instance, and
 * forwards each result or error back to the view. Each call builds a fresh API object bound to one
 * of two listener fields, one for lesson lists and one for student lists.
 */
package com.mimeria.teacher.clazz.dictation;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.DictationLessonListApi;
import com.mimeria.teacher.entity.api.GetDictationStudentApi;
import com.mimeria.teacher.entity.model.DictationLessonListBean;
import com.mimeria.teacher.entity.model.HomeworkStatusBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class DictationStudentPresenter implements DictationStudentContract.Presenter {

    private Context mContext;
    private DictationStudentContract.View mView;

    /**
     * The context is cast to RxFragmentActivity on each request, so it must be one. The
     * constructor also hands itself to the view through setPresenter.
     */
    public DictationStudentPresenter(Context context, DictationStudentContract.View view) {
        this.mContext = context;
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * onError runs the base handling first, then lets the view switch to its no-network state.
     */
    private HttpOnNextListener lessonListListener = new HttpOnNextListener<DictationLessonListBean>() {
        @Override
        public void onNext(DictationLessonListBean bean) {
            mView.getLessonListSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getLessonListError(e);
        }
    };
    private HttpOnNextListener studentListListener = new HttpOnNextListener<List<HomeworkStatusBean.StudentHomeworkStatus>>() {

        @Override
        public void onNext(List<HomeworkStatusBean.StudentHomeworkStatus> data) {
            mView.studentListSuccess(data);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.studentListError(e);
        }
    };

    @Override
    public void getLessonList(int org_class_id) {
        DictationLessonListApi api = new DictationLessonListApi(lessonListListener, (RxFragmentActivity) mContext);
        HttpManager manager = HttpManager.getInstance();
        // The lesson list API takes the class id as text, while the student API below takes ints.
        api.setOrg_class_id(org_class_id + "");
        manager.doHttpDeal(api);
    }

    @Override
    public void studentList(int org_class_id, int lesson_id) {
        GetDictationStudentApi api = new GetDictationStudentApi(studentListListener, (RxFragmentActivity) mContext);
        HttpManager manager = HttpManager.getInstance();
        api.setOrg_class_id(org_class_id);
        api.setOrg_lesson_id(lesson_id);
        manager.doHttpDeal(api);
    }
}
