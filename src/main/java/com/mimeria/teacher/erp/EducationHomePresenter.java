/*
 * Loads the education home settings for its view: getHomeSettings sends an EducationHomeApi
 * request with tab id 2 through HttpManager. settingListener then forwards the parsed
 * EducationHomeBean to the view's success callback, or any error to its failure callback. The
 * constructor registers itself with the view through setPresenter.
 */
package com.mimeria.teacher.erp;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.EducationHomeApi;
import com.mimeria.teacher.entity.model.erp.EducationHomeBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class EducationHomePresenter implements EducationHomeContract.Presenter {
    private Context mContext;

    private EducationHomeContract.View mView;

    public EducationHomePresenter(Context mContext,  EducationHomeContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        mView.setPresenter(this);
    }


    /**
     * 基础信息
     */
    private HttpOnNextListener settingListener = new HttpOnNextListener<EducationHomeBean>() {

        @Override
        public void onNext(EducationHomeBean s) {
            mView.getHomeSettingsSuccess(s);
        }

        @Override
        public void onError(Throwable e) {
            mView.getHomeSettingsFailed();


        }
    };



    @Override
    public void start() {

    }

    @Override
    public void getHomeSettings() {
        // mContext must be an RxFragmentActivity, or this cast throws; the fragment passes
        // getActivity().
        EducationHomeApi homeApi=new EducationHomeApi(settingListener,(RxFragmentActivity)mContext);
        homeApi.setTab_id(2);
        HttpManager.getInstance().doHttpDeal(homeApi);
    }



}
