/*
 * Fetches a class's lesson list. The three setters store class_id, with_resource and
 * live_class_id, and getObservable forwards them in that order to getLessonList when the request
 * is built.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class LessonListApi extends BaseAPI {
    private int class_id;
    private boolean with_resource;
    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setWith_resource(boolean with_resource) {
        this.with_resource = with_resource;
    }

    public void setLive_class_id(int live_class_id) {
        this.live_class_id = live_class_id;
    }

    private int live_class_id;

    /**
     * Unset fields go out as Java defaults, which are 0 for the two ids and false for
     * with_resource, so set them before this runs.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getLessonList(class_id, with_resource,live_class_id);
    }

    public LessonListApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }
}
