/*
 * Launches the app's screens: each static method builds an explicit Intent for one target
 * activity, fills it with extras under the key constants declared at the top, and starts it from
 * the given Context, Activity or Fragment. Callers and launched screens must agree on each key and
 * on the type stored under it, because some keys are written as an int by one method and as a
 * String by another. Some methods start for a result with fixed request codes (100, 101, 102,
 * 1002, 0) or with a code the caller supplies, and the caller's onActivityResult has to match
 * those codes. The class keeps no mutable state, so its methods can be called in any order.
 */
package com.mimeria.teacher.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mimeria.teacher.clazz.ClassDetailActivity;
import com.mimeria.teacher.clazz.ClassVideoListActivity;
import com.mimeria.teacher.clazz.EvaluateAfterClassActivity;
import com.mimeria.teacher.clazz.EvaluateEditAfterClassActivity;
import com.mimeria.teacher.clazz.LessonDetail1vNActivity;
import com.mimeria.teacher.clazz.LessonDetailActivity;
import com.mimeria.teacher.clazz.LessonListActivity;
import com.mimeria.teacher.clazz.LessonPlanActivity;
import com.mimeria.teacher.clazz.SeeExplanationActivity;
import com.mimeria.teacher.clazz.SimulationClassActivity;
import com.mimeria.teacher.clazz.VdRecordListActivity;
import com.mimeria.teacher.clazz.classtrends.ClassTrendsDetailActivity;
import com.mimeria.teacher.clazz.classtrends.ClassTrendsListActivity;
import com.mimeria.teacher.clazz.classtrends.CreateTrendsActivity;
import com.mimeria.teacher.clazz.continuereport.CourseMaterialActivity;
import com.mimeria.teacher.clazz.dictation.DictationListActivity;
import com.mimeria.teacher.clazz.dictation.DictationMarkActivity;
import com.mimeria.teacher.clazz.dictation.DictationStudentActivity;
import com.mimeria.teacher.coach.UnPreparedLessonListActivity;
import com.mimeria.teacher.entity.api.StepsButtonBean;
import com.mimeria.teacher.entity.model.AttendanceLessonBean;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.entity.model.ClassTrendsBean;
import com.mimeria.teacher.entity.model.CourseWareBean;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.PrepareSteps;
import com.mimeria.teacher.entity.model.QRLessonBean;
import com.mimeria.teacher.entity.model.SimulationVideoBean;
import com.mimeria.teacher.entity.model.VideoBean;
import com.mimeria.teacher.entity.model.erp.ErpClassListResponseBean;
import com.mimeria.teacher.entity.model.erp.SuppleListBean;
import com.mimeria.teacher.erp.EducationHomeActivity;
import com.mimeria.teacher.erp.attendance.ErpAttendanceListActivity;
import com.mimeria.teacher.erp.change.ChangeClassActivity;
import com.mimeria.teacher.erp.change.ChangeTeacherActivity;
import com.mimeria.teacher.erp.manager.ChangeClassStuListActivity;
import com.mimeria.teacher.erp.manager.ClassChangeTimeActivity;
import com.mimeria.teacher.erp.manager.ErpClassDetailActvity;
import com.mimeria.teacher.erp.manager.HistoryChangeClassStuActivity;
import com.mimeria.teacher.erp.manager.MainStudentPageActivity;
import com.mimeria.teacher.erp.manager.ManageClassActivity;
import com.mimeria.teacher.erp.manager.ManagerStudentActivity;
import com.mimeria.teacher.erp.manager.SearchChangeClassStuActivity;
import com.mimeria.teacher.erp.manager.SearchClassActivity;
import com.mimeria.teacher.erp.manager.SearchHistoryChangeClassStuActivity;
import com.mimeria.teacher.erp.manager.SearchStudentActivity;
import com.mimeria.teacher.erp.manager.TrackStudentEditActivity;
import com.mimeria.teacher.erp.record.EducationClassRecordActivity;
import com.mimeria.teacher.erp.record.SelectDateActivity;
import com.mimeria.teacher.erp.supplement.LessonStudentActivity;
import com.mimeria.teacher.erp.supplement.SearchSuppleActivity;
import com.mimeria.teacher.erp.supplement.SuppleLessonActivity;
import com.mimeria.teacher.erp.supplement.TransferLessonActivity;
import com.mimeria.teacher.erp.timetable.LookTableActivity;
import com.mimeria.teacher.erp.transfer.SearchTransferActivity;
import com.mimeria.teacher.erp.transfer.TransferClassActivity;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.homework.CorrectHomeWorkActivity;
import com.mimeria.teacher.homework.GraffitiActivity;
import com.mimeria.teacher.homework.HomeWorkStudentListActivity;
import com.mimeria.teacher.homework.PhotoActivity;
import com.mimeria.teacher.homework.StuHomePageActivity;
import com.mimeria.teacher.homework.UnMarkClassActivity;
import com.mimeria.teacher.interaction.ChangeHonorStudentActivity;
import com.mimeria.teacher.interaction.ClassInteractionActivity;
import com.mimeria.teacher.interaction.HomeworkStarActivity;
import com.mimeria.teacher.interaction.InteractionBindActivity;
import com.mimeria.teacher.interaction.attendance.AttendanceLessonActivity;
import com.mimeria.teacher.interaction.enInteraction.DynamicInteractionActivity;
import com.mimeria.teacher.interaction.enInteraction.GloryActivity;
import com.mimeria.teacher.interaction.enInteraction.StartEnInteractionActivity;
import com.mimeria.teacher.interaction.mvp.ClassMvpActivity;
import com.mimeria.teacher.interaction.oralInstruction.InteractionActivity;
import com.mimeria.teacher.interaction.oralInstruction.OralInstructionActivity;
import com.mimeria.teacher.interaction.rollcall.RandomNameAnswerActivity;
import com.mimeria.teacher.interaction.scoreboard.ScoreboardActivity;
import com.mimeria.teacher.interaction.wheel.FortuneWheelActivity;
import com.mimeria.teacher.learn.GradeActivity;
import com.mimeria.teacher.login.ChangeOrgActivity;
import com.mimeria.teacher.login.ForgetPasswordActivity;
import com.mimeria.teacher.login.NewLoginActivity;
import com.mimeria.teacher.login.PolicyRectifyActivity;
import com.mimeria.teacher.me.ChangePhoneActivity;
import com.mimeria.teacher.me.SecurityCenterActivity;
import com.mimeria.teacher.me.SettingActivity;
import com.mimeria.teacher.me.kotlin.AboutActivity;
import com.mimeria.teacher.message.MessageActivity;
import com.mimeria.teacher.pdf.PDFActivity;
import com.mimeria.teacher.prepare.CourseWareActivity;
import com.mimeria.teacher.prepare.PrepareCourse1VNActivity;
import com.mimeria.teacher.prepare.PrepareMasterActivity;
import com.mimeria.teacher.qrcode.QRLoginActivity;
import com.mimeria.teacher.qrcode.QRScannerActivity;
import com.mimeria.teacher.schedule.ScheduleActivity;
import com.mimeria.teacher.step.ClassPicUploadActivity;
import com.mimeria.teacher.step.ClassProcessActivity;
import com.mimeria.teacher.step.EditPhotoViewActivity;
import com.mimeria.teacher.step.HonorActivity;
import com.mimeria.teacher.step.PhotoViewActivity;
import com.mimeria.teacher.teachtask.TaskDetailActivity;
import com.mimeria.teacher.teachtask.TeachClassTaskActivity;
import com.mimeria.teacher.teachtask.TeachLessonTaskActivity;
import com.mimeria.teacher.video.StudyTvActivity;
import com.mimeria.teacher.video.VideoActivity;
import com.mimeria.teacher.video.VideoListActivity;
import com.mimeria.teacher.video.VideoPortraitActivity;
import com.mimeria.teacher.web.CommoWebActivity;
import com.mimeria.teacher.web.ServiceWebActivity;
import com.mimeria.teacher.web.WebDataViewActivity;
import com.mimeria.teacher.web.WebViewActivity;
import com.mimeria.teacher.work.TeachAttendanceActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and the constants never change, so callers use it as
 * IntentUtil.gotoX(...) without an instance; the string constants are the extra keys written into
 * the intents built below.
 */
