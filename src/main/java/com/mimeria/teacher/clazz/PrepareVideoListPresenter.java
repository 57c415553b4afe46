/*
 * Presenter that loads a lesson's prepare video list. getList wraps the lesson id and the
 * homeListener field in a PrepareVideoListApi and hands it to the shared HttpManager. The listener
 * forwards success or failure to the view. Unlike LessonDetailsPresenter, the constructor does not
 * call setPresenter on the view.
 */
package com.mimeria.teacher.clazz;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.PrepareVideoListApi;
import com.mimeria.teacher.entity.model.ClassVideoBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class PrepareVideoListPresenter implements PrepareVideoListContract.Presenter {

    private PrepareVideoListContract.View mView;
    private Context context;

    public PrepareVideoListPresenter(PrepareVideoListContract.View mView, Context context) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getList(String org_lesson_id) {

        // The cast throws ClassCastException unless the context is an RxFragmentActivity.
        PrepareVideoListApi api = new PrepareVideoListApi(homeListener, (RxFragmentActivity) context, org_lesson_id);

        HttpManager.getInstance().doHttpDeal(api);
    }


    /**
     * One listener instance serves every getList call, so responses from overlapping requests all
     * reach the same view.
     */
    HttpOnNextListener<ClassVideoBean> homeListener = new HttpOnNextListener<ClassVideoBean>() {

        @Override
        public void onNext(ClassVideoBean reCommentBean) {
            // mView is set only in the constructor, so this guard matters only when a null view
            // was passed in.
            if (mView != null) {
                mView.getListSuccess(reCommentBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView != null) {
                mView.getListFailed(e);
            }
        }
    };


    @Override
    public void start() {

    }
}
