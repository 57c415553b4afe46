/*
 * Turns the view's list requests into HTTP calls and sends each reply or error back to the view's
 * success or failure callback.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.StudentChangeClassApi;
import com.mimeria.teacher.entity.model.erp.FindStuClassChangeBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class ChangeClassStuPresenter implements StudentChangeClassContract.Presenter {

  private StudentChangeClassContract.View mView;
  private Context context;

  /**
   * A single listener is shared by all requests, so each reply goes to the same view callbacks.
   */
  private HttpOnNextListener listOnNextListener = new HttpOnNextListener<FindStuClassChangeBean>() {

    @Override public void onNext(FindStuClassChangeBean result) {
      mView.studentChangeClassListSuccess(result);
    }

    // The base handling runs first, and then the view rolls back its paging state.
    @Override public void onError(Throwable e) {
      super.onError(e);
      mView.studentChangeClassFail();
    }
  };

  public ChangeClassStuPresenter(StudentChangeClassContract.View mView, Context context) {
    this.mView = mView;
    this.context = context;

    mView.setPresenter(this);
  }

  @Override
  public void start() {

  }

  @Override public void getStudentChangeClassList(String page, String perPage, String searchKey) {
    // Requires the context to be an RxFragmentActivity; any other context makes this cast throw
    // ClassCastException.
    StudentChangeClassApi studentApi = new StudentChangeClassApi(listOnNextListener, (RxFragmentActivity) context);
    studentApi.setStudentParams(page, perPage, searchKey);
    HttpManager.getInstance().doHttpDeal(studentApi);
  }
}
