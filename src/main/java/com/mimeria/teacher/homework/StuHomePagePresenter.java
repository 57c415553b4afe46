/*
 * Loads the student home-page data over HTTP and forwards the result to the view. Each
 * getHomePageData call builds a new StudentHomePageApi with the two ids as strings and hands it to
 * the shared HttpManager. One listener field routes success to showPageData and errors to
 * getPageDataFail.
 */
package com.mimeria.teacher.homework;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.StudentHomePageApi;
import com.mimeria.teacher.entity.model.StudentHomePageBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class StuHomePagePresenter implements StuHomePageContract.Presenter {
    private StuHomePageContract.View view;
    private Context context;

    public StuHomePagePresenter(StuHomePageContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Hands itself to the view during construction, before any request is made.
        view.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void getHomePageData(int class_id, int student_id) {
        // The context must be an RxFragmentActivity, otherwise this cast throws
        // ClassCastException.
        StudentHomePageApi api = new StudentHomePageApi(listOnNextListener, (RxFragmentActivity) context);
        HttpManager manager = HttpManager.getInstance();
        api.setClass_id(class_id + "");
        api.setStudent_id(student_id + "");
        manager.doHttpDeal(api);
    }

    private HttpOnNextListener listOnNextListener = new HttpOnNextListener<StudentHomePageBean>() {
        @Override
        public void onNext(StudentHomePageBean result) {
            view.showPageData(result);
        }

        @Override
        public void onError(Throwable e) {
            // super.onError runs the base listener's handling first, then the view shows its
            // no-network state.
            super.onError(e);
            view.getPageDataFail();
        }
    };
}
