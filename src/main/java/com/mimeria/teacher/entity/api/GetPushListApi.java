/*
 * Requests a page of the push list. getObservable sends the fixed string "1" as the first
 * argument, followed by the page and page-size strings set through the setters.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetPushListApi extends BaseAPI {


    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // page and per_page are read here, not in the constructor, so their setters must run
        // before this call, and unset values are null.
        return httpService.getPushList("1",page,per_page);
    }

    public GetPushListApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener,context);
    }

    String page;
    String per_page;
    public void setPage(String page) {
        this.page = page;
    }

    public void setPer_page(String per_page) {
        this.per_page = per_page;
    }

}
