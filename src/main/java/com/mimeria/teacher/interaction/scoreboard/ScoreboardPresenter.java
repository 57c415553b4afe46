/*
 * Turns the activity's three requests into HTTP calls through HttpManager and routes each reply to
 * the matching view callback. Each request has its own listener field reused across calls, and the
 * point update also reports success or failure to InteractionLogManger under the type stored in
 * problemType.
 */
package com.mimeria.teacher.interaction.scoreboard;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.ExplandScoreboardApi;
import com.mimeria.teacher.entity.api.ScoreboardStudentApi;
import com.mimeria.teacher.entity.api.UpdateStudentPointApi;
import com.mimeria.teacher.entity.model.ScoreboardStudentBean;
import com.mimeria.teacher.entity.model.SubmitScoreBoardBean;
import com.mimeria.teacher.interaction.dynamic.InteractionLogManger;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

/**
 * 积分榜
 */
public class ScoreboardPresenter implements ScoreboardContract.Presenter {

    private Context mContext;
    private ScoreboardContract.View mView;
    /**
     * Set only by the two-argument updatePoint; stays null when the one-argument version is called
     * first, and keeps the last value for later calls.
     */
    private String problemType;
    public ScoreboardPresenter(Context context, ScoreboardContract.View view) {
        this.mContext = context;
        this.mView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * onError runs the base listener's handling before notifying the view.
     */
    private HttpOnNextListener studentListener = new HttpOnNextListener<List<ScoreboardStudentBean>>() {
        @Override
        public void onNext(List<ScoreboardStudentBean> list) {
            mView.getStudentSuccess(list);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getStudentFailed();
        }
    };

    @Override
    public void getStudents(String lessonId) {
        // mContext must be an RxFragmentActivity, otherwise this cast throws ClassCastException;
        // the same holds for the other two requests.
        ScoreboardStudentApi studentApi = new ScoreboardStudentApi(studentListener,(RxFragmentActivity)mContext);
        studentApi.setTeachLessonId(""+lessonId);
        HttpManager.getInstance().doHttpDeal(studentApi);
    }

    private HttpOnNextListener updatePointListener = new HttpOnNextListener<List<String>>() {
        @Override
        public void onNext(List<String> list) {
            // The reply body is ignored; any successful response counts as a saved update.
            mView.updatePointSuccess();
            // The view is notified first, so the log is written even though the activity calls
            // finish in that callback.
            InteractionLogManger.getInstance().successInteraction("", problemType, "发起互动成功", ""+0);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.updatePointFailed();
            InteractionLogManger.getInstance().errorInteraction(0, problemType, e);
        }
    };

    @Override
    public void updatePoint(SubmitScoreBoardBean scoreBoardBean) {
        UpdateStudentPointApi pointApi = new UpdateStudentPointApi(updatePointListener,(RxFragmentActivity)mContext);
        pointApi.setBoardBean(scoreBoardBean);
        HttpManager.getInstance().doHttpDeal(pointApi);
    }
    /**
     * Stores the type used by both log calls before sending, so a reply logs against the value set
     * by the most recent call.
     */
    public void updatePoint(SubmitScoreBoardBean scoreBoardBean,String problemType) {
        this.problemType = problemType;
        updatePoint(scoreBoardBean);
    }
private HttpOnNextListener explandListener = new HttpOnNextListener<List<String>>() {
    @Override
    public void onNext(List<String> list) {
        mView.expandBoardSuccess();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        mView.expandBoardFailed();
    }
};
    @Override
    public void expandBoard(String teachLessonId, String action) {
        // action is passed through unchanged as the string the activity built, 0 or 1.
        ExplandScoreboardApi api = new ExplandScoreboardApi(explandListener,(RxFragmentActivity)mContext );
        api.setTeach_lesson_id(teachLessonId);
        api.setAction(action);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
