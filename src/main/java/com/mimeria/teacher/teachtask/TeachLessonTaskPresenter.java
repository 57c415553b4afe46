/*
 * Fetches the lesson list for one class and reports it to the view. The constructor registers the
 * presenter with the view. getLessonList builds a TeachLessonTaskApi with the shared listener,
 * sets the class id on it and hands it to the HttpManager singleton. The listener turns a response
 * into getLessonListSuccess and any error into getLessonListFailed.
 */
package com.mimeria.teacher.teachtask;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.TeachLessonTaskApi;
import com.mimeria.teacher.entity.model.TeachLessonTaskBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class TeachLessonTaskPresenter implements TeachLessonTaskContract.Presenter {

    private Context mContext;
    private TeachLessonTaskContract.View mView;

    public TeachLessonTaskPresenter(Context context, TeachLessonTaskContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void getLessonList(String org_class_id) {
        // The context must be an RxFragmentActivity, or this cast throws ClassCastException.
        TeachLessonTaskApi teachLessonTaskApi = new TeachLessonTaskApi(getListListener, (RxFragmentActivity) mContext);
        teachLessonTaskApi.setOrg_class_id(org_class_id);
        HttpManager.getInstance().doHttpDeal(teachLessonTaskApi);
    }

    private HttpOnNextListener getListListener = new HttpOnNextListener<List<TeachLessonTaskBean>>() {
        @Override
        public void onNext(List<TeachLessonTaskBean> list) {
            mView.getLessonListSuccess(list);
        }

        @Override
        public void onError(Throwable e) {
            mView.getLessonListFailed();
        }
    };

    /**
     * Nothing happens on start; loading begins only through getLessonList.
     */
    @Override
    public void start() {

    }
}
