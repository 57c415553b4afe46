/*
 * Loads a lesson's students for the honor screen through HttpManager and hands the list or the
 * error back to the view. The view must be an RxFragmentActivity, since the constructor casts it
 * to one for the API object. start and submitHonor do nothing.
 */
package com.mimeria.teacher.step;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.HonorStudentListApi;
import com.mimeria.teacher.entity.model.HonorStudentBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class HonorPresenter implements HonorContract.Presenter {


    HonorContract.View mView;
    RxFragmentActivity context;

    public HonorPresenter(HonorContract.View view) {
        view.setPresenter(this);
        mView = view;
        context = (RxFragmentActivity) mView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getStudentList(String org_lesson_id) {
        HonorStudentListApi api = new HonorStudentListApi(studentListListener, context);
        api.setOrgLessonId(org_lesson_id);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void submitHonor() {

    }

    private HttpOnNextListener<List<HonorStudentBean>> studentListListener = new HttpOnNextListener<List<HonorStudentBean>>() {
        @Override
        public void onNext(List<HonorStudentBean> list) {
            mView.showStudentList(list);
        }

        @Override
        public void onError(Throwable e) {
            // Base error handling runs first, and only then is the view told.
            super.onError(e);
            mView.getStudentListError(e);
        }
    };
}
