/*
 * Requests one page of oral subjects for a class. The class id, page and page size are stored as
 * strings through setters and passed in that order to HttpService.getOralSubjectList by
 * getObservable.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetOralSubjectListApi extends BaseAPI {

    private String org_class_id;
    /**
     * The paging values are strings, so the caller formats numbers itself, for example
     * setPage("2") with setPer_page("20"), and any value left unset is null.
     */
    private String page;
    private String per_page;

    public void setOrg_class_id(String org_class_id) {
        this.org_class_id = org_class_id;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPer_page(String per_page) {
        this.per_page = per_page;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getOralSubjectList(org_class_id,page,per_page);
    }

    public GetOralSubjectListApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener,context);
    }

}
