/*
 * Fetches a lesson's period times and submits class modification requests over HTTP, reporting
 * each outcome back to the view. Each operation builds a request object around a listener field
 * and hands it to the HttpManager singleton, and that listener's onNext or onError calls the
 * matching success or failure method on the view. The context given to the constructor must be an
 * RxFragmentActivity, because every request casts it to one.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.LessonPeriodTimeApi;
import com.mimeria.teacher.entity.api.erp.ModifyAITeacherApi;
import com.mimeria.teacher.entity.api.erp.ModifyContentTeacherApi;
import com.mimeria.teacher.entity.model.erp.ModifyClassRequestBean;
import com.mimeria.teacher.entity.model.erp.PeriodTimeBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class ClassChangeTimePresenter implements ClassChangeTimeContract.Presenter {

    private ClassChangeTimeContract.View mView;
    private Context context;

    /**
     * Registers itself with the view through setPresenter, so the view receives its presenter as
     * part of construction.
     */
    public ClassChangeTimePresenter(ClassChangeTimeContract.View mView, Context context) {
        this.mView = mView;
        this.context = context;
        mView.setPresenter(this);
    }
    /**
     * Shared by every getPeriodTime call; passes the received list straight to the view, and on
     * error runs the base handling before telling the view it failed.
     */
    private HttpOnNextListener listOnNextListener = new HttpOnNextListener<List<PeriodTimeBean>>() {
        @Override
        public void onNext(List<PeriodTimeBean> lessonPeriodTimeBeans) {
            mView.getPeriodTimeSuccess(lessonPeriodTimeBeans);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getPeriodTimeFail();
        }
    };
    @Override
    public void getPeriodTime(String id){
        LessonPeriodTimeApi lessonPeriodTimeApi = new LessonPeriodTimeApi(listOnNextListener, (RxFragmentActivity) context, id);
        HttpManager.getInstance().doHttpDeal(lessonPeriodTimeApi);
    }
    /**
     * Used by both modification APIs, so the view cannot tell which one answered; the returned
     * string list is ignored. On error it calls the view directly without calling super.onError.
     */
    private HttpOnNextListener modifyFaceToFaceClassListener = new HttpOnNextListener<List<String>>() {
        @Override
        public void onNext(List<String> arrayList) {
            mView.modifyFaceToFaceClassSuccess();
        }

        @Override
        public void onError(Throwable e) {
            mView.modifyFaceToFaceClassFailed();
        }
    };

    @Override
    public void modifyFaceToFaceClass(ModifyClassRequestBean requestBean) {
        // course type 5 goes to the content-teacher API, everything else to the AI-teacher API
        if(requestBean.getCoures_type()==5){
            ModifyContentTeacherApi modifyContentTeacherApi = new ModifyContentTeacherApi(modifyFaceToFaceClassListener, (RxFragmentActivity) context);
            modifyContentTeacherApi.setRequestBean(requestBean);
            HttpManager.getInstance().doHttpDeal(modifyContentTeacherApi);
        }else{
            ModifyAITeacherApi modifyAITeacherApi = new ModifyAITeacherApi(modifyFaceToFaceClassListener, (RxFragmentActivity) context);
            modifyAITeacherApi.setRequestBean(requestBean);
            HttpManager.getInstance().doHttpDeal(modifyAITeacherApi);
        }
    }

    /**
     * Does nothing; requests start only when the view calls getPeriodTime or
     * modifyFaceToFaceClass.
     */
    @Override
    public void start() {

    }
}
