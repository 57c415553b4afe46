/*
 * Connects the homework list view to the HTTP layer. The constructor registers the presenter with
 * the view through setPresenter, and each request method builds an API object with a listener
 * field and hands it to HttpManager. Lesson list results go to getLessonListSuccess or
 * getLessonListError, and student list results go to studentListSuccess or studentListError.
 */
package com.mimeria.teacher.homework;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.HomeworkLessonListApiV2;
import com.mimeria.teacher.entity.api.HomeworkStudentListApiV2;
import com.mimeria.teacher.entity.model.HomeworkLessonBeanV2;
import com.mimeria.teacher.entity.model.HomeworkStatusBean;
import com.mimeria.teacher.entity.model.StudentListRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class HomeWorkListPresenterV2 implements HomeWorkListContractV2.Presenter {
    private HomeWorkListContractV2.View view;
    /**
     * Must be an RxFragmentActivity, since both request methods cast it to one when they build the
     * API objects.
     */
    private Context context;
    public HomeWorkListPresenterV2(HomeWorkListContractV2.View view,Context context) {
        this.view=view;
        this.context=context;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }
    /**
     * One listener instance serves every lesson list request; onError runs the base handling
     * before it tells the view.
     */
    private HttpOnNextListener lessonListListener=new HttpOnNextListener<HomeworkLessonBeanV2>(){

        @Override
        public void onNext(HomeworkLessonBeanV2 t) {
            view.getLessonListSuccess(t);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.getLessonListError(e);
        }
    };


    /**
     * 课次列表
     * @param classId
     * @param liveId
     */
    @Override
    public void getLessonList(int classId,int liveId) {
        // The class and live class ids are set on the API object before it is queued.
        HomeworkLessonListApiV2 get= new HomeworkLessonListApiV2(lessonListListener, (RxFragmentActivity) context);
        HttpManager manager=HttpManager.getInstance();
        get.setClass_id(classId);
        get.setLive_class_id(liveId);
        manager.doHttpDeal(get);

    }
    /**
     * Like lessonListListener, one instance is shared by every student list request.
     */
    private HttpOnNextListener studentListListener =new HttpOnNextListener<List<HomeworkStatusBean.StudentHomeworkStatus>>(){

        @Override
        public void onNext(List<HomeworkStatusBean.StudentHomeworkStatus> t) {
            view.studentListSuccess(t);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.studentListError(e);
        }
    };

    /**
     * 课次布置的作业的所有学生的作业状态列表
     * @param requestBean
     */
    @Override
    public void studentList(StudentListRequestBean requestBean) {
        // The fragment passes its shared request bean, which holds the class, lesson and
        // assignment ids.
        HomeworkStudentListApiV2 students=new HomeworkStudentListApiV2(studentListListener, (RxFragmentActivity) context);
        HttpManager httpManager=HttpManager.getInstance();
        students.setBean(requestBean);
        httpManager.doHttpDeal(students);
    }
}
