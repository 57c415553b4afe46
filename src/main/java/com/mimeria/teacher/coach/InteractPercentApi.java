/*
 * Builds the interaction-list request for the current teacher and school from Retrofit's
 * HttpService.
 */
package com.mimeria.teacher.coach;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.utils.CommontUtil;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class InteractPercentApi extends BaseAPI {

    /**
     * Both IDs are read once when the instance is constructed, so a later change to the stored IDs
     * needs a new instance.
     */
    int teacher_id =  CommontUtil.getId();
    int school_id = CommontUtil.getSchoolId();

    public InteractPercentApi(HttpOnNextListener onNextListener, RxFragmentActivity rxActivity) {
        super(onNextListener, rxActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        return service.getInteractionList(teacher_id,school_id);
    }
}