public class IntentUtil {

    /**
     * The keys and values below are plain strings. Two constants that hold the same string address
     * the same extra, so whatever is written under one of them is read back under the other.
     */
    public static final String REFRESH = "refresh";
    public static final String TOGO = "togo";
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String CHANGEPASSWORD = "changePassWord";
    /**
     * Private request code used by gotoLogin. A caller's onActivityResult has to compare against
     * the number 100, because this constant cannot be referenced outside the class.
     */
    private static final int GoToLoginRequestCode = 100;
    public static final String CHOOSEORG = "chooseorg";
    public static final String PAGE = "page";
    public static final String LIVEID = "live_id";
    public static final String LESSONID = "lesson_id";
    /**
     * Holds the same string as LESSONID, so the two constants are interchangeable keys. This class
     * writes lesson ids under LESSONSID in the homework, dynamic-interaction and oral-instruction
     * launchers.
     */
    public static final String LESSONSID = "lesson_id";
    public static final String CLASSID = "class_id";
    public static final String COURSE_TYPE = "course_type";
    public static final String KEY_BASE_CLASSID = "base_class_id";
    public static final String KEY_CLASS_TYPE = "key_class_type";
    /**
     * Also resolves to "lesson_id", the key of LESSONID. gotoCorrectHomework therefore writes the
     * uncorrected count under the literal "un_correct_count", which keeps the count and the lesson
     * id in separate extras.
     */
    public static final String KEY_UNCORRECTED_COUNT = "lesson_id";
    public static final String KEY_ORG_LESSON_ID = "org_lesson_id";
    public static final String KEY_TEACHER_ID = "key_teacher_id";
    public static final String KEY_APPLET_ACTIVITY_TITLE = "key_applet_activity_type";
    public static final String KEY_APPLET_ACTIVITY_CONTENT = "key_applet_activity_content";
    /**
     * Same string as the literal "token" that the generic gotoWebView writes.
     */
    public static final String TOKEN = "token";
    public static final String KEY_URLS = "urls";
    public static final String KEY_UPLOAD_CONTENT = "key_upload_content";
    /**
     * Candidate values for the KEY_UPLOAD_CONTENT extra, which gotoLessonPlan and
     * gotoUploadPlanLesson copy through unchanged from their keyUploadContent argument.
     */
    public static final String VALUE_UPLOAD_LECTURE_HOMEWORK = "lecture_homework";
    public static final String VALUE_UPLOAD_CLASS_LECTURE = "class_lecture";
    public static final String VALUE_UPLOAD_CLASS_LESSON_PLAN = "class_lesson_plan";
    public static final String VALUE_UPLOAD_CLASS_REVIEW = "class_lesson_review";
    public static final String VALUE_ACADEMIC_RECORD = "academic_record";
    public static final String VALUE_UPLOAD_CLASS_EXAMPLE = "value_upload_class_example";
    public static final String VALUE_UPLOAD_CLASS_NOTE = "class_note";
    public static final String ACTION_CLASS_LESSON_PLAN_UPLOAD_SUCCESS = "action_class_lesson_plan_upload_success";
    public static final String ACTION_CLASS_PIC_UPLOAD_SUCCESS = "action_class_pic_upload_success";
    public static final String LIVE_ORG_CLASS_ID = "live_org_class_id";
    /**
     * gotoCorrectHomework starts for a result with CORRECT_CODE (102), and gotoHomeworkList with
     * CODE (101). A screen that opens both can tell the two returns apart by request code.
     */
    public static final int CORRECT_CODE = 102;
    public static final int CODE = 101;
    public static final String INDEX = "index";
    public static final String CLASS_NAME = "class_name";
    public static final String CORRECT_HOMEWORK = "correct_homework";
    public static final String CORRECT_HOMEWORK_STUDENTS = "correct_homework_students";
    public static final String KEY_LIVE_LESSON_ID = "key_live_lesson_id";
    public static final String KEY_SUBJECT_ID = "key_subject_id";
    public static final String HOMEWORKBROADCAST = "homeworkbroadcast";
    public static final String BUNDLE_VIDEOS = "videos";
    public static final String EN_TYPE_GAME = "game";
    public static final String EN_TYPE_VOICE = "voice_packet";
    public static final String EN_TYPE_SPEAKING = "speaking_time";
    public static final String CN_TYPE_SPEAKING = "chinese_speaking_time";
    public static final String ATTENDANCE_TYPE = "attendance_type";
    public static final String HONOR_SUCCESS = "honor_success";
    public static final String STUDENT_ID = "student_id";
    public static final String STUDENT_NAME = "student_name";
    public static final String STUDENT_AVATAR = "student_avatar";
    public static final String STUDENT_TEL = "student_tel";
    /**
     * The constant's name and its string differ: the honour status travels under the key
     * "already_interacted".
     */
    public static final String HONOR_STATUS = "already_interacted";
    public static final String BOUND_COUNT = "bound_count";
    public static final String DATA = "data";
    public static final String CAMPUS_ID = "campus_id";
    public static final String INTERACT_TYPE = "interact_type";
    /**
     * Key for the class detail bean written by gotoErpClassDetail and gotoClassChangeTimeActivity.
     */
    public static final String ERP_CLASS_DETAIL = "erp_class_detail";
    public static final String TIME = "time";
    public static final String TEACHER_NAME = "teacher_name";
    /**
     * Holds "teach_lesson_id", not "lesson_id", so LESSON_ID and LESSONID name two different
     * extras. The interaction, honour, scoreboard, MVP and roll-call launchers use this one.
     */
    public static final String LESSON_ID = "teach_lesson_id";
    /**
     * gotoClassTrends, gotoDictationList, gotoTeachLessonTask, gotoCreateTrends and gotoTaskDetail
     * write this key as a String, while gotoTeachclassTask writes it as an int. Each receiving
     * screen must read it with the type its launcher used.
     */
    public static final String ORG_CLASS_ID = "org_class_id";
    public static final String ROOM_NAME = "room_name";

    /**
     * Opens the login screen on top of the caller and waits for a result under request code 100.
     * The caller stays in the back stack and gets the outcome in its onActivityResult.
     */
    public static void gotoLogin(Activity activity){
        Intent intent = new Intent(activity, NewLoginActivity.class);
        activity.startActivityForResult(intent,GoToLoginRequestCode);
    }

