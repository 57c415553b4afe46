/*
 * Loads one page of a student's class records over HTTP and reports the result to the view.
 * getClassRecordList builds a ClassRecordApi carrying the student, page and size parameters and
 * hands it to the HttpManager singleton, and the listener field forwards either the response or
 * the failure. The context must be an RxFragmentActivity, because the request casts it to one.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.ClassRecordApi;
import com.mimeria.teacher.entity.model.erp.StudentClassRecordBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class ClassRecordPresenter implements ClassRecordContract.Presenter {

    private ClassRecordContract.View mView;
    private Context context;

    public ClassRecordPresenter(ClassRecordContract.View mView, Context context) {
        this.mView = mView;
        this.context = context;
        mView.setPresenter(this);
    }
    /**
     * On error, runs the base handling before calling the view's failure method, which the
     * fragment uses to roll back its page counter.
     */
    private HttpOnNextListener listOnNextListener = new HttpOnNextListener<StudentClassRecordBean>() {
        @Override
        public void onNext(StudentClassRecordBean list) {
            mView.classRecordSuccess(list);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.ClassRecordRecordFail();
        }
    };
    @Override
    public void getClassRecordList(String student_id,String page,String page_size) {
        ClassRecordApi classRecordApi = new ClassRecordApi(listOnNextListener, (RxFragmentActivity) context);
        classRecordApi.setStudentParams(student_id,page,page_size);
        HttpManager.getInstance().doHttpDeal(classRecordApi);
    }


    @Override
    public void start() {

    }
}
