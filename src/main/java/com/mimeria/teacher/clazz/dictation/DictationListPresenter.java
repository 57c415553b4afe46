/*
 * Loads one page of oral-subject works for a class and passes it to the view. The constructor
 * registers the presenter on the view. Each fetch builds a new request with the shared listener,
 * which unwraps the list from the response bean on success and signals failure on error.
 */
package com.mimeria.teacher.clazz.dictation;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.GetOralSubjectListApi;
import com.mimeria.teacher.entity.model.OralListBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class DictationListPresenter implements DictationListContract.Presenter {

    private DictationListContract.View mView;
    private Context mContext;

    public DictationListPresenter(Context context, DictationListContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void geOralSubjectList(String org_class_id, String page, String per_page) {
        // The stored context must be an RxFragmentActivity, because the request object is built
        // with it.
        GetOralSubjectListApi listApi = new GetOralSubjectListApi(getDictationListener, (RxFragmentActivity) mContext);
        listApi.setOrg_class_id(org_class_id);
        listApi.setPage(page);
        listApi.setPer_page(per_page);
        HttpManager.getInstance().doHttpDeal(listApi);
    }

    private HttpOnNextListener getDictationListener = new HttpOnNextListener<OralListBean>() {
        @Override
        public void onNext(OralListBean listBean) {
            mView.showOralSubjectList(listBean.getLists());
        }

        @Override
        public void onError(Throwable e) {
            // Keeps the base listener's error handling, then tells the view that the fetch failed.
            super.onError(e);
            mView.getOralSubjectListFail();
        }
    };
}
