/*
 * Runs the task detail screen's network requests and forwards each result to the view. Each public
 * request builds an API object tied to one of the listener fields. It then either hands that
 * object to HttpManager or starts a CommonAPI subclass. The listener's onNext or onError then
 * calls the matching View method. The constructor registers this presenter with the view through
 * setPresenter, so the view must exist before the presenter is created.
 */
package com.mimeria.teacher.teachtask;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.CommonAPI;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.AllLessonsApi;
import com.mimeria.teacher.entity.api.EvaluateResponseApi;
import com.mimeria.teacher.entity.model.AllLessonsListBean;
import com.mimeria.teacher.entity.model.EvaluateTeacherRequestBean;
import com.mimeria.teacher.entity.model.TaskDetailEntity;
import com.mimeria.teacher.entity.model.TaskReportBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

import rx.Observable;

public class TaskDetailPresenter implements TaskDetailContract.Presenter {

    private TaskDetailContract.View mView;
    private Context mContext;
    /**
     * Errors only reach the base listener, so the view gets no failure callback for the evaluation
     * request.
     */
    private HttpOnNextListener responseListener = new HttpOnNextListener<EvaluateTeacherRequestBean>() {


        @Override
        public void onNext(EvaluateTeacherRequestBean bean) {
            mView.getLessonEvaluateSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    private HttpOnNextListener getDataListener = new HttpOnNextListener<TaskDetailEntity>() {

        @Override
        public void onNext(TaskDetailEntity entity) {
            mView.getDataSuccess(entity);
        }

        @Override

        public void onError(Throwable e) {
            // Does not call super.onError, so getDataFailed on the view is the only error
            // handling.
            mView.getDataFailed();
        }
    };

    private HttpOnNextListener lessonListListener = new HttpOnNextListener<List<AllLessonsListBean>>() {

        @Override
        public void onNext(List<AllLessonsListBean> list) {
            mView.getLessonListSuccess(list);
        }

        @Override
        public void onError(Throwable e) {
            // Runs the base error handling first, then lets the view react as well.
            super.onError(e);
            mView.getLessonListError(e);
        }
    };

    public TaskDetailPresenter(Context context, TaskDetailContract.View view) {
        this.mContext = context;
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void getLessonList(int classId) {
        AllLessonsApi allLessonsApi =
                new AllLessonsApi(lessonListListener, (RxFragmentActivity) mContext);
        HttpManager manager = HttpManager.getInstance();
        allLessonsApi.setClassId("" + classId);
        manager.doHttpDeal(allLessonsApi);
    }

    @Override
    public void getTaskDetailData(String org_lesson_id) {

        // The anonymous CommonAPI supplies the request by returning the service call from
        // setHttpUrl. start() then runs it with getDataListener.
        new CommonAPI(getDataListener, mContext) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                return httpService.getTaskDetailData(org_lesson_id);
            }
        }.start();
    }

    @Override
    public void getLessonEvaluate(int org_lesson_id) {
        EvaluateResponseApi allLessonsApi =
                new EvaluateResponseApi(responseListener, (RxFragmentActivity) mContext);
        allLessonsApi.setOrg_lesson_id(org_lesson_id);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(allLessonsApi);
    }

    /**
     * The report is sent without waiting on its result: the empty onNext ignores the response and
     * no View method is called.
     */
    public void taskReport(int task_id, int stepId) {
        new CommonAPI(new HttpOnNextListener(){

            @Override
            public void onNext(Object o) {

            }
        }, mContext) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                return httpService.taskReport(new TaskReportBean(task_id, stepId));
            }
        }.start();
    }

    /**
     * Nothing loads on start. The view must call the request methods itself.
     */
    @Override
    public void start() {

    }
}
