/*
 * Loads the honor-list students for a lesson. getStudent builds a ChangeHonorStudentApi carrying
 * the two ids and hands it to the shared HttpManager. The studentListener field forwards the
 * resulting list or failure to the view. The stored context must be an RxFragmentActivity because
 * every request casts it to one.
 */
package com.mimeria.teacher.interaction;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.ChangeHonorStudentApi;
import com.mimeria.teacher.entity.model.ChangeHonorStudentBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class ChangeHonorStudentPresenter implements ChangeHonorStudentContract.Presenter{
    private ChangeHonorStudentContract.View mView;
    private Context mContext;
    /**
     * A success hands the whole list to the view, and an error triggers the view's failure state
     * after the base handling.
     */
    private HttpOnNextListener studentListener = new HttpOnNextListener<List<ChangeHonorStudentBean>>() {
        @Override
        public void onNext(List<ChangeHonorStudentBean> bean) {
            mView.getStudentSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getStudentFailed();
        }
    };

    public ChangeHonorStudentPresenter(Context context,ChangeHonorStudentContract.View view){
        mContext = context;
        mView = view;
        // Registers this presenter with the view during construction, before any request is made.
        view.setPresenter(this);
    }
    @Override
    public void start() {

    }

    @Override
    public void getStudent(String org_lesson_id, String student_id) {
        // The cast throws ClassCastException if the context is not an RxFragmentActivity.
        ChangeHonorStudentApi api = new ChangeHonorStudentApi(studentListener,(RxFragmentActivity)mContext);
        api.setOrg_lesson_id(org_lesson_id);
        api.setStudent_id(student_id);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
