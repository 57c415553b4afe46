/*
 * Sends a click report to the server: a BuridPointBean gets the app version, user id and time from
 * CommontUtil, is wrapped in a BuridPointApi and handed to HttpManager. One shared instance,
 * created by the holder class, serves every caller. The two setBuriedRoint overloads end with the
 * same steps and differ only in whether the bean is supplied or built from action type, stat id
 * and app id. Replies and errors go to a listener whose methods do nothing.
 */
package com.mimeria.teacher.erp;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.BuridPointApi;
import com.mimeria.teacher.entity.model.erp.BuridPointBean;
import com.mimeria.teacher.entity.model.erp.DataBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public final  class BuriedRointSingleton {
    /**
     * Holder idiom: the JVM creates instance on the first getInstance call, and class
     * initialisation runs once even across threads.
     */
    private static class SingletonHolder {
        private static BuriedRointSingleton instance = new BuriedRointSingleton();
    }

    private BuriedRointSingleton() {
        // During the holder's own initialisation instance is still null, so the first construction
        // passes; any later construction, such as by reflection, throws.
        if (SingletonHolder.instance != null) {
            throw new IllegalStateException();
        }
    }

    public static BuriedRointSingleton getInstance() {
        return SingletonHolder.instance;
    }

    private HttpOnNextListener getBuriedRoint=new HttpOnNextListener<DataBean>() {

        @Override
        public void onNext(DataBean s) {
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    public void setBuriedRoint(Context context, BuridPointBean buridPointBean){
        buridPointBean.setSdk_version(CommontUtil.getAppVersionName(context));
        buridPointBean.setUser_id(CommontUtil.getId());
        buridPointBean.setAct_time(CommontUtil.getTime());
        // context must be an RxFragmentActivity, or this cast throws ClassCastException.
        BuridPointApi buridPointApi = new BuridPointApi(getBuriedRoint, (RxFragmentActivity) context);
        HttpManager manager = HttpManager.getInstance();
        buridPointApi.setRequestBean(buridPointBean);
        manager.doHttpDeal(buridPointApi);

    }
    public void setBuriedRoint(Context context, int actType, String stat_id, int app_id) {
        // Builds the bean from the three codes, then runs the same fill-and-send steps as the
        // other overload.
        BuridPointBean requestBean = BuridPointBean.newInstance(actType, stat_id, app_id);
        requestBean.setSdk_version(CommontUtil.getAppVersionName(context));
        requestBean.setUser_id(CommontUtil.getId());
        requestBean.setAct_time(CommontUtil.getTime());
        BuridPointApi buridPointApi = new BuridPointApi(getBuriedRoint, (RxFragmentActivity) context);
        HttpManager manager = HttpManager.getInstance();
        buridPointApi.setRequestBean(requestBean);
        manager.doHttpDeal(buridPointApi);
    }

}
