/*
 * Loads the student list of one class and passes the result to the view. An anonymous CommonAPI
 * maps the request to HttpService.getLearningStudentData with the given id and is started at once.
 * Its listener overrides only onNext, which hands the bean to learningStudentDataSuccess.
 */
package com.mimeria.teacher.learn;

import android.content.Context;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.CommonAPI;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.LearningStudentListBean;

import rx.Observable;

public class LearningStudentListPresneter implements LearningStudentListContract.Presenter {
    private LearningStudentListContract.View mView;
    private Context context;

    public LearningStudentListPresneter(LearningStudentListContract.View view, Context context) {
        this.mView = view;
        this.context = context;
        // The activity's setPresenter is empty, so the activity keeps the instance it created
        // itself.
        view.setPresenter(this);
    }

    @Override
    public void getLearningStudentData(int org_class_id) {
        CommonAPI commonAPI = new CommonAPI<LearningStudentListBean>(new HttpOnNextListener<LearningStudentListBean>() {
            @Override
            public void onNext(LearningStudentListBean bean) {
                mView.learningStudentDataSuccess(bean);
            }
        }, context) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                return httpService.getLearningStudentData(org_class_id);
            }
        };
        commonAPI.start();
    }

    @Override
    public void start() {
    }
}
