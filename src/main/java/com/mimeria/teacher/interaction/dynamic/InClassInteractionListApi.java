/*
 * Fetches the in-class interaction list for four integer filters. Callers set the filters with
 * setParams, and getObservable reads them when it builds the HttpService call.
 */
package com.mimeria.teacher.interaction.dynamic;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 课中互动列表数据
 */

public class InClassInteractionListApi extends BaseAPI {
    private int subjectId;
    private int classType;
    private int courseType;
    private int orgCourseType;

    /**
     * Call this before the request is built; any filter left unset goes out as 0, since the fields
     * are plain ints with no other initial value.
     */
    public void setParams(int subjectId, int classType, int courseType, int orgCourseType) {
        this.subjectId = subjectId;
        this.classType = classType;
        this.courseType = courseType;
        this.orgCourseType = orgCourseType;
    }

    public InClassInteractionListApi(HttpOnNextListener onNextListener, RxFragmentActivity context) {
        super(onNextListener, context);

    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getInClassInteractionList(subjectId, classType, courseType,
                orgCourseType);
    }
}
