/*
 * Starts a fortune wheel for a live lesson. setParams, setRange and setType fill four string
 * fields, and getObservable passes them to HttpService.startFortuneWheel in the order lesson id,
 * type, range, trace id.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class StartFortuneWheelApi extends BaseAPI {
    private String traceId;
    private String live_lesson_id;
    private String range;
    private String type;

    /**
     * Sets the lesson id and trace id together. Range and type have their own setters and stay
     * null if those setters are skipped.
     */
    public void setParams(String live_lesson_id, String traceId) {
        this.live_lesson_id = live_lesson_id;
        this.traceId = traceId;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setType(String type) {
        this.type = type;
    }

    public StartFortuneWheelApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // The argument order differs from the field order, with type before range. Keep it matched
        // to the service method's parameters.
        return httpService.startFortuneWheel(live_lesson_id, type, range, traceId);
    }
}
