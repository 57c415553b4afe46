/*
 * Sends a paged class search request and reports the result to its view. The constructor registers
 * the presenter with the view. searchClassList records the append flag, builds a SearchClassApi
 * and hands it to HttpManager. The shared searchClassListener then passes the response and that
 * flag to searchSuccess, or calls searchFailed on error.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.SearchClassApi;
import com.mimeria.teacher.entity.model.erp.ErpClassListResponseBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class SearchClassPresenter implements SearchClassContract.Presenter {

    private Context mContext;
    private SearchClassContract.View mView;
    /**
     * Holds only the latest call's flag, so if two searches overlap, both responses report the
     * second call's value.
     */
    private boolean append;

    public SearchClassPresenter(Context context, SearchClassContract.View view) {
        this.mContext = context;
        this.mView = view;
        mView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void searchClassList(boolean append, String page, String perPage, String searchKey) {
        this.append = append;
        // The context passed to the constructor must be an RxFragmentActivity, or this cast throws
        // ClassCastException.
        SearchClassApi api = new SearchClassApi(searchClassListener, (RxFragmentActivity) mContext);
        api.setPage(page);
        api.setPer_page(perPage);
        api.setSearchKey(searchKey);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener searchClassListener = new HttpOnNextListener<ErpClassListResponseBean>() {
        @Override
        public void onNext(ErpClassListResponseBean erpClassListResponseBean) {
            mView.searchSuccess(append, erpClassListResponseBean);
        }

        @Override
        public void onError(Throwable e) {
            mView.searchFailed();
        }
    };

}
