/*
 * Loads the class list's filter tabs and data pages through CommonAPI. Each call subclasses
 * CommonAPI to supply its HttpService endpoint, then starts it, and results go back to the view.
 */
package com.mimeria.teacher.learn;

import android.content.Context;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.CommonAPI;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.GradeListBean;
import com.mimeria.teacher.entity.model.GradeTabBean;

import rx.Observable;

public class GradePresneter implements GradeContract.Presenter {

    private GradeContract.View mView;
    private Context context;

    public GradePresneter(GradeContract.View view, Context context) {
        this.mView = view;
        this.context = context;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * 筛选器内容
     */
    @Override
    public void getTab() {
        // Only onNext is overridden here, so a tab request failure never reaches the view.
        new CommonAPI(new HttpOnNextListener<GradeTabBean>() {
            @Override
            public void onNext(GradeTabBean gradeTabBean) {
                mView.getTabSuccess(gradeTabBean);
            }
        }, context) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                return httpService.getGradeTab();
            }
        }.start();
    }

    /**
     * 获取班级列表
     */
    @Override
    public void getGradeData(int courseStatusId, int courseTypeId, int courseId, int pageNum, int pageSize) {
        // onError is overridden without calling super, so a failed page only calls
        // getGradeDataError.
        new CommonAPI(new HttpOnNextListener<GradeListBean>() {
            @Override
            public void onNext(GradeListBean gradeListBean) {
                mView.getGradeDataSuccess(gradeListBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.getGradeDataError();
            }
        }, context) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                // The endpoint receives the arguments in the same order the presenter received
                // them.
                return httpService.getGradeData(courseStatusId, courseTypeId, courseId, pageNum, pageSize);
            }
        }.start();
    }
}
