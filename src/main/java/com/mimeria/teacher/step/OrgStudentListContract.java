package com.mimeria.teacher.step;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.OrgStudentBean;

import java.util.List;

/**
 * MVP contract for the student picker: the presenter loads a lesson's students, and the view
 * shows them or an error.
 */
public interface OrgStudentListContract {
    interface Presenter extends BasePresenter {

        /**
         * The lesson id is passed as a string.
         */
        void getStudentList(String org_lesson_id);
    }

    interface View extends BaseView<Presenter> {

        void showStudentList(List<OrgStudentBean> list);

        void getStudentListError(Throwable e);
    }
}
