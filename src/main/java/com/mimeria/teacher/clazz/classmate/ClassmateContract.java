/*
 * Declares the contract for the classmate screen: the presenter loads a class's student list,
 * requests STS tokens and sets a student's portrait, and reports each outcome back through the
 * matching View callback.
 */
package com.mimeria.teacher.clazz.classmate;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.ClassmateResultBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;

public class ClassmateContract {

    public interface View extends BaseView<Presenter> {
        void classMateListSuccess(ClassmateResultBean classmateResultBean);

        void classMateListError(Throwable e);

        void setPortrait();

        void sts_tokenSuccess(STSTokenBean stsTokenBean);

        void dismissDialog();
    }

    public interface Presenter extends BasePresenter {
        void classMateList(String class_id);

        void sts_token(STSTokenRequestBean stsTokenRequestBean);

        void setStudentPortrait(String path, int student_id);
    }
}
