/*
 * Starts a glory interaction for one teach lesson. setParams stores the int lesson id and the
 * trace id, setType stores the int type, and getObservable sends lesson id, type and trace id to
 * HttpService.startGloryInteraction.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class StartGloryApi extends  BaseAPI {
    private int teachLessionId;
    private String traceId;
    /**
     * Stays 0 unless setType is called, and in that case it is sent as 0.
     */
    private int type;

    public void setParams(int teachLessionId, String traceId) {
        this.teachLessionId = teachLessionId;
        this.traceId = traceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public StartGloryApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
        // Passes false to the inherited setCancel, like the other start requests here.
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.startGloryInteraction(teachLessionId,type,traceId);
    }
}
