/*
 * Contract for a correction screen where tags are requested per question id and corrections are
 * submitted as a list of homework beans rather than one request object. Besides the network calls,
 * the presenter answers synchronous calls from the view: one returns a tag list, one returns a
 * string for a bean, and one returns a boolean over a bean list. It also downloads a record file
 * to a given path and reports the path back through loadFileSuccess.
 */
package com.mimeria.teacher.homework;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AnswerTagsBean;
import com.mimeria.teacher.entity.model.HomeworkStudentBeanV3;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;

import java.util.List;

public interface CorrectHomeworkContractV3 {
    interface Presenter extends BasePresenter {
        void answer_tags(String questionId);

        void correctHomework(List<HomeworkStudentBeanV3 > beans);

        void sts_token(STSTokenRequestBean bean);

        void homeworkList(int class_id, int live_class_id, int lesson_id, int student_id);

        List<AnswerTagsBean> getAllTags();

        String initQuestionInfo(HomeworkStudentBeanV3 bean);

        boolean isAllCorrect(List<HomeworkStudentBeanV3 > beans);
        void downLoadRecordFile(String fileUrl, String filePath);
    }

    interface View extends BaseView<Presenter> {
        void answer_tagsSuccess(List<AnswerTagsBean> beans);

        void correctHomeworkSuccess();

        void sts_tokenSuccess(STSTokenBean bean);

        void homeworkListSuccess(List<HomeworkStudentBeanV3> bean);

        void homeworkListError(Throwable e);

        void answer_tagsError(Throwable e);

        void correctHomeworkError(Throwable e);

        void loadFileSuccess(String path);
    }
}
