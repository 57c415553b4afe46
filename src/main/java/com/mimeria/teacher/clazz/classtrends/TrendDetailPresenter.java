/*
 * Loads one class post by id and uploads files, running each request as an API object through the
 * shared HttpManager. The view given to the constructor is cast to RxFragmentActivity and serves
 * as the lifecycle context for both requests, so it must be one. Detail results go back through
 * trendsDetailSuccess or trendsDetailFail.
 */
package com.mimeria.teacher.clazz.classtrends;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.TrendsDetailApi;
import com.mimeria.teacher.entity.api.UploadApi;
import com.mimeria.teacher.entity.model.ClassTrendsBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class TrendDetailPresenter implements TrendsDetailContract.Presenter {

    TrendsDetailContract.View mView;
    RxFragmentActivity context;

    private HttpOnNextListener OnNextListener = new HttpOnNextListener<ClassTrendsBean>() {
        @Override
        public void onNext(ClassTrendsBean bean) {

            mView.trendsDetailSuccess(bean);

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The error itself is not passed on; the view only learns that loading failed.
            mView.trendsDetailFail();
        }

        @Override
        public void onCancel() {
            super.onCancel();
        }
    };

    /**
     * Upload results and errors are received here and go no further; the view gets no callback for
     * uploads.
     */
    private HttpOnNextListener getDataListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object bean) {

        }

        @Override
        public void onError(Throwable e) {

        }

    };

    public TrendDetailPresenter(TrendsDetailContract.View view) {
        // The presenter is passed to the view before mView is set, and the view is cast to an
        // activity, which fails for any view that is not an RxFragmentActivity.
        view.setPresenter(this);
        mView = view;
        context = ((RxFragmentActivity) view);

    }

    @Override
    public void start() {

    }

    @Override
    public void getTendsDetail(int id) {
        TrendsDetailApi api = new TrendsDetailApi(OnNextListener, context, id);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(api);
    }

    @Override
    public void setUpLoad(String filePath, String fileName) {
        UploadApi api = new UploadApi(getDataListener, context);
        HttpManager manager = HttpManager.getInstance();
        // Path and name are given to the upload request as they are, with no check here.
        api.setRequest( filePath, fileName);
        manager.doHttpDeal(api);
    }
}
