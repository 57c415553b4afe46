/*
 * Declares the honor screen's presenter and view: the presenter loads a lesson's students and
 * submits, and the view receives the list or the errors.
 */
package com.mimeria.teacher.step;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.HonorStudentBean;

import java.util.List;

public interface HonorContract {
    interface Presenter extends BasePresenter{

        void getStudentList(String org_lesson_id);

        void submitHonor();
    }
    interface View extends BaseView<Presenter> {

        void showStudentList(List<HonorStudentBean> list);

        void getStudentListError(Throwable e);

        void submitError(Throwable e);
    }
}
