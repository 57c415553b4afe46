/*
 * Drives the homework-correction screen: each public call from the view becomes one network
 * request sent through HttpManager, and the reply comes back through one of the listener fields,
 * which forward it to the view's success or error callback. Requests are asynchronous, so results
 * reach the view later through callbacks, never as return values. The tag list is the only reply
 * kept as state, in allTags, so getAllTags reflects whichever tag response arrived last. Every
 * request casts the stored Context to RxFragmentActivity, so the presenter must be built with such
 * an activity.
 */
package com.mimeria.teacher.homework;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.AnswerTagsApi;
import com.mimeria.teacher.entity.api.CorrectHomeworkApi;
import com.mimeria.teacher.entity.api.GetUnCorrectedHomeworksApi;
import com.mimeria.teacher.entity.api.STSTokenApi;
import com.mimeria.teacher.entity.model.AnswerTagsBean;
import com.mimeria.teacher.entity.model.CorrectHomeworkRequestBean;
import com.mimeria.teacher.entity.model.HomeworkStudentBeanV3;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.utils.download.DownLoadManager;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CorrectHomeworkPresenterV3 implements CorrectHomeworkContractV3.Presenter {
    private CorrectHomeworkContractV3.View mView;
    private Context context;
    /**
     * Null until the first tag request succeeds; each later success replaces it with the new list
     * instead of merging.
     */
    private List<AnswerTagsBean> allTags;

    @Override
    public List<AnswerTagsBean> getAllTags() {
        // Returns the stored reference itself, so a caller holding it keeps the old list once the
        // next tag response replaces the field.
        return allTags;
    }

    public CorrectHomeworkPresenterV3(CorrectHomeworkContractV3.View mView, Context context) {
        this.mView = mView;
        this.context = context;
        // Field initializers run before this constructor body, so the listener fields already
        // exist when the view receives the presenter here.
        this.mView.setPresenter(this);
    }

    @Override
    public void answer_tags(String subject_id) {
        getAnswerTags(subject_id);
    }

    @Override
    public void correctHomework(List<HomeworkStudentBeanV3> corrected_student_homeworks) {
        // Only answers whose is_marked is 3 go into the request; every other state is left out.
        // With an empty input, or no entry at 3, a request with an empty answers list is still
        // sent.
        CorrectHomeworkRequestBean model = new CorrectHomeworkRequestBean();
        List<CorrectHomeworkRequestBean.Answer> lists = new ArrayList<>();
        for (HomeworkStudentBeanV3 bean : corrected_student_homeworks) {
            if (bean.getIs_marked()==3){
                CorrectHomeworkRequestBean.Answer answer = new CorrectHomeworkRequestBean.Answer();
                answer.setStudent_id(bean.getStudent_id());
                // Class and lesson ids are sent as strings through string concatenation, e.g. a
                // class id of 12 becomes "12".
                answer.setClass_id(bean.getClass_id()+"");
                answer.setLesson_id(bean.getLesson_id()+"");
                answer.setAssignment_id(bean.getAssignment_id());
                answer.setQuestion_id(bean.getQuestion_id());
                // is_corrected feeds both result and status, so the two fields always carry the
                // same value in the request.
                answer.setResult(bean.getIs_corrected());
                answer.setMarked_audios(bean.getMarked_audios());
                // The marked picture sent is the bean's aliyun_path, and the bean's choice becomes
                // the answer's tags.
                answer.setMarked_picture(bean.getAliyun_path());
                answer.setTags(bean.getChoice());
                answer.setNeed_amended(bean.getAdd_amended());
                answer.setStatus(bean.getIs_corrected());
                lists.add(answer);
            }
        }
        model.setAnswers(lists);

        doCorrectHomework(model);
    }

    @Override
    public void sts_token(STSTokenRequestBean bean) {
        getStsToken(bean);
    }

    @Override
    public void homeworkList(int assignId, int liveClassId, int lessonId, int studentId) {
        getHomeworkList(assignId, liveClassId, lessonId, studentId);
    }

    @Override
    public void start() {

    }

    private void getStsToken(STSTokenRequestBean bean) {
        // The cast runs on every call, so a Context that is not an RxFragmentActivity fails here
        // with a ClassCastException rather than at construction; the other request methods below
        // behave the same way.
        final STSTokenApi api = new STSTokenApi(stsOnNextListener, (RxFragmentActivity) context);
        api.setId(bean);
        // doHttpDeal only starts the request; the token reaches the view later through
        // stsOnNextListener.
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void getAnswerTags(String subject_id) {
        AnswerTagsApi answerTagsApi = new AnswerTagsApi(tagsOnNextListener, (RxFragmentActivity) context);
        answerTagsApi.setSubject_id(subject_id);
        HttpManager.getInstance().doHttpDeal(answerTagsApi);
    }

    private void doCorrectHomework(CorrectHomeworkRequestBean model) {
        CorrectHomeworkApi correctHomeworkApi = new CorrectHomeworkApi(correctOnNextListener, (RxFragmentActivity) context);
        correctHomeworkApi.setBeans(model);
        HttpManager.getInstance().doHttpDeal(correctHomeworkApi);
    }

    private void getHomeworkList(int assignId, int liveClassId, int lessonId, int studentId) {
        GetUnCorrectedHomeworksApi correctHomeworkApi = new GetUnCorrectedHomeworksApi(homeworkListListener, (RxFragmentActivity) context);
        // assignId is passed as the class id, while liveClassId goes to the separate live class id
        // field.
        correctHomeworkApi.setClass_id(assignId);
        correctHomeworkApi.setLive_class_id(liveClassId);
        correctHomeworkApi.setLesson_id(lessonId);
        correctHomeworkApi.setStudent_id(studentId);
        HttpManager.getInstance().doHttpDeal(correctHomeworkApi);
    }

    private List<HomeworkStudentBeanV3> getHomeworkListFromLocal() {
        Type objectType = new TypeToken<List<HomeworkStudentBeanV3>>() {
        }.getType();
        String data = "[{\"id\":3111,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"4203965f6ebe401191c15a1f37672222\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"小白3\",\"question_index\":4,\"answer_img_url\":\"http://homework-media.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"小白3\",\"question_index\":5,\"answer_img_url\":\"http://homework-media.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"小白3\",\"question_index\":5,\"answer_img_url\":\"http://homework-media.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"小白3\",\"question_index\":5,\"answer_img_url\":\"http://homework-media.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"小白3\",\"question_index\":5,\"answer_img_url\":\"http://homework-media.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"小白3\",\"question_index\":5,\"answer_img_url\":\"http://homework-media.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"小白3\",\"question_index\":5,\"answer_img_url\":\"http://homework-media.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"}]";
        return new Gson().fromJson(data, objectType);
    }

    /**
     * Only success is forwarded here; this listener declares no onError of its own, so no view
     * error callback is called when the token request fails.
     */
    private HttpOnNextListener stsOnNextListener = new HttpOnNextListener<STSTokenBean>() {
        @Override
        public void onNext(STSTokenBean bean) {
            mView.sts_tokenSuccess(bean);
        }
    };
    private HttpOnNextListener tagsOnNextListener = new HttpOnNextListener<List<AnswerTagsBean>>() {
        @Override
        public void onNext(List<AnswerTagsBean> list) {
            // Stored before notifying the view, so a view that calls getAllTags inside
            // answer_tagsSuccess already sees the new list.
            allTags = list;
            mView.answer_tagsSuccess(list);
        }

        @Override
        public void onError(Throwable e) {
            // The base handler runs first, then the view gets the same Throwable so it can show
            // its own error state.
            super.onError(e);
            mView.answer_tagsError(e);
        }
    };

    private HttpOnNextListener homeworkListListener = new HttpOnNextListener<List<HomeworkStudentBeanV3>>() {
        @Override
        public void onNext(List<HomeworkStudentBeanV3> list) {
            // The list goes to the view as received; nothing is kept in the presenter.
            mView.homeworkListSuccess(list);

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.homeworkListError(e);
        }
    };

    /**
     * The reply body is ignored; any successful response counts as a completed correction.
     */
    private HttpOnNextListener correctOnNextListener = new HttpOnNextListener<List>() {
        @Override
        public void onNext(List list) {
            mView.correctHomeworkSuccess();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.correctHomeworkError(e);
        }
    };

    @Override
    public String initQuestionInfo(HomeworkStudentBeanV3 correct_student_homework) {
        // Builds the question title from three bean fields, e.g. lesson index 2 and question index
        // 5 give "第2讲作业-" + the student name + "-第5题".
        return "第" + correct_student_homework.getLesson_index() + "讲作业-" + correct_student_homework.getStudent_name() + "-第" + correct_student_homework.getQuestion_index() + "题";
    }

    @Override
    public boolean isAllCorrect(List<HomeworkStudentBeanV3> correct_student_homeworks) {
        // Returns true when any item has is_marked other than 1; the loop keeps scanning without
        // breaking, and an empty list returns false. For marks 1, 3, 1 the result is true.
        boolean isDone = false;
        for (HomeworkStudentBeanV3 bean : correct_student_homeworks) {
            if (bean.getIs_marked() != 1) {
                //未完成
                isDone = true;
            }
        }

        return isDone;
    }

    @Override
    public void downLoadRecordFile(String url, String filePath) {
        // The download reports back asynchronously; only success reaches the view, with the local
        // path of the saved file.
        DownLoadManager.getInstance().downLoadFile(url, filePath, new DownLoadManager.DownLoadListener() {
            @Override
            public void onSuccess(String localPath) {
                mView.loadFileSuccess(localPath);
            }

            @Override
            public void onFail() {

            }
        });
    }
}
