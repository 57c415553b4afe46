/*
 * Loads a lesson's MVP student data and submits a chosen MVP request through HttpManager, then
 * reports each outcome to the view. The constructor registers the presenter with its view. Each
 * request object is built fresh per call, but the two response listeners are fields shared by
 * every call. The submit listener also logs success or failure with the problem type that the
 * two-argument submit overload stored before sending.
 */
package com.mimeria.teacher.interaction.mvp;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.GetMvpStudentApi;
import com.mimeria.teacher.entity.api.SubmitMvpStudentApi;
import com.mimeria.teacher.entity.model.MvpRequestBean;
import com.mimeria.teacher.entity.model.MvpStudentBean;
import com.mimeria.teacher.interaction.dynamic.InteractionLogManger;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class ClassMvpPresenter implements ClassMvpContract.Presenter {
    private Context mContext;
    private ClassMvpContract.View mView;

    /**
     * The context must be an RxFragmentActivity, because both request methods cast it to that type
     * when they build their API objects.
     */
    public ClassMvpPresenter(Context context,ClassMvpContract.View view){
        this.mContext=context;
        this.mView=view;
        mView.setPresenter(this);
    }

    /**
     * Every getMvpStudent call reuses this listener, so each response, success or error, goes to
     * the same view.
     */
    private HttpOnNextListener<MvpStudentBean> studentListener=new HttpOnNextListener<MvpStudentBean>() {
        @Override
        public void onNext(MvpStudentBean resultBean) {
          mView.getMvpSuccess(resultBean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getMvpFailed();
        }
    };

    @Override
    public void getMvpStudent(String orgLessonId) {
        // The request needs the activity cast here, so a context of any other type throws
        // ClassCastException at this point.
        GetMvpStudentApi mvpStudentApi=new GetMvpStudentApi(studentListener, (RxFragmentActivity) mContext);
        mvpStudentApi.setOrg_lesson_id(orgLessonId);
        HttpManager.getInstance().doHttpDeal(mvpStudentApi);
    }

    /**
     * The log entries read problemType when the response arrives, not when the request was sent,
     * so a later two-argument submit changes the type that an earlier response logs.
     */
    private HttpOnNextListener<List<String>> submitListener=new HttpOnNextListener<List<String>>() {
        @Override
        public void onNext(List<String> list) {
            mView.submitSuccess();
            InteractionLogManger.getInstance().successInteraction("",problemType,"发起互动成功","0");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.submitFailed();
            InteractionLogManger.getInstance().errorInteraction(0,problemType,e);
        }
    };

    /**
     * Set only by the two-argument submitMvpStudent. It stays null until that overload runs, and a
     * direct single-argument call keeps whatever value was stored last.
     */
    private String problemType;

    /**
     * Stores the type before the request starts, so the submit listener can log it when the
     * response comes back.
     */
    public void submitMvpStudent(MvpRequestBean mvpRequestBean,String problemType){
        this.problemType=problemType;
        submitMvpStudent(mvpRequestBean);
    }

    @Override
    public void submitMvpStudent(MvpRequestBean mvpRequestBean) {
        SubmitMvpStudentApi submitMvpStudentApi=new SubmitMvpStudentApi(submitListener, (RxFragmentActivity) mContext);
        submitMvpStudentApi.setRequestBean(mvpRequestBean);
        HttpManager.getInstance().doHttpDeal(submitMvpStudentApi);
    }

    @Override
    public void start() {

    }
}
