/*
 * Wraps the evaluation-data request: setParams stores classId and type, and getObservable reads
 * them when the request runs to call HttpService.getEvaluationData.
 */
package com.mimeria.teacher.homework.exam.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class EvaluationReportListApi extends BaseAPI {
    public EvaluationReportListApi(HttpOnNextListener listener, RxFragmentActivity fragmentActivity) {
        super(listener, fragmentActivity);

    }
    private int classId;

    private int type;

    /**
     * Must be called before dispatch, or both ids stay at their default 0.
     */
    public void setParams(int classId,int type){
        this.classId = classId;
        this.type = type;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return  retrofit.create(HttpService.class).getEvaluationData(classId,type);
    }

}
