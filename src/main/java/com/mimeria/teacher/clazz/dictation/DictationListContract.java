/*
 * Defines the oral-subject list screen's contract. The presenter takes the class id, page and page
 * size, all as strings, and the view receives either the list or a failure signal.
 */
package com.mimeria.teacher.clazz.dictation;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.OralSubjectBean;

import java.util.List;

public interface DictationListContract {

    interface Presenter extends BasePresenter {
        void geOralSubjectList(String org_class_id, String page, String per_page);
    }

    interface View extends BaseView<Presenter> {
        void showOralSubjectList(List<OralSubjectBean> course);
        void getOralSubjectListFail();
    }

}