    /**
     * Replaces the whole task with a fresh login screen. setFlags first overwrites any existing
     * flags; CLEAR_TASK then empties the task only because NEW_TASK is also set, since Android
     * ignores CLEAR_TASK without it. finish() then ends the calling activity.
     */
    public static void gotoLoginAlone(Activity activity){
        Intent intent = new Intent(activity, NewLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Resets the task the same way as gotoLoginAlone but lands on the main screen. The int page
     * argument is passed unchanged under PAGE.
     */
    public static void gotoMainAlone(Activity activity, int page) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PAGE, page);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * Generic over url so that one method accepts either a single address or a list of addresses.
     * A String is stored as a String extra and a List as a Serializable extra, both under URL. Any
     * other type, including null, fails both instanceof checks, so no URL extra is added. The
     * title and the int type are always sent.
     */
    public static <T> void gotoWebView(Context context, String title, int type, T url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(TYPE, type);
        // The token is fetched from CommontUtil when the method is called, and is stored under the
        // literal key that equals TOKEN.
        intent.putExtra("token", CommontUtil.getToken());
        // Example: an ArrayList of two addresses passes the List check and is stored whole. A List
        // implementation that is not Serializable would throw ClassCastException at the cast.
        if (url instanceof String)
            intent.putExtra(URL, (String)url);
        else if(url instanceof List)
            intent.putExtra(URL, (Serializable) url);
        context.startActivity(intent);
    }

    /**
     * Passes only the title; no address, token or type goes with it.
     */
    public static void gotoServiceWebView(Context context, String title) {
        Intent intent = new Intent(context, ServiceWebActivity.class);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    /**
     * The data string is run through EnvirUtils.toServer before it is stored. The activity
     * therefore receives the converted value, not the string the caller passed.
     */
    public static void gotoCommonWebView(Context context,String data, String title) {
        Intent intent = new Intent(context, CommoWebActivity.class);
        intent.putExtra(DATA,EnvirUtils.toServer(data));
        intent.putExtra(TITLE,title);
        context.startActivity(intent);
    }

    /**
     * Overload for a structured page description. The H5Bean goes under DATA, and unlike the
     * generic overload no TYPE, URL or token extra is added.
     */
    public static void gotoWebView(Context context, String title, H5Bean bean) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(DATA, bean);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Like the H5Bean overload, but it targets WebDataViewActivity. It also adds the URL and an
     * int flag under the literal key "showNavBar".
     */
    public static void gotoWebData(Context context, String title, H5Bean bean, String url, int showNavBar) {
        Intent intent = new Intent(context, WebDataViewActivity.class);
        intent.putExtra(DATA, bean);
        intent.putExtra(TITLE,title);
        intent.putExtra(URL,url);
        intent.putExtra("showNavBar",showNavBar);
        context.startActivity(intent);
    }

    public static void gotoChangePhone(Activity activity){
        Intent intent = new Intent(activity, ChangePhoneActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoSchedule(Activity activity) {
        Intent intent = new Intent(activity, ScheduleActivity.class);
        activity.startActivity(intent);
    }

    /**
     * This form sends URL and "name" but no TYPE extra, so any getIntExtra(TYPE, default) in the
     * target yields the default the target supplies.
     */
    public static void gotoPdf(Activity activity,String name, String url){
        Intent intent = new Intent(activity,PDFActivity.class);
        intent.putExtra(URL,url);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    /**
     * Same extras as the overload above, plus TYPE as an int.
     */
    public static void gotoPdf(Activity activity,String name, String url, int type) {
        Intent intent = new Intent(activity,PDFActivity.class);
        intent.putExtra(URL,url);
        intent.putExtra(TYPE,type);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    /**
     * Each int argument maps to one extra, with courseType under COURSE_TYPE and keyClassType
     * under KEY_CLASS_TYPE. No value is checked, so a zero or negative id is passed on unchanged.
     */
    public static void gotoLessonList(Activity activity, int type, int classId, int liveId, int courseType, int keyClassType) {
        Intent intent = new Intent(activity, LessonListActivity.class);
        intent.putExtra(TYPE,type);
        intent.putExtra(CLASSID,classId);
        intent.putExtra(LIVEID,liveId);
        intent.putExtra(COURSE_TYPE,courseType);
        intent.putExtra(KEY_CLASS_TYPE,keyClassType);
        activity.startActivity(intent);
    }

    /**
     * Starts homework correction for a result under CORRECT_CODE (102). The lesson id goes under
     * LESSONSID ("lesson_id") and the count under the literal "un_correct_count". keySubjectId is
     * the only String extra; if it is null, getStringExtra on the other side returns null.
     */
    public static void gotoCorrectHomework(Activity activity, int classId, int liveId, int type, int lessonId, int studentId, int unCorrectCount, String keySubjectId) {
        Intent intent = new Intent(activity, CorrectHomeWorkActivity.class);
        intent.putExtra(CLASSID,classId);
        intent.putExtra(LIVEID, liveId);
        intent.putExtra(TYPE, type);
        intent.putExtra(LESSONSID, lessonId);
        intent.putExtra(STUDENT_ID, studentId);
        intent.putExtra(KEY_SUBJECT_ID, keySubjectId);
        intent.putExtra("un_correct_count", unCorrectCount);
        activity.startActivityForResult(intent,CORRECT_CODE);
    }

    /**
     * Writes the same extras as the overload above plus INDEX. When the other overload is used,
     * INDEX is absent and a getIntExtra read falls back to its default.
     */
    public static void gotoCorrectHomework(Activity activity, int classId, int liveId, int type, int lessonId, int studentId, int unCorrectCount, String keySubjectId, int index) {
        Intent intent = new Intent(activity, CorrectHomeWorkActivity.class);
        intent.putExtra(CLASSID,classId);
        intent.putExtra(LIVEID, liveId);
        intent.putExtra(TYPE, type);
        intent.putExtra(LESSONSID, lessonId);
        intent.putExtra(INDEX, index);
        intent.putExtra(STUDENT_ID, studentId);
        intent.putExtra(KEY_SUBJECT_ID, keySubjectId);
        intent.putExtra("un_correct_count", unCorrectCount);
        activity.startActivityForResult(intent,CORRECT_CODE);
    }

    /**
     * Starts the student list for a result with CODE (101). Its return arrives in the caller's
     * onActivityResult next to the 102 results from gotoCorrectHomework.
     */
    public static void gotoHomeworkList(Activity activity, int classId, int liveId, int type, String keySubjectId) {
        Intent intent = new Intent(activity, HomeWorkStudentListActivity.class);
        intent.putExtra(CLASSID,classId);
        intent.putExtra(LIVEID, liveId);
        intent.putExtra(TYPE, type);
        intent.putExtra(KEY_SUBJECT_ID, keySubjectId);
        activity.startActivityForResult(intent,CODE);
    }

    /**
     * Same as the overload above with INDEX added.
     */
    public static void gotoHomeworkList(Activity activity, int classId, int liveId, int type, String keySubjectId, int index) {
        Intent intent = new Intent(activity, HomeWorkStudentListActivity.class);
        intent.putExtra(CLASSID,classId);
        intent.putExtra(LIVEID, liveId);
        intent.putExtra(TYPE, type);
        intent.putExtra(KEY_SUBJECT_ID, keySubjectId);
        intent.putExtra(INDEX, index);
        activity.startActivityForResult(intent,CODE);
    }

    /**
     * Started through the fragment rather than its activity, so the result returns to the
     * fragment's onActivityResult with request code 0. The fragment must be attached, because
     * getActivity() supplies the Context for the Intent.
     */
    public static void gotoGraffiti(Fragment fragment, String filePath, String name, int type) {
        Intent intent = new Intent(fragment.getActivity(), GraffitiActivity.class);
        intent.putExtra("file_save_path", filePath);
        intent.putExtra("name",name);
        intent.putExtra(TYPE, type);
        fragment.startActivityForResult(intent, 0);
    }


    /**
     * 进入课程预览界面
     * @param context
     * @param urls
     */
    public static void gotoLessonPlan(Context context, List<String> urls, String keyUploadContent) {
        // The cast requires callers to pass an ArrayList (or a subclass); any other List
        // implementation throws ClassCastException here. The addresses then travel as a string
        // array list under URL.
        Intent intent = new Intent(context, LessonPlanActivity.class);
        intent.putStringArrayListExtra(URL, (ArrayList<String>) urls);
        intent.putExtra(KEY_UPLOAD_CONTENT, keyUploadContent);
        context.startActivity(intent);
    }

    /**
     * Hands the file to whichever app handles the APK MIME type, through an implicit ACTION_VIEW
     * intent. setDataAndTypeAndNormalize sets the URI and the type in one call; separate setData
     * and setType calls would each clear the other. Normalizing also lower-cases the scheme and
     * the MIME type.
     */
    public static void gotoInstallApk(Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndTypeAndNormalize(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Builds an implicit ACTION_VIEW intent on the parsed address, so the system picks the app for
     * its scheme, such as a browser for an http link. No MIME type is set.
     */
    public static void gotoUpdateVersionWeb(Context context,String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData( Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * The lesson id is written under the literal "teach_lesson_id", the same string as LESSON_ID.
     * needRecover is a boolean and interactType goes under INTERACT_TYPE.
     */
    public static void gotoHomeworkStar(Context context, int teachLessonId, boolean needRecover, int interactType) {
        Intent star = new Intent(context, HomeworkStarActivity.class);
        star.putExtra("teach_lesson_id", teachLessonId);
        star.putExtra("need_recover", needRecover);
        star.putExtra(INTERACT_TYPE, interactType);
        context.startActivity(star);
    }

    /**
     * Here the key names do not follow the parameter names. The data string goes under "name" and
     * liveId under "classId", while baseClassId and courseType use the shared constants.
     */
    public static void gotoPrepare1vNCourse(Context context, String data, int liveId, int baseClassId, int courseType) {
        Intent intent = new Intent(context, PrepareCourse1VNActivity.class);
        intent.putExtra("name",data);
        intent.putExtra("classId",liveId);
        intent.putExtra(KEY_BASE_CLASSID,baseClassId);
        intent.putExtra(COURSE_TYPE,courseType);
        context.startActivity(intent);
    }

    /**
     * Plain start with no result expected; the QRLessonBean goes under DATA.
     */
    public static void gotoQrScanner(Activity activity, QRLessonBean bean) {
        Intent intent = new Intent(activity, QRScannerActivity.class);
        intent.putExtra(DATA,bean);
        activity.startActivity(intent);
    }

    /**
     * The result returns to the fragment under the request code the caller chose. The fragment's
     * context builds the intent, so the fragment must be attached.
     */
    public static void gotoQrScannerForResult(Fragment fragment, QRLessonBean bean,int code) {
        Intent intent = new Intent(fragment.getContext(), QRScannerActivity.class);
        intent.putExtra(DATA,bean);
        fragment.startActivityForResult(intent,code);
    }

    /**
     * The scanned text goes under the literal key "QrResult" and the lesson bean under DATA.
     */
    public static void gotoQrLogin(Activity activity, String qrResult, QRLessonBean bean) {
        Intent intent = new Intent(activity, QRLoginActivity.class);
        intent.putExtra("QrResult",qrResult);
        intent.putExtra(DATA,bean);
        activity.startActivity(intent);
    }

    /**
     * A single address under URL, with no title or type.
     */
    public static void gotoPhoto(Context context, String url) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    /**
     * Only the position is written, under the literal key "position"; no address list is sent.
     */
    public static void gotoPhotoView(Context context, int position, boolean isUpload) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Same target as gotoPhotoView, but it sends the address list under KEY_URLS and an "uploaded"
     * flag of true. A getBooleanExtra("uploaded", false) read therefore sees false for launches
     * from gotoPhotoView.
     */
    public static void viewUploadedPic(Context context, int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra(KEY_URLS, urls);
        intent.putExtra("uploaded", true);
        context.startActivity(intent);
    }

    /**
     * Sends the same position and KEY_URLS list as viewUploadedPic, but to EditPhotoViewActivity
     * and without the "uploaded" flag.
     */
    public static void viewAndEditPic(Context context, int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, EditPhotoViewActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra(KEY_URLS, urls);
        context.startActivity(intent);
    }

    /**
     * Wraps the trimmed address in a new VideoBean, so " a.mp4 " becomes "a.mp4". A null url
     * throws NullPointerException at trim() before anything starts.
     */
    public static void gotoVideo(Context context, String url) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(DATA,new VideoBean(url.trim()));
        context.startActivity(intent);
    }

    /**
     * Passes the caller's VideoBean as is, without trimming.
     */
    public static void gotoIJKVideo(Context context, VideoBean bean) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(DATA,bean);
        context.startActivity(intent);
    }

    /**
     * Same as gotoVideo plus FLAG_ACTIVITY_NEW_TASK. This flag lets the start succeed from a
     * context that is not an activity, such as an application context.
     */
    public static void gotoIJKVideo(Context context, String url) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(DATA,new VideoBean(url.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Adds the whole playlist under BUNDLE_VIDEOS and the position under INDEX. The list is cast
     * to Serializable, so it must be a Serializable implementation such as ArrayList. url is still
     * trimmed and therefore must not be null.
     */
    public static void gotoIJKVideo(Context context, String url, List<SimulationVideoBean> videos, int index) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(DATA,new VideoBean(url.trim()));
        intent.putExtra(BUNDLE_VIDEOS, (Serializable) videos);
        intent.putExtra(INDEX, index);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Both ids are Strings here. lessonId goes under LESSON_ID ("teach_lesson_id"), not LESSONID.
     */
    public static void gotoPrePareVideoListActivity(Context context, String classId, String lessonId) {
        Intent intent = new Intent(context, ClassVideoListActivity.class);
        intent.putExtra(LESSON_ID, lessonId);
        intent.putExtra(CLASSID, classId);
        context.startActivity(intent);
    }

    public static void gotoClassProcess(Context context, int classId) {
        Intent intent = new Intent(context, ClassProcessActivity.class);
        intent.putExtra(CLASSID, classId);
        context.startActivity(intent);
    }

    public static void gotoPushMessage(Activity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The lesson id goes under LESSONSID, which is "lesson_id".
     */
    public static void gotoDynamicInteraction(Activity activity, int lessonId) {
        Intent intent = new Intent(activity,DynamicInteractionActivity.class);
        intent.putExtra(LESSONSID,lessonId);
        activity.startActivity(intent);
    }

    /**
     * Mixes literal keys with one constant. type (a String), "needRecover" and "interactionType"
     * are literal keys, while interact_type goes under INTERACT_TYPE ("interact_type").
     * interactionType and interact_type are therefore two separate int extras.
     */
    public static void gotoStartEnInteraction(Activity activity, int teach_lesson_id, String type, boolean needRecover, int interactionType,int interact_type) {
        Intent intent = new Intent(activity, StartEnInteractionActivity.class);
        intent.putExtra("teach_lesson_id", teach_lesson_id);
        intent.putExtra("type", type);
        intent.putExtra("needRecover", needRecover);
        intent.putExtra("interactionType", interactionType);
        intent.putExtra(INTERACT_TYPE, interact_type);
        activity.startActivity(intent);
    }

    /**
     * The lesson id goes under LESSONSID ("lesson_id") here, whereas the bundle-based interaction
     * launchers below use LESSON_ID ("teach_lesson_id").
     */
    public static void gotoOralInstruction(Activity activity, int teach_lesson_id, int boundCount) {
        Intent intent = new Intent(activity, OralInstructionActivity.class);
        intent.putExtra(LESSONSID, teach_lesson_id);
        intent.putExtra(BOUND_COUNT, boundCount);
        activity.startActivity(intent);
    }

    /**
     * Packs the lesson id, a kind code and the progress bean into one Bundle stored under DATA, so
     * the receiver retrieves them with getBundleExtra(DATA). INTERACT_TYPE sits outside that
     * bundle as a top-level extra.
     */
    public static void gotoChoiceProblem(Activity activity, int teachLessonId, InteractionProgressBean.InteractionDataBean bean, int interactType) {
        Intent intent = new Intent(activity, InteractionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(LESSON_ID, teachLessonId);
        // The four launchers that target InteractionActivity differ only in this String code: "1"
        // here, "2" in gotoBooleanProblem, "3" in gotoAverageRedEnvelope and "4" in
        // gotoLuckRedEnvelope. The code is a String, not an int.
        bundle.putString("type", "1");
        bundle.putSerializable(DATA, bean);
        intent.putExtra(DATA, bundle);
        intent.putExtra(INTERACT_TYPE, interactType);
        activity.startActivity(intent);
    }

    /**
     * Same bundle layout as gotoChoiceProblem, with the kind code "2".
     */
    public static void gotoBooleanProblem(Activity activity, int teachLessonId, InteractionProgressBean.InteractionDataBean bean, int interactType) {
        Intent intent = new Intent(activity, InteractionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(LESSON_ID, teachLessonId);
        bundle.putString("type", "2");
        bundle.putSerializable(DATA, bean);
        intent.putExtra(DATA, bundle);
        intent.putExtra(INTERACT_TYPE, interactType);
        activity.startActivity(intent);
    }

    /**
     * Same bundle layout as gotoChoiceProblem, with the kind code "3".
     */
    public static void gotoAverageRedEnvelope(Activity activity, int teachLessonId, InteractionProgressBean.InteractionDataBean bean, int interactType) {
        Intent intent = new Intent(activity, InteractionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(LESSON_ID, teachLessonId);
        bundle.putString("type", "3");
        bundle.putSerializable(DATA, bean);
        intent.putExtra(DATA, bundle);
        intent.putExtra(INTERACT_TYPE, interactType);
        activity.startActivity(intent);
    }

    /**
     * Same bundle layout as gotoChoiceProblem, with the kind code "4".
     */
    public static void gotoLuckRedEnvelope(Activity activity, int teachLessonId, InteractionProgressBean.InteractionDataBean bean, int interactType) {
        Intent intent = new Intent(activity, InteractionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(LESSON_ID, teachLessonId);
        bundle.putString("type", "4");
        bundle.putSerializable(DATA, bean);
        intent.putExtra(DATA, bundle);
        intent.putExtra(INTERACT_TYPE, interactType);
        activity.startActivity(intent);
    }

    /**
     * Same bundle layout, but sent to FortuneWheelActivity, and the bundle has no "type" entry.
     */
    public static void gotoWheel(Activity activity, int teachLessonId, InteractionProgressBean.InteractionDataBean bean, int interactType) {
        Intent intent = new Intent(activity, FortuneWheelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(LESSON_ID, teachLessonId);
        bundle.putSerializable(DATA, bean);
        intent.putExtra(DATA, bundle);
        intent.putExtra(INTERACT_TYPE, interactType);
        activity.startActivity(intent);
    }

    /**
     * The interaction kind uses the literal key "interaction_type", which is neither INTERACT_TYPE
     * nor the "interactionType" key used by gotoStartEnInteraction.
     */
    public static void gotoGlory(Activity activity, int teach_lesson_id, int interactionType, boolean needRecover) {
        Intent intent = new Intent(activity, GloryActivity.class);
        intent.putExtra(LESSON_ID, teach_lesson_id);
        intent.putExtra("interaction_type", interactionType);
        intent.putExtra("needRecover", needRecover);
        activity.startActivity(intent);
    }

    /**
     * Writes four int ids, each under its own key: org lesson, live lesson, teach lesson
     * (LESSON_ID) and class.
     */
    public static void gotoHonor(Context context, int classId, int orgLessonId, int teachLessonId, int liveLessonId) {
        Intent intent = new Intent(context, HonorActivity.class);
        intent.putExtra(KEY_ORG_LESSON_ID, orgLessonId);
        intent.putExtra(KEY_LIVE_LESSON_ID, liveLessonId);
        intent.putExtra(LESSON_ID, teachLessonId);
        intent.putExtra(CLASSID, classId);
        context.startActivity(intent);
    }

    /**
     * Sends gotoHonor's four ids plus the student id and the alreadyInteracted int under
     * HONOR_STATUS ("already_interacted").
     */
    public static void gotoChangeHonor(Context context, int alreadyInteracted, int studentId, int classId, int orgLessonId, int teachLessonId, int liveLessonId) {
        Intent intent = new Intent(context, ChangeHonorStudentActivity.class);
        intent.putExtra(KEY_ORG_LESSON_ID, orgLessonId);
        intent.putExtra(KEY_LIVE_LESSON_ID, liveLessonId);
        intent.putExtra(LESSON_ID, teachLessonId);
        intent.putExtra(CLASSID, classId);
        intent.putExtra(STUDENT_ID, studentId);
        intent.putExtra(HONOR_STATUS, alreadyInteracted);
        context.startActivity(intent);
    }

    /**
     * 学生信息主页界面
     * @param context
     * @param studentId
     */
    public static void gotoPersonHomePage(Context context, int classId, int studentId, String studentAvatar, String studentName, String studentTel) {
        // A null avatar, name or phone is replaced by "", so these three extras are always present
        // and never null on the receiving side.
        Intent intent = new Intent(context, StuHomePageActivity.class);
        intent.putExtra(STUDENT_ID, studentId);
        intent.putExtra(CLASSID, classId);
        intent.putExtra(STUDENT_AVATAR, studentAvatar == null? "" : studentAvatar);
        intent.putExtra(STUDENT_NAME, studentName == null? "" : studentName);
        intent.putExtra(STUDENT_TEL, studentTel == null? "" : studentTel);
        context.startActivity(intent);
    }

    /**
     * As in gotoLessonPlan, the list must be an ArrayList. The lessonId argument is stored under
     * KEY_ORG_LESSON_ID.
     */
    public static void gotoUploadPlanLesson(Context context, int baseClassId, int lessonId, List<String> urls, String keyUploadContent) {
        Intent intent = new Intent(context, ClassPicUploadActivity.class);
        intent.putExtra(KEY_ORG_LESSON_ID, lessonId);
        intent.putExtra(KEY_BASE_CLASSID, baseClassId);
        intent.putExtra(KEY_UPLOAD_CONTENT, keyUploadContent);
        intent.putStringArrayListExtra(URL, (ArrayList<String>) urls);
        context.startActivity(intent);
    }

    /**
     * Sends the title, the MasterPrepStep under DATA and the teach lesson id under LESSON_ID.
     */
    public static void goPrepareMaster(Context context, int teachLessonId, String title, PrepareSteps.MasterPrepStep step) {
        Intent intent = new Intent(context, PrepareMasterActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(DATA, step);
        intent.putExtra(LESSON_ID, teachLessonId);
        context.startActivity(intent);
    }

    /**
     * Same three-extra shape as goPrepareMaster: LESSON_ID, TITLE and the CourseWareBean under
     * DATA.
     */
    public static void gotoCourseWare(Context context, int teachLessonId, String title, CourseWareBean bean) {
        Intent intent = new Intent(context, CourseWareActivity.class);
        intent.putExtra(LESSON_ID, teachLessonId);
        intent.putExtra(TITLE, title);
        intent.putExtra(DATA, bean);
        context.startActivity(intent);
    }

    /**
     * The auth result goes into a Bundle under "bean", and putExtras merges that bundle into the
     * intent's extras. It therefore reads back as a top-level "bean" extra next to "page".
     */
    public static void gotoChangeOrgActivity(Context context, int page, AuthResultBean authResultBean) {
        Intent changeOrgIntent = new Intent(context, ChangeOrgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", authResultBean);
        changeOrgIntent.putExtra("page",page);
        changeOrgIntent.putExtras(bundle);
        context.startActivity(changeOrgIntent);
    }

    /**
     * The ids stay Strings here, while gotoLessonDetail1vNActivity parses the same kind of
     * arguments into numbers.
     */
    public static void gotoLessonDetailActivity(Context context, String lessonId, String classId) {
        Intent intent = new Intent(context, LessonDetailActivity.class);
        intent.putExtra(KEY_ORG_LESSON_ID, lessonId);
        intent.putExtra(CLASSID, classId);
        context.startActivity(intent);
    }

    /**
     * Integer.valueOf parses both strings, so "305" becomes 305 and the receiver gets numeric
     * extras. A null or non-numeric string throws NumberFormatException here, and nothing starts.
     */
    public static void gotoLessonDetail1vNActivity(Context context,String lessonId,String classId){
        Intent intent = new Intent(context, LessonDetail1vNActivity.class);
        intent.putExtra(KEY_ORG_LESSON_ID,Integer.valueOf(lessonId));
        intent.putExtra(CLASSID,Integer.valueOf(classId));
        context.startActivity(intent);
    }

    public static void gotoUnMarkActivity(Context context) {
        Intent intent = new Intent(context, UnMarkClassActivity.class);
        context.startActivity(intent);
    }

    /**
     * The live class id goes under LIVE_ORG_CLASS_ID, not CLASSID.
     */
    public static void gotoClassDetail(Context context, int liveClassId) {
        Intent intent = new Intent(context, ClassDetailActivity.class);
        intent.putExtra(LIVE_ORG_CLASS_ID, liveClassId);
        context.startActivity(intent);
    }

    /**
     * The caller's string is passed unchanged under DATA.
     */
    public static void gotoForgetPassword(Activity activity,String data) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra(DATA,data);
        activity.startActivity(intent);
    }

    /**
     * Reads the first element, so an empty list throws IndexOutOfBoundsException. The list travels
     * under KEY_URLS after a cast to Serializable.
     */
    public static void gotoVideoListActivity(Context context, String title, List<SimulationVideoBean> videos) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(KEY_URLS, (Serializable) videos);
        // TextUtils.isEmpty treats null and "" alike. A first video with either value leaves
        // "showMenu" unset, and any other thumbnail sets it to true.
        if (!TextUtils.isEmpty(videos.get(0).getThumbUrl()))
            intent.putExtra("showMenu", true);
        context.startActivity(intent);
    }

    /**
     * orgClassId is a String here; see the note on ORG_CLASS_ID.
     */
    public static void gotoClassTrends(Context context, String orgClassId) {
        Intent intent = new Intent(context, ClassTrendsListActivity.class);
        intent.putExtra(ORG_CLASS_ID, orgClassId);
        context.startActivity(intent);
    }

    public static void gotoDictationList(Context context,String orgClassId) {
        Intent intent = new Intent(context, DictationListActivity.class);
        intent.putExtra(ORG_CLASS_ID, orgClassId);
        context.startActivity(intent);
    }

    /**
     * Both the class name and the org class id are Strings.
     */
    public static void gotoTeachLessonTask(Context context, String className, String orgClassId) {
        Intent intent = new Intent(context, TeachLessonTaskActivity.class);
        intent.putExtra(ORG_CLASS_ID, orgClassId);
        intent.putExtra(CLASS_NAME, className);
        context.startActivity(intent);
    }

    /**
     * This form sends no INDEX.
     */
    public static void gotoCreateTrends(Context context, String orgClassId) {
        Intent intent = new Intent(context, CreateTrendsActivity.class);
        intent.putExtra(ORG_CLASS_ID, orgClassId);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above with INDEX added.
     */
    public static void gotoCreateTrends(Context context, String orgClassId, int index) {
        Intent intent = new Intent(context, CreateTrendsActivity.class);
        intent.putExtra(ORG_CLASS_ID, orgClassId);
        intent.putExtra(INDEX, index);
        context.startActivity(intent);
    }

    /**
     * isRemote is sent as an int under "remote". The trends bean goes through a merged Bundle
     * under "diarys", so it reads back as a top-level extra.
     */
    public static void gotoClassTrendsDetail(Context context, int isRemote, ClassTrendsBean bean) {
        Intent intent = new Intent(context, ClassTrendsDetailActivity.class);
        intent.putExtra("remote", isRemote);
        Bundle bundle = new Bundle();
        bundle.putSerializable("diarys", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The student's display name travels under TITLE, and the org lesson id under
     * KEY_ORG_LESSON_ID.
     */
    public static void gotoDictionMark(Context context, int classId, int liveId, int studentId, int orgLessonId, String name) {
        Intent intent = new Intent(context, DictationMarkActivity.class);
        intent.putExtra(CLASSID, classId);
        intent.putExtra(LIVEID, liveId);
        intent.putExtra(KEY_ORG_LESSON_ID, orgLessonId);
        intent.putExtra(STUDENT_ID, studentId);
        intent.putExtra(TITLE, name);
        context.startActivity(intent);
    }

    /**
     * Adds INDEX to the extras of the overload above.
     */
    public static void gotoDictionMark(Context context, int classId, int liveId, int studentId, int orgLessonId, int index, String name) {
        Intent intent = new Intent(context, DictationMarkActivity.class);
        intent.putExtra(CLASSID, classId);
        intent.putExtra(LIVEID, liveId);
        intent.putExtra(KEY_ORG_LESSON_ID, orgLessonId);
        intent.putExtra(STUDENT_ID, studentId);
        intent.putExtra(INDEX, index);
        intent.putExtra(TITLE, name);
        context.startActivity(intent);
    }

    /**
     * Sends only the class and live ids, with no title or index.
     */
    public static void gotoDictationStudent(Context context, int classId, int liveId) {
        Intent intent = new Intent(context, DictationStudentActivity.class);
        intent.putExtra(CLASSID, classId);
        intent.putExtra(LIVEID, liveId);
        context.startActivity(intent);
    }

    /**
     * Adds TITLE and INDEX to the two ids.
     */
    public static void gotoDictationStudent(Context context, int classId, int liveId, int index, String title) {
        Intent intent = new Intent(context, DictationStudentActivity.class);
        intent.putExtra(CLASSID, classId);
        intent.putExtra(LIVEID, liveId);
        intent.putExtra(TITLE, title);
        intent.putExtra(INDEX, index);
        context.startActivity(intent);
    }

    /**
     * The raw string goes under DATA.
     */
    public static void gotoVideoPortrait(Context context, String data) {
        Intent intent = new Intent(context, VideoPortraitActivity.class);
        intent.putExtra(DATA, data);
        context.startActivity(intent);
    }

    /**
     * The ArrayList resolves to putExtra's Serializable overload, so every element must be
     * serializable for the intent to be delivered. history is a boolean under the literal key
     * "history".
     */
    public static void gotoAttendanceLesson(Context context, int classId, boolean history, ArrayList<AttendanceLessonBean.ListBean> lessonBeans) {
        Intent intent = new Intent(context, AttendanceLessonActivity.class);
        intent.putExtra(CLASSID, classId);
        intent.putExtra("history", history);
        intent.putExtra("lessons", lessonBeans);
        context.startActivity(intent);
    }

    public static void gotoManagerStudentList(Context context) {
        Intent intent = new Intent(context, ManagerStudentActivity.class);
        context.startActivity(intent);
    }

    /**
     * studentId is a String here, whereas gotoPersonHomePage writes STUDENT_ID as an int. The
     * potential-student flag uses the literal key "isPotential".
     */
    public static void gotoMainStudentInfo(Context context, String studentId, boolean isPotentialStudent, String studentName) {
        Intent intent = new Intent(context, MainStudentPageActivity.class);
        intent.putExtra(STUDENT_ID, studentId);
        intent.putExtra("isPotential", isPotentialStudent);
        intent.putExtra(STUDENT_NAME, studentName);
        context.startActivity(intent);
    }

    public static void gotoClassInteracion(Context context) {
        Intent intent = new Intent(context, ClassInteractionActivity.class);
        context.startActivity(intent);
    }

    public static void gotoClassList(Context context) {
        Intent intent = new Intent(context, GradeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The follower string uses the literal key "follower"; the ids use the shared keys.
     */
    public static void gotoTrackStudentEditActivity(Context context,String studentId, String studentName,String follower) {
        Intent intent = new Intent(context, TrackStudentEditActivity.class);
        intent.putExtra(STUDENT_ID, studentId);
        intent.putExtra(STUDENT_NAME, studentName);
        intent.putExtra("follower", follower);
        context.startActivity(intent);
    }

    public static void gotoManageErpClass(Context context){
        Intent intent = new Intent(context, ManageClassActivity.class);
        context.startActivity(intent);
    }

    /**
     * The bean goes under ERP_CLASS_DETAIL, the same key gotoClassChangeTimeActivity uses.
     */
    public static void gotoErpClassDetail(Context context, ErpClassListResponseBean.LiveOrgClassDetailBean bean) {
        Intent intent = new Intent(context, ErpClassDetailActvity.class);
        intent.putExtra(ERP_CLASS_DETAIL, bean);
        context.startActivity(intent);
    }

    public static void gotoErpAttendanceList(Context context) {
        Intent intent = new Intent(context, ErpAttendanceListActivity.class);
        context.startActivity(intent);
    }

    /**
     * setClass on an empty Intent has the same effect as the two-argument constructor used
     * elsewhere.
     */
    public static void gotoSearchStudent(Context context){
        Intent intent = new Intent();
        intent.setClass(context, SearchStudentActivity.class);
        context.startActivity(intent);
    }

    public static void gotoSearchClass(Context context){
        Intent intent = new Intent();
        intent.setClass(context, SearchClassActivity.class);
        context.startActivity(intent);
    }

    /**
     * Casts the context to Activity to start for a result with request code 1002, so a context
     * that is not an activity throws ClassCastException. gotoTransferLesson and
     * gotoLessonStudentActivity use the same code 1002, so a caller cannot tell these results
     * apart by code alone.
     */
    public static void gotoSearchSupple(Context context){
        Intent intent = new Intent();
        intent.setClass(context, SearchSuppleActivity.class);
        ((Activity)context).startActivityForResult(intent,1002);
    }

    public static void gotoTeachAttendanceList(Context context) {
        Intent intent = new Intent(context, TeachAttendanceActivity.class);
        context.startActivity(intent);
    }

    /**
     * orgClassId is an int here, unlike the String written by the other ORG_CLASS_ID launchers.
     */
    public static void gotoTeachclassTask(Context context, int orgClassId) {
        Intent intent = new Intent(context, TeachClassTaskActivity.class);
        intent.putExtra(ORG_CLASS_ID, orgClassId);
        context.startActivity(intent);
    }

    public static void gotoTransferClass(Context context){
        Intent intent = new Intent(context, TransferClassActivity.class);
        context.startActivity(intent);
    }

    public static void gotoSearchTransferStudent(Context context){
        Intent intent = new Intent(context, SearchTransferActivity.class);
        context.startActivity(intent);
    }

    public static void gotoEducationClassRecord(Context context){
        Intent intent = new Intent();
        intent.setClass(context, EducationClassRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller chooses the request code and must match it in its own onActivityResult.
     */
    public static void gotoSelectDateActivity(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectDateActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

   /**
    * Targets InteractionBindActivity. The lesson id goes under LESSON_ID and classType under
    * ATTENDANCE_TYPE.
    */
   public static void gotoAttendanceDetail(Context context, int lessonId, int classType) {
       Intent intent = new Intent(context, InteractionBindActivity.class);
       intent.putExtra(LESSON_ID, lessonId);
       intent.putExtra(ATTENDANCE_TYPE, classType);
       context.startActivity(intent);
   }

    public static void gotoLookTableClass(FragmentActivity activity) {
        Intent intent = new Intent(activity, LookTableActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Writes the same LESSON_ID and INTERACT_TYPE pair as gotoMvp and gotoRollCall.
     */
    public static void gotoScoreboard(Context context, int lessonId, int interactType) {
        Intent intent = new Intent(context, ScoreboardActivity.class);
        intent.putExtra(LESSON_ID, lessonId);
        intent.putExtra(INTERACT_TYPE, interactType);
        context.startActivity(intent);
    }

    /**
     * The record list goes into a Bundle under KEY_URLS that is merged into the intent, so it
     * reads back as a top-level KEY_URLS extra.
     */
    public static void gotoVdRecordVideoActivity(Context context, ArrayList<StepsButtonBean.LessonRepeatRecordBean.ContentBean.RepeatRecordBean> videos) {
        Intent videoIntent = new Intent(context, VdRecordListActivity.class);
        Bundle videoBundle = new Bundle();
        videoBundle.putSerializable(KEY_URLS,videos);
        videoIntent.putExtras(videoBundle);
        context.startActivity(videoIntent);
    }

    /**
     * Writes the same LESSON_ID and INTERACT_TYPE pair as gotoScoreboard.
     */
    public static void gotoMvp(Context context, int lessonId, int interactType) {
        Intent intent = new Intent(context, ClassMvpActivity.class);
        intent.putExtra(LESSON_ID, lessonId);
        intent.putExtra(INTERACT_TYPE, interactType);
        context.startActivity(intent);
    }

    /**
     * The parameters come in the order campusId then classType; gotoChangeTeacher takes these two
     * the other way round, so swapped int arguments still compile. classType is stored under TYPE.
     */
    public static void gotoChangeClass(Context context, int campusId, int classType, int classId, String className, String roomName) {
        Intent intent = new Intent(context, ChangeClassActivity.class);
        intent.putExtra(CLASSID, classId);
        intent.putExtra(CLASS_NAME, className);
        intent.putExtra(ROOM_NAME, roomName);
        intent.putExtra(CAMPUS_ID, campusId);
        intent.putExtra(TYPE, classType);
        context.startActivity(intent);
    }

    /**
     * classType comes before campusId here. The teacher name goes under TEACHER_NAME in place of
     * the room name.
     */
    public static void gotoChangeTeacher(Context context, int classType, int campusId, int classId, String className, String teacherName) {
        Intent intent = new Intent(context, ChangeTeacherActivity.class);
        intent.putExtra(CLASSID, classId);
        intent.putExtra(CLASS_NAME, className);
        intent.putExtra(TEACHER_NAME, teacherName);
        intent.putExtra(CAMPUS_ID, campusId);
        intent.putExtra(TYPE, classType);
        context.startActivity(intent);
    }

    /**
     * Uses the same Activity cast and request code 1002 as gotoSearchSupple; the bean goes under
     * DATA.
     */
    public static void gotoTransferLesson(Context context, SuppleListBean.DataBean bean) {
        Intent intent = new Intent(context, TransferLessonActivity.class);
        intent.putExtra(DATA, bean);
        ((Activity)context).startActivityForResult(intent, 1002);
    }

    public static void gotoStudentChangeClass(Context context) {
        Intent intent = new Intent(context, ChangeClassStuListActivity.class);
        context.startActivity(intent);
    }

    public static void gotoSuppleLessonActivity(Context context){
        Intent intent = new Intent(context, SuppleLessonActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses the same Activity cast, request code 1002 and DATA key as gotoTransferLesson, but
     * targets LessonStudentActivity.
     */
    public static void gotoLessonStudentActivity(Context context,SuppleListBean.DataBean bean){
        Intent intent = new Intent(context, LessonStudentActivity.class);
        intent.putExtra(DATA, bean);
        ((Activity)context).startActivityForResult(intent, 1002);
    }

    public static void gotoHistoryChangeClassStuList(Context context) {
        Intent intent = new Intent(context, HistoryChangeClassStuActivity.class);
        context.startActivity(intent);
    }

    public static void gotoSearchChangeClassStuActivity(Context context) {
        Intent intent = new Intent(context, SearchChangeClassStuActivity.class);
        context.startActivity(intent);
    }

    public static void gotoSearchHistoryChangeClassStuActivity(Context context) {
        Intent intent = new Intent(context, SearchHistoryChangeClassStuActivity.class);
        context.startActivity(intent);
    }

    /**
     * The tag argument is stored under the literal key "position".
     */
    public static void gotoClassChangeTimeActivity(Activity activity, ErpClassListResponseBean.LiveOrgClassDetailBean data, int tag){
        Intent intent = new Intent(activity, ClassChangeTimeActivity.class);
        intent.putExtra("position", tag);
        intent.putExtra(ERP_CLASS_DETAIL, data);
        activity.startActivity(intent);
    }

    public static void gotoAboutMe(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * lessonId is a String under KEY_ORG_LESSON_ID here, while the evaluation and preview
     * launchers write that key as an int.
     */
    public static void gotoTaskDetail(Context context, String lessonId, String orgClassId, int index) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra(KEY_ORG_LESSON_ID, lessonId);
        intent.putExtra(ORG_CLASS_ID, orgClassId);
        intent.putExtra(INDEX, index);
        context.startActivity(intent);
    }

    /**
     * Writes the same LESSON_ID and INTERACT_TYPE pair as gotoScoreboard.
     */
    public static void gotoRollCall(Context context, int lessonId, int interactType) {
        Intent intent = new Intent(context, RandomNameAnswerActivity.class);
        intent.putExtra(LESSON_ID, lessonId);
        intent.putExtra(INTERACT_TYPE, interactType);
        context.startActivity(intent);
    }

    public static void gotoUnPreparedLessonListActivity(Context context) {
        Intent intent = new Intent(context, UnPreparedLessonListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The org lesson id is an int under KEY_ORG_LESSON_ID; gotoEvaluateAfterClassActivity sends
     * the same extra to a different screen.
     */
    public static void gotoEvaluateAfterClassEditActivity(Context context, int orgLessonId) {
        Intent intent = new Intent(context, EvaluateEditAfterClassActivity.class);
        intent.putExtra(KEY_ORG_LESSON_ID, orgLessonId);
        context.startActivity(intent);
    }

    public static void gotoEvaluateAfterClassActivity(Context context, int orgLessonId) {
        Intent intent = new Intent(context, EvaluateAfterClassActivity.class);
        intent.putExtra(KEY_ORG_LESSON_ID, orgLessonId);
        context.startActivity(intent);
    }

    /**
     * The version is an int under the literal key "policy_version".
     */
    public static void gotoPolicyRectifyActivity(Context context, int policyVersion) {
        Intent intent = new Intent(context, PolicyRectifyActivity.class);
        intent.putExtra("policy_version", policyVersion);
        context.startActivity(intent);
    }

    public static void gotoSecurityCenterActivity(Context context) {
        Intent intent = new Intent(context, SecurityCenterActivity.class);
        context.startActivity(intent);
    }

    public static void gotoSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void gotoEducationHomeActivity(Context context) {
        Intent intent = new Intent(context, EducationHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * lessonId is a String under KEY_ORG_LESSON_ID, and the int type goes under the literal key
     * "button_type".
     */
    public static void gotoSeeExplanationActivity(Context context, String lessonId, int type) {
        Intent intent = new Intent(context, SeeExplanationActivity.class);
        intent.putExtra(KEY_ORG_LESSON_ID, lessonId);
        intent.putExtra("button_type", type);
        context.startActivity(intent);
    }

    /**
     * The QRLessonBean goes under DATA, the same key the QR launchers use.
     */
    public static void gotoSimulationClassActivity(Context context, QRLessonBean bean) {
        Intent intent = new Intent(context, SimulationClassActivity.class);
        intent.putExtra(DATA, bean);
        context.startActivity(intent);
    }

    /**
     * orgLessonId goes under DATA rather than KEY_ORG_LESSON_ID, and courseType goes under
     * COURSE_TYPE.
     */
    public static void gotoCourseMaterial(Context context, int orgLessonId, int courseType) {
        Intent intent = new Intent(context, CourseMaterialActivity.class);
        intent.putExtra(DATA, orgLessonId);
        intent.putExtra(COURSE_TYPE, courseType);
        context.startActivity(intent);
    }

    /**
     * The org lesson id is an int under KEY_ORG_LESSON_ID.
     */
    public static void gotoPreviewTvList(Context context, int orgLessonId) {
        Intent intent = new Intent(context, StudyTvActivity.class);
        intent.putExtra(KEY_ORG_LESSON_ID, orgLessonId);
        context.startActivity(intent);
    }

}
