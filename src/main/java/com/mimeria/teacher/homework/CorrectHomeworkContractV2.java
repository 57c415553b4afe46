/*
 * Extends the first correction contract with loading a student's homework list by class, live
 * class, lesson and student ids. It also gives the view an error callback for the list, the tags
 * and the correction request, alongside each success callback. The presenter issues the requests,
 * and the view is told the outcome of each one.
 */
package com.mimeria.teacher.homework;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AnswerTagsBean;
import com.mimeria.teacher.entity.model.CorrectHomeworkRequestBean;
import com.mimeria.teacher.entity.model.HomeworkStudentBeanV2;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;

import java.util.List;

public interface CorrectHomeworkContractV2 {
    interface Presenter extends BasePresenter {
        void answer_tags();

        void correctHomework(CorrectHomeworkRequestBean bean);

        void sts_token(STSTokenRequestBean bean);

        void homeworkList(int class_id, int live_class_id, int lesson_id, int student_id);
    }

    interface View extends BaseView<Presenter> {
        void answer_tagsSuccess(List<AnswerTagsBean> beans);

        void correctHomeworkSuccess();

        void sts_tokenSuccess(STSTokenBean bean);

        void homeworkListSuccess(List<HomeworkStudentBeanV2> bean);

        void homeworkListError(Throwable e);

        void answer_tagsError(Throwable e);

        void correctHomeworkError(Throwable e);
    }
}
