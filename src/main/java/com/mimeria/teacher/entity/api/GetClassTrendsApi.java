/*
 * Requests a page of a class's trend entries. Setters store the class id, page number, page size
 * and a lesson id, and getObservable passes all four ints in that order to
 * HttpService.getClassTrends.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetClassTrendsApi extends BaseAPI {
    private int org_class_id;
    /**
     * page and per_page default to 0 when unset, because no starting page or page size is assigned
     * anywhere in this class.
     */
    private int page;
    private int per_page;
    private int orgLessonId;

    /**
     * Lets callers read back the lesson id that the next request will send as its fourth argument.
     */
    public int getOrgLessonId() {
        return orgLessonId;
    }

    public void setOrgLessonId(int orgLessonId) {
        this.orgLessonId = orgLessonId;
    }

    public void setOrg_class_id(int org_class_id) {
        this.org_class_id = org_class_id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getClassTrends(org_class_id,page,per_page,orgLessonId);
    }

    public GetClassTrendsApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }

}
