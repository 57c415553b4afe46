/*
 * Implements the second correction contract. Each view request (answer tags, a correction, an STS
 * token or the homework list) becomes one API object, which is paired with a listener field,
 * filled with its parameters and passed to the HttpManager singleton. Listeners route results back
 * to the view. For tags, the list and the correction, they also forward failures to the matching
 * error callback after the base listener's own handling. The context must be an
 * RxFragmentActivity, since every request casts it. The class also holds a method that builds a
 * homework list from an embedded JSON string with Gson.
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
import com.mimeria.teacher.entity.model.HomeworkStudentBeanV2;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.lang.reflect.Type;
import java.util.List;

public class CorrectHomeworkPresenterV2 implements CorrectHomeworkContractV2.Presenter {
    private CorrectHomeworkContractV2.View mView;
    private Context context;

    public CorrectHomeworkPresenterV2(CorrectHomeworkContractV2.View mView, Context context) {
        this.mView = mView;
        this.context = context;
        // Hands this presenter to the view during construction. The listener fields are
        // initialised before this constructor body runs, so callbacks are ready as soon as the
        // view can issue a request.
        mView.setPresenter(this);
    }

    @Override
    public void answer_tags() {
        getAnswerTags();
    }

    @Override
    public void correctHomework(CorrectHomeworkRequestBean bean) {
        doCorrectHomework(bean);
    }

    @Override
    public void sts_token(STSTokenRequestBean bean) {
        getStsToken(bean);
    }

    @Override
    public void homeworkList(int class_id, int live_class_id, int lesson_id, int student_id) {
        getHomeworkList(class_id, live_class_id, lesson_id, student_id);
    }


    /**
     * Nothing is prepared here; no request is sent until the view calls one of the contract
     * methods.
     */
    @Override
    public void start() {

    }

    /**
     * There is no error override here, so only a successful token reaches the view, through
     * sts_tokenSuccess.
     */
    private HttpOnNextListener<STSTokenBean> stsOnNextListener = new HttpOnNextListener<STSTokenBean>() {
        @Override
        public void onNext(STSTokenBean bean) {
            mView.sts_tokenSuccess(bean);
        }
    };

    private void getStsToken(STSTokenRequestBean bean) {
        STSTokenApi api = new STSTokenApi(stsOnNextListener, (RxFragmentActivity) context);
        // setId takes the whole request bean, not a single id.
        api.setId(bean);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener<List<AnswerTagsBean>> listOnNextListener = new HttpOnNextListener<List<AnswerTagsBean>>() {
        @Override
        public void onNext(List<AnswerTagsBean> list) {
            mView.answer_tagsSuccess(list);
        }

        @Override
        public void onError(Throwable e) {
            // super.onError runs first so the base listener's own failure handling still happens,
            // and only then does the view receive the error.
            super.onError(e);
            mView.answer_tagsError(e);
        }
    };

    /**
     * Sends no parameters: the tag request in this version is not scoped to a question.
     */
    private void getAnswerTags() {
        AnswerTagsApi api = new AnswerTagsApi(listOnNextListener, (RxFragmentActivity) context);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Delivers the list produced by GetUnCorrectedHomeworksApi. Errors go to homeworkListError
     * after the base handling.
     */
    private HttpOnNextListener<List<HomeworkStudentBeanV2>> homeworkListListener = new HttpOnNextListener<List<HomeworkStudentBeanV2>>() {
        @Override
        public void onNext(List<HomeworkStudentBeanV2> bean) {
            mView.homeworkListSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.homeworkListError(e);
        }
    };


    /**
     * The response content is never read; onNext only signals that the correction succeeded, and a
     * failure reaches correctHomeworkError instead.
     */
    private HttpOnNextListener<List> correctOnNextListener = new HttpOnNextListener<List>() {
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

    private void doCorrectHomework(CorrectHomeworkRequestBean beans) {
        // Each call creates a new API object but reuses the same listener field. Overlapping
        // corrections therefore all report through one pair of callbacks, and the view cannot tell
        // which request finished.
        CorrectHomeworkApi api = new CorrectHomeworkApi(correctOnNextListener, (RxFragmentActivity) context);
        HttpManager instance = HttpManager.getInstance();
        api.setBeans(beans);
        instance.doHttpDeal(api);
    }

    /**
     * All four ids are set on the API unchanged, with no range or zero check here, so a student_id
     * of 0 from the view is passed along as is.
     */
    private void getHomeworkList(int class_id, int live_class_id, int lesson_id, int student_id) {
        GetUnCorrectedHomeworksApi api = new GetUnCorrectedHomeworksApi(homeworkListListener, (RxFragmentActivity) context);
        HttpManager instance = HttpManager.getInstance();
        api.setClass_id(class_id);
        api.setLive_class_id(live_class_id);
        api.setLesson_id(lesson_id);
        api.setStudent_id(student_id);
        instance.doHttpDeal(api);
    }

    /**
     * Builds a homework list from an embedded JSON array instead of the network, with the same
     * element type that the homework-list request delivers.
     */
    private List<HomeworkStudentBeanV2> getHomeworkListFromLocal() {
        String json = "[{\"id\":3111,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"4203965f6ebe401191c15a1f37672222\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"学生甲\",\"question_index\":4,\"answer_img_url\":\"http://video-bucket.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"学生甲\",\"question_index\":5,\"answer_img_url\":\"http://video-bucket.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"学生甲\",\"question_index\":5,\"answer_img_url\":\"http://video-bucket.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"学生甲\",\"question_index\":5,\"answer_img_url\":\"http://video-bucket.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"学生甲\",\"question_index\":5,\"answer_img_url\":\"http://video-bucket.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"学生甲\",\"question_index\":5,\"answer_img_url\":\"http://video-bucket.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"},{\"id\":3112,\"student_assignment_id\":693,\"student_id\":95,\"class_id\":1465,\"lesson_id\":725,\"is_corrected\":0,\"is_marked\":0,\"assignment_id\":\"8FCD6480B769463F891621DE17F0B016\",\"assignment_type\":1,\"question_id\":\"7c533e6c91624274b51f1b01aa3be812\",\"marked_teacher_id\":null,\"business_id\":1,\"lesson_index\":1,\"student_name\":\"学生甲\",\"question_index\":5,\"answer_img_url\":\"http://video-bucket.example/img/homework-student/student_5/86AF01A35598462F8627991DC950A197/3577ae78451a4dca8c58e1bcc427b915/1524744263530.png\"}]";
        // An anonymous TypeToken subclass keeps the full generic type List<HomeworkStudentBeanV2>.
        // Passing List.class would lose the element type to erasure, and Gson would build maps
        // instead of beans.
        Type type = new TypeToken<List<HomeworkStudentBeanV2>>() {
        }.getType();
        Gson gson = new Gson();
        // A malformed string makes fromJson throw a JsonSyntaxException rather than return an
        // empty list.
        List<HomeworkStudentBeanV2> beans = gson.fromJson(json, type);
        return beans;
    }
}
