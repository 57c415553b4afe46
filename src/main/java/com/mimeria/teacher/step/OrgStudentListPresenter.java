/*
 * getStudentList builds an OrgStudentListApi with the lesson id and the shared
 * studentListListener, then hands it to HttpManager. The listener forwards the student list or the
 * error to the view. The activity is passed in separately rather than cast from the view.
 */
package com.mimeria.teacher.step;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.OrgStudentListApi;
import com.mimeria.teacher.entity.model.OrgStudentBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

/**
 * Loads the students of an org lesson for ChooseStudentActivity.
 */
public class OrgStudentListPresenter implements OrgStudentListContract.Presenter {

    OrgStudentListContract.View mView;
    RxFragmentActivity context;

    public OrgStudentListPresenter(OrgStudentListContract.View view, RxFragmentActivity context) {
        // setPresenter runs before mView and context are assigned, so the view must not call
        // getStudentList from inside it.
        view.setPresenter(this);
        mView = view;
        this.context = context;
    }

    @Override
    public void start() {

    }

    @Override
    public void getStudentList(String org_lesson_id) {
        OrgStudentListApi api = new OrgStudentListApi(studentListListener, context);
        // The id string is passed on unchecked, so an empty or null id reaches the API unchanged.
        api.setOrgLessonId(org_lesson_id);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener<List<OrgStudentBean>> studentListListener = new HttpOnNextListener<List<OrgStudentBean>>() {
        @Override
        public void onNext(List<OrgStudentBean> list) {
            mView.showStudentList(list);
        }

        @Override
        public void onError(Throwable e) {
            // The base handling runs before the view is told about the error.
            super.onError(e);
            mView.getStudentListError(e);
        }
    };
}
