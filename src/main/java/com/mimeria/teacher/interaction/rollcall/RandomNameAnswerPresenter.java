/*
 * Turns the view's requests into HTTP calls and sends each result back to the view. getStudent
 * posts a progress check whose listener calls getStudentSuccess or getStudentFailed.
 * judgeAIRollCall posts the student's verdict, and its listener calls judgeSuccess or judgeFailed.
 * The constructor registers itself on the view through setPresenter.
 */
package com.mimeria.teacher.interaction.rollcall;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.CheckInteractionProgressApi;
import com.mimeria.teacher.entity.api.JudgeAIRollCallApi;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

/***********************************************************************************
 * Class: RandomNameAnswerPresenter
 * Description：随机点名答题Presenter
 **********************************************************************************/
public class RandomNameAnswerPresenter implements RandomNameAnswerContract.Presenter {
    private Context mContext;
    private RandomNameAnswerContract.View mView;

    /**
     * context must be an RxFragmentActivity, because both request methods cast it to that type to
     * build their API objects.
     */
    public RandomNameAnswerPresenter(Context context, RandomNameAnswerContract.View view) {
        this.mContext = context;
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void judgeAIRollCall(String teachLessAID, String studentId, String status) {
        // The judge response body is ignored; any successful reply counts as an accepted
        // judgement.
        JudgeAIRollCallApi judgeAIRollCallApi = new JudgeAIRollCallApi(studentListener, (RxFragmentActivity) mContext);
        judgeAIRollCallApi.setTeach_lesson_id(teachLessAID);
        judgeAIRollCallApi.setStu_id(studentId);
        judgeAIRollCallApi.setStatus(status);
        HttpManager.getInstance().doHttpDeal(judgeAIRollCallApi);
    }

    @Override
    public void getStudent() {
        // Each call builds a new request object, so polling sends a separate request on every
        // tick.
        CheckInteractionProgressApi studentInfoApi = new CheckInteractionProgressApi(progressListener, (RxFragmentActivity) mContext);
        HttpManager.getInstance().doHttpDeal(studentInfoApi);
    }


    private HttpOnNextListener<InteractionProgressBean> progressListener = new HttpOnNextListener<InteractionProgressBean>() {

        @Override
        public void onNext(InteractionProgressBean interactionProgressBean) {
            mView.getStudentSuccess(interactionProgressBean);
        }

        @Override
        public void onError(Throwable e) {
            // super.onError runs first, then the view is told to show its no-network state.
            super.onError(e);
            mView.getStudentFailed();
        }

    };

    private HttpOnNextListener<List<String>> studentListener = new HttpOnNextListener<List<String>>() {

        @Override
        public void onNext(List<String> list) {
            mView.judgeSuccess();
        }

        @Override
        public void onError(Throwable e) {
            // On error the view clears its pending verdict flags, so the teacher can confirm
            // again.
            super.onError(e);
            mView.judgeFailed();
        }

    };


}
