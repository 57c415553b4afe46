/*
 * Drives the homework-marking screen. Each request method builds an API object with its own
 * listener and the context cast to RxFragmentActivity, then passes it to HttpManager, and the
 * listener forwards the result to the matching view callback. A successful tags response is cached
 * in allTags for getAllTags. correctHomework packs the entries with marking state 3 into one
 * request body, and the remaining helpers format a question label, test marking state and download
 * a recording.
 */
package com.mimeria.teacher.homework.exam.presenter;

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
import com.mimeria.teacher.homework.CorrectHomeworkContractV3;
import com.mimeria.teacher.utils.download.DownLoadManager;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ExamMarkPresenter implements CorrectHomeworkContractV3.Presenter {
    private CorrectHomeworkContractV3.View mView;
    /**
     * Cast to RxFragmentActivity each time a request is built, so a context of any other type
     * throws ClassCastException when the first request is made rather than at construction.
     */
    private Context context;
    /**
     * Null until the first tags response arrives, then replaced by each new response list.
     */
    private List<AnswerTagsBean> allTags;

    @Override
    public List<AnswerTagsBean> getAllTags() {
        return allTags;
    }

    public ExamMarkPresenter(CorrectHomeworkContractV3.View view, Context context) {
        this.mView = view;
        this.context = context;
        // Registers with the view inside the constructor, so the view's setPresenter runs before
        // construction finishes.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void answer_tags(String ID) {
            getAnswerTags(ID);

    }

    /**
     * Only entries whose is_marked equals 3 become answers. For is_marked values 3, 0, 3 the
     * request carries two answers, and an empty or all-unmarked list still sends a request with an
     * empty answers list. A null list throws NullPointerException at the loop.
     */
    @Override
    public void correctHomework(List<HomeworkStudentBeanV3> homeworkList) {
        CorrectHomeworkRequestBean requestBean = new CorrectHomeworkRequestBean();
        List<CorrectHomeworkRequestBean.Answer> answers = new ArrayList<>();
        for (HomeworkStudentBeanV3 homework:homeworkList){
            if (homework.getIs_marked() == 3){
                CorrectHomeworkRequestBean.Answer answer = new CorrectHomeworkRequestBean.Answer();
                answer.setStudent_id(homework.getStudent_id());
                // Concatenating with an empty string turns the int ids into text, so class_id 1465
                // is sent as "1465".
                answer.setClass_id(""+homework.getClass_id());
                answer.setLesson_id(""+homework.getLesson_id());
                answer.setAssignment_id(homework.getAssignment_id());
                answer.setQuestion_id(homework.getQuestion_id());
                // is_corrected fills both result and status, so the two fields always carry the
                // same value.
                answer.setResult(homework.getIs_corrected());
                answer.setMarked_audios(homework.getMarked_audios());
                answer.setMarked_picture(homework.getAliyun_path());
                answer.setTags(homework.getChoice());
                answer.setNeed_amended(homework.getAdd_amended());
                answer.setStatus(homework.getIs_corrected());
                answers.add(answer);
            }
        }
        requestBean.setAnswers(answers);
        doCorrectHomework(requestBean);

    }


    @Override
    public void sts_token(STSTokenRequestBean bean) {

        getStsToken(bean);
    }

    @Override
    public void homeworkList(int classId, int liveClassId, int lessonId, int studentId) {
        getHomeworkList(classId,liveClassId,lessonId,studentId);
    }

    /**
     * Only onNext is overridden, so a failed token request gets the base error handling and the
     * view is never told.
     */
    private HttpOnNextListener<STSTokenBean> stsOnNextListener = new HttpOnNextListener<STSTokenBean>() {
        @Override
        public void onNext(STSTokenBean data) {
            mView.sts_tokenSuccess(data);
        }

    };
    private HttpOnNextListener<List<AnswerTagsBean>> tagsOnNextListener = new HttpOnNextListener<List<AnswerTagsBean>>() {
        @Override
        public void onNext(List<AnswerTagsBean> beans) {
            // The cache is set before the view is notified, so a callback that calls getAllTags
            // already sees this list.
            allTags = beans;
            mView.answer_tagsSuccess(beans);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.answer_tagsError(e);
        }
    };
    private HttpOnNextListener<List<HomeworkStudentBeanV3>> homeworkListListener = new HttpOnNextListener<List<HomeworkStudentBeanV3>>() {
        @Override
        public void onNext(List<HomeworkStudentBeanV3> beans) {
            mView.homeworkListSuccess(beans);
        }


        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.homeworkListError(e);
        }
    };
    /**
     * The body is read as a raw List and ignored; any successful response counts as success.
     */
    private HttpOnNextListener correctOnNextListener = new HttpOnNextListener<List>() {
        @Override
        public void onNext(List beans) {
            mView.correctHomeworkSuccess();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.correctHomeworkError(e);
        }
    };



    private void getStsToken(STSTokenRequestBean bean){
        STSTokenApi stsTokenApi = new STSTokenApi(stsOnNextListener,(RxFragmentActivity) context);
        // The whole request bean is passed through setId.
        stsTokenApi.setId(bean);
        HttpManager.getInstance().doHttpDeal(stsTokenApi);
    }

    private void getAnswerTags(String name){
        AnswerTagsApi answerTagsBeanApi = new AnswerTagsApi(tagsOnNextListener,(RxFragmentActivity) context);
        HttpManager instance = HttpManager.getInstance();
        // The string passed to answer_tags is sent as the subject id.
        answerTagsBeanApi.setSubject_id(name);
        instance.doHttpDeal(answerTagsBeanApi);
    }

    private void doCorrectHomework(CorrectHomeworkRequestBean bean){
        CorrectHomeworkApi correctHomeworkApi = new CorrectHomeworkApi(correctOnNextListener, (RxFragmentActivity) context);
        HttpManager instance = HttpManager.getInstance();
        correctHomeworkApi.setBeans(bean);
        instance.doHttpDeal(correctHomeworkApi);
    }

    /**
     * All four ids are set on the API object before dispatch, because the request reads them only
     * when it runs.
     */
    private void getHomeworkList(int classId, int liveClassId, int lessonId,int studentId) {

        GetUnCorrectedHomeworksApi getUnCorrectedHomeworksApi = new GetUnCorrectedHomeworksApi(homeworkListListener, (RxFragmentActivity) context);
        HttpManager instance = HttpManager.getInstance();
        getUnCorrectedHomeworksApi.setClass_id(classId);
        getUnCorrectedHomeworksApi.setLive_class_id(liveClassId);
        getUnCorrectedHomeworksApi.setLesson_id(lessonId);
        getUnCorrectedHomeworksApi.setStudent_id(studentId);
        instance.doHttpDeal(getUnCorrectedHomeworksApi);
    }

    private List<HomeworkStudentBeanV3> getHomeworkListFromLocal() {
        String homework = "[{\"id\":3111,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"4203965f6ebe401191c15a1f37672222\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"小白3\",\"question_index\":4,\"answer_img_url\":\"http://media.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"小白3\",\"question_index\":5,\"answer_img_url\":\"http://media.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"小白3\",\"question_index\":5,\"answer_img_url\":\"http://media.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"小白3\",\"question_index\":5,\"answer_img_url\":\"http://media.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"小白3\",\"question_index\":5,\"answer_img_url\":\"http://media.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"小白3\",\"question_index\":5,\"answer_img_url\":\"http://media.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"小白3\",\"question_index\":5,\"answer_img_url\":\"http://media.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"}]";
        // The anonymous TypeToken subclass keeps the List<HomeworkStudentBeanV3> type argument,
        // which erasure would drop from a plain class literal, so Gson builds typed beans.
        Type listType = new TypeToken<List<HomeworkStudentBeanV3>>() {
        }.getType();
        Gson gson = new Gson();
        List<HomeworkStudentBeanV3> list = gson.fromJson(homework, listType);
        return list;
    }

    @Override
    public String initQuestionInfo(HomeworkStudentBeanV3 bean) {
        StringBuilder sb = new StringBuilder();
        sb.append("第").append(bean.getLesson_index()).append("讲作业").append("-")
                .append(bean.getStudent_name()).append("-")
                .append("第").append(bean.getQuestion_index()).append("题");
        return sb.toString();
    }

    @Override
    public boolean isAllCorrect(List<HomeworkStudentBeanV3> homeworkList) {
        // true when at least one homework is not marked with 1
        boolean result = false;
        // The loop never resets result, so one entry other than 1 is enough. Marks 1, 3 give true,
        // marks 1, 1 give false, and an empty list gives false.
        for (HomeworkStudentBeanV3 homework:homeworkList){
            if (homework.getIs_marked() != 1){
                result = true;
            }
        }
        return result;
    }

    @Override
    public void downLoadRecordFile(String marked_audio,String videoPath) {

        // Downloads from the marked-audio address into videoPath and passes the saved path to
        // loadFileSuccess. onFail is empty, so the view gets no callback when the download fails.
        DownLoadManager.getInstance().downLoadFile(marked_audio, videoPath, new DownLoadManager.DownLoadListener() {
            @Override
            public void onSuccess(String filePath) {
                mView.loadFileSuccess(filePath);
            }

            @Override
            public void onFail() {

            }
        });
    }


}
