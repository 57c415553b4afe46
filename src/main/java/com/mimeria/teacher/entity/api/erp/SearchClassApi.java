/*
 * Searches classes by keyword with paging: the three setters fill the String fields, and
 * getObservable passes them to searchClassList through an HttpService created from the supplied
 * Retrofit.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * ERP接口-搜索（获取搜索的关键字及搜索结果）课程
 */

public class SearchClassApi extends BaseAPI {

    private String page;
    private String per_page;
    private String searchKey;

    public void setPage(String page) {
        this.page = page;
    }

    public void setPer_page(String per_page) {
        this.per_page = per_page;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service=retrofit.create(HttpService.class);
        // Arguments go as key, page size, page, unlike the field order, so keep this matched to
        // searchClassList if either changes; any unset field is sent as null.
        return service.searchClassList(searchKey,per_page,page);
    }

    public SearchClassApi(HttpOnNextListener listener, RxFragmentActivity rxFragmentActivity) {
        super(listener, rxFragmentActivity);
    }
}
