/*
 * Declares the marking screen's presenter operations and the view callbacks that answer them. The
 * token, tags, list and correct requests each reply through a success callback, and all but the
 * token request also have an error callback. downLoadRecordFile answers through loadFileSuccess,
 * while getAllTags, initQuestionInfo and isAllCorrect return their values directly.
 */
package com.mimeria.teacher.homework.exam.presenter;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AnswerTagsBean;
import com.mimeria.teacher.entity.model.HomeworkStudentBeanV3;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;

import java.util.List;

public interface ExamMarkContract {
    interface View extends BaseView<Presenter> {
        void sts_tokenSuccess(STSTokenBean bean);
        void answer_tagsSuccess(List<AnswerTagsBean> data);

        void answer_tagsError(Throwable e);

        void homeworkListSuccess(List<HomeworkStudentBeanV3> list);

        void homeworkListError(Throwable e);

        void correctHomeworkSuccess();

        void correctHomeworkError(Throwable e);

        void loadFileSuccess(String filePath);
    }

    interface Presenter extends BasePresenter {
        void sts_token(STSTokenRequestBean bean);
        void answer_tags(String ID);

        void homeworkList(int classId, int liveClassId, int lessonId, int studentId);

        void correctHomework(List<HomeworkStudentBeanV3> homeworkList);

        /**
         * Synchronous accessor: it returns whatever tag list the presenter currently holds rather
         * than starting a request.
         */
        List<AnswerTagsBean> getAllTags();

        String initQuestionInfo(HomeworkStudentBeanV3 bean);

        boolean isAllCorrect(List<HomeworkStudentBeanV3> homeworkList);

        void downLoadRecordFile(String marked_audio,String videoPath);

    }
}
