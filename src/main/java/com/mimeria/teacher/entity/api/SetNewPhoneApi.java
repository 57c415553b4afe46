/*
 * Submits a SetNewPhoneBean to HttpService.setNewPhone. Unlike most request holders here, the
 * constructor also copies the current token from CommontUtil into the inherited token setter.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.SetNewPhoneBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class SetNewPhoneApi extends BaseAPI {

    private SetNewPhoneBean setNewPhoneBean;

    /**
     * Must be set before getObservable, and the bean is passed as it is.
     */
    public void setSetNewPhoneBean(SetNewPhoneBean setNewPhoneBean) {
        this.setNewPhoneBean = setNewPhoneBean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.setNewPhone(setNewPhoneBean);
    }

    public SetNewPhoneApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
        // The token is read only once, here, so a token that changes after construction is not
        // picked up by this instance.
        setToken(CommontUtil.getToken());
    }

}
