/*
 * Declares the teacher app's REST endpoints as a Retrofit interface. Retrofit builds the
 * implementation from the annotations and maps each call's arguments to query parameters, headers
 * or a converted request body. Most methods return an RxJava 1 Observable of a BaseResultEntity
 * envelope whose type argument is the expected payload, and no request is made until that
 * Observable is subscribed. Paths with a leading slash resolve from the host root of the base URL,
 * while the others are appended to the base URL's own path. Several methods share one path and
 * differ only in parameters or in how the reply is decoded.
 */
package com.mimeria.teacher.entity;

import com.mimeria.talnet.api.BaseResultEntity;
import com.mimeria.teacher.clazz.continuereport.bean.CourseMaterialBean;
import com.mimeria.teacher.clazz.newclassdetail.NewClassDetailBean;
import com.mimeria.teacher.coach.InterPercentageBean;
import com.mimeria.teacher.entity.api.LessonStepReportBean;
import com.mimeria.teacher.entity.model.AIBestSelectBean;
import com.mimeria.teacher.entity.model.AISimulationClassBean;
import com.mimeria.teacher.entity.model.AbsenceStudentBean;
import com.mimeria.teacher.entity.model.AfterClassEvaluateRequest;
import com.mimeria.teacher.entity.model.AiRoomOnlineBean;
import com.mimeria.teacher.entity.model.AllLessonsListBean;
import com.mimeria.teacher.entity.model.AnswerTagsBean;
import com.mimeria.teacher.entity.model.AttendanceLessonBean;
import com.mimeria.teacher.entity.model.AttendanceListBean;
import com.mimeria.teacher.entity.model.AuthBean;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.entity.model.BeikeDataResponse;
import com.mimeria.teacher.entity.model.ChangeHonorStudentBean;
import com.mimeria.teacher.entity.model.ChangePassBean;
import com.mimeria.teacher.entity.model.ClassAttendanceBean;
import com.mimeria.teacher.entity.model.ClassDetailBean;
import com.mimeria.teacher.entity.model.ClassLessonsListBean;
import com.mimeria.teacher.entity.model.ClassListBeanV2;
import com.mimeria.teacher.entity.model.ClassProcessBean;
import com.mimeria.teacher.entity.model.ClassSalaryDetailBean;
import com.mimeria.teacher.entity.model.ClassTrendsBean;
import com.mimeria.teacher.entity.model.ClassUploadPicBean;
import com.mimeria.teacher.entity.model.ClassVideoBean;
import com.mimeria.teacher.entity.model.ClassmateResultBean;
import com.mimeria.teacher.entity.model.CodeLoginBean;
import com.mimeria.teacher.entity.model.CorrectHomeworkRequestBean;
import com.mimeria.teacher.entity.model.Course1vNBean;
import com.mimeria.teacher.entity.model.CourseWareBean;
import com.mimeria.teacher.entity.model.DictationLessonListBean;
import com.mimeria.teacher.entity.model.DictationListBean;
import com.mimeria.teacher.entity.model.EnQuestionBean;
import com.mimeria.teacher.entity.model.EvaluateEditAfterClassBean;
import com.mimeria.teacher.entity.model.EvaluateRequestBean;
import com.mimeria.teacher.entity.model.EvaluateResultBean;
import com.mimeria.teacher.entity.model.EvaluateTeacherRequestBean;
import com.mimeria.teacher.entity.model.EvaluationListBean;
import com.mimeria.teacher.entity.model.FeedBackDetailBean;
import com.mimeria.teacher.entity.model.GetQrLoginStatusBean;
import com.mimeria.teacher.entity.model.GloryBean;
import com.mimeria.teacher.entity.model.GradeListBean;
import com.mimeria.teacher.entity.model.GradeTabBean;
import com.mimeria.teacher.entity.model.HomeworkBean;
import com.mimeria.teacher.entity.model.HomeworkLessonBeanV2;
import com.mimeria.teacher.entity.model.HomeworkStatusBean;
import com.mimeria.teacher.entity.model.HomeworkStudentBeanV3;
import com.mimeria.teacher.entity.model.HonorReasonTag;
import com.mimeria.teacher.entity.model.HonorStudentBean;
import com.mimeria.teacher.entity.model.ImUserBean;
import com.mimeria.teacher.entity.model.InteractBuridPointBean;
import com.mimeria.teacher.entity.model.InteractionItemBean;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.KejianBean;
import com.mimeria.teacher.entity.model.LastTeachLessonBean;
import com.mimeria.teacher.entity.model.LearningSituationBean;
import com.mimeria.teacher.entity.model.LearningSituationTabBean;
import com.mimeria.teacher.entity.model.LearningStudentListBean;
import com.mimeria.teacher.entity.model.LectureHomeWorkBean;
import com.mimeria.teacher.entity.model.LessonDetail1vNBean;
import com.mimeria.teacher.entity.model.LoginBean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.entity.model.MTSBean;
import com.mimeria.teacher.entity.model.MeMenu;
import com.mimeria.teacher.entity.model.MessageBean;
import com.mimeria.teacher.entity.model.MsCodeBean;
import com.mimeria.teacher.entity.model.MvpRequestBean;
import com.mimeria.teacher.entity.model.MvpStudentBean;
import com.mimeria.teacher.entity.model.OSSResult;
import com.mimeria.teacher.entity.model.OSSTokenRequest;
import com.mimeria.teacher.entity.model.OralListBean;
import com.mimeria.teacher.entity.model.OralStartInteractionBean;
import com.mimeria.teacher.entity.model.OrgStudentBean;
import com.mimeria.teacher.entity.model.PhoenixAIQrConfirmRequest;
import com.mimeria.teacher.entity.model.PhoenixAIQrConfirmResult;
import com.mimeria.teacher.entity.model.PhoenixAIQrRequest;
import com.mimeria.teacher.entity.model.PhoenixQrConfirmRequest;
import com.mimeria.teacher.entity.model.PhoenixQrResultBean;
import com.mimeria.teacher.entity.model.PhoenixTeacherAIQrConfirmResult;
import com.mimeria.teacher.entity.model.PhoenixTeacherAIQrRequest;
import com.mimeria.teacher.entity.model.PolicyBean;
import com.mimeria.teacher.entity.model.PrepareHomeBean;
import com.mimeria.teacher.entity.model.PrepareInteractionBean;
import com.mimeria.teacher.entity.model.PrepareSevenBean;
import com.mimeria.teacher.entity.model.PreviewTvBean;
import com.mimeria.teacher.entity.model.PreviewTvRequestBean;
import com.mimeria.teacher.entity.model.PushAttendanceRequestBean;
import com.mimeria.teacher.entity.model.PushLoginBean;
import com.mimeria.teacher.entity.model.PushLogoutBean;
import com.mimeria.teacher.entity.model.QABean;
import com.mimeria.teacher.entity.model.QrScannerStatusBean;
import com.mimeria.teacher.entity.model.ReadStatusBean;
import com.mimeria.teacher.entity.model.RecentDayLessonBeanV2;
import com.mimeria.teacher.entity.model.RequestVideoBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.entity.model.ScheduleResultBean;
import com.mimeria.teacher.entity.model.ScoreboardStudentBean;
import com.mimeria.teacher.entity.model.SeeExplanationBean;
import com.mimeria.teacher.entity.model.SetNewPhoneBean;
import com.mimeria.teacher.entity.model.SetPortraitRequestBean;
import com.mimeria.teacher.entity.model.ShareReportRequest;
import com.mimeria.teacher.entity.model.SignInfo;
import com.mimeria.teacher.entity.model.SignResult;
import com.mimeria.teacher.entity.model.StartEnInteractionBean;
import com.mimeria.teacher.entity.model.StartInteractionBean;
import com.mimeria.teacher.entity.model.StartInteractionResponseBean;
import com.mimeria.teacher.entity.model.StartInteractionResultBean;
import com.mimeria.teacher.entity.model.StopInteractionBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;
import com.mimeria.teacher.entity.model.StudentHomePageBean;
import com.mimeria.teacher.entity.model.StudentReportBean;
import com.mimeria.teacher.entity.model.SubmitAttendanceBean;
import com.mimeria.teacher.entity.model.SubmitFeedBackBean;
import com.mimeria.teacher.entity.model.SubmitHonorBean;
import com.mimeria.teacher.entity.model.SubmitQABean;
import com.mimeria.teacher.entity.model.SubmitQAResponseBean;
import com.mimeria.teacher.entity.model.SubmitScoreBoardBean;
import com.mimeria.teacher.entity.model.TaskDetailEntity;
import com.mimeria.teacher.entity.model.TaskReportBean;
import com.mimeria.teacher.entity.model.TeachClassTaskBean;
import com.mimeria.teacher.entity.model.TeachLessonTaskBean;
import com.mimeria.teacher.entity.model.TeacherSalaryListBean;
import com.mimeria.teacher.entity.model.TodayClassBean;
import com.mimeria.teacher.entity.model.TrendsResultBean;
import com.mimeria.teacher.entity.model.UnPrepareTeachBean;
import com.mimeria.teacher.entity.model.UnbindStudentBean;
import com.mimeria.teacher.entity.model.UnmarkClassBean;
import com.mimeria.teacher.entity.model.UploadLessonPlanBean;
import com.mimeria.teacher.entity.model.VerifyCodeBean;
import com.mimeria.teacher.entity.model.VersionCheckBean;
import com.mimeria.teacher.entity.model.VersionCheckRequestBean;
import com.mimeria.teacher.entity.model.WorkAdsBean;
import com.mimeria.teacher.entity.model.WorkPageBean;
import com.mimeria.teacher.entity.model.WorkPageUnFinishTask;
import com.mimeria.teacher.entity.model.erp.BuridPointBean;
import com.mimeria.teacher.entity.model.erp.ChangeClassBean;
import com.mimeria.teacher.entity.model.erp.ChangeTeacherBean;
import com.mimeria.teacher.entity.model.erp.DataBean;
import com.mimeria.teacher.entity.model.erp.EducationHomeBean;
import com.mimeria.teacher.entity.model.erp.EnterClassBean;
import com.mimeria.teacher.entity.model.erp.ErpAttendanceBean;
import com.mimeria.teacher.entity.model.erp.ErpAttendanceLessonBean;
import com.mimeria.teacher.entity.model.erp.ErpClassListResponseBean;
import com.mimeria.teacher.entity.model.erp.ErpClassTabBean;
import com.mimeria.teacher.entity.model.erp.ErpDenyRequestBean;
import com.mimeria.teacher.entity.model.erp.ErpLessonListResponseBean;
import com.mimeria.teacher.entity.model.erp.ErpLessonTabBean;
import com.mimeria.teacher.entity.model.erp.ErpStudentInfoBean;
import com.mimeria.teacher.entity.model.erp.ErpTabBean;
import com.mimeria.teacher.entity.model.erp.ErpTableListEntity;
import com.mimeria.teacher.entity.model.erp.FindStuClassChangeBean;
import com.mimeria.teacher.entity.model.erp.HistoryChangeClassStuBean;
import com.mimeria.teacher.entity.model.erp.LessonStudentBean;
import com.mimeria.teacher.entity.model.erp.LookTableDayResultBean;
import com.mimeria.teacher.entity.model.erp.MainStudentInfo;
import com.mimeria.teacher.entity.model.erp.ModifyClassRequestBean;
import com.mimeria.teacher.entity.model.erp.PeriodTimeBean;
import com.mimeria.teacher.entity.model.erp.StudentClassRecordBean;
import com.mimeria.teacher.entity.model.erp.SuppleListBean;
import com.mimeria.teacher.entity.model.erp.SuppleListRequestBean;
import com.mimeria.teacher.entity.model.erp.SupplyLessonRequestBean;
import com.mimeria.teacher.entity.model.erp.TrackRecordBean;
import com.mimeria.teacher.entity.model.erp.TrackStudentEditBean;
import com.mimeria.teacher.entity.model.erp.TransferLessonResponseBean;
import com.mimeria.teacher.interaction.classmidfeed.bean.ClassMidBean;
import com.mimeria.teacher.interaction.classmidfeed.bean.ClassMidRequest;
import com.mimeria.teacher.interaction.classmidfeed.bean.FeedBackListBean;
import com.mimeria.teacher.interaction.classmidfeed.bean.FeedBackRequest;
import com.mimeria.teacher.schedule.bean.ScheduleLessonBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Holds no state of its own. The base URL, body converter, call adapter and any shared headers
 * come from the Retrofit instance that creates it, so the same declarations can target whichever
 * host that instance is built for.
 */
public interface HttpService {

    /**
     * Posts the AuthBean as the request body and decodes the reply as AuthResultBean. codeLogin
     * and getUsers return that same payload type, so their results can be handled by one code
     * path.
     */
    @POST("auth")
    Observable<BaseResultEntity<AuthResultBean>> auth(@Body AuthBean bean);


    //微课备课发送日志
    @POST("teacher/prepare/video/report")
    Observable<BaseResultEntity<String>> doVideoReport(@Body RequestVideoBean body);


    // 获取视频签名token
    @POST("aliyun/mts/auth")
    Observable<BaseResultEntity<MTSBean>> mts(@Query("media_id") String media_id);

    //变更时的班级列表
    @GET("liveOrgClass/getLiveRoom")
    Observable<BaseResultEntity<ChangeClassBean>> changeClassList(@Query("type") int type, @Query("is_active") int is_active,
            @Query("name") String name);

    //根据老师名称搜索老师列表
    @GET("class/assistant")
    Observable<BaseResultEntity<List<ChangeTeacherBean>>> changeTeacherList(@Query("name") String name);

    //查询AI的教室列表
    @GET("phoenix/eduadmin/scene/listSceneTeacherApp")
    Observable<BaseResultEntity<List<ChangeTeacherBean>>> changeAITeacherList(@Query("name") String name,
            @Query("school_id") String school_id, @Query("brand") int brand, @Query("campus_id") int campus_id);

    //查询线下班的教室列表
    @GET("phoenix/room/list")
    Observable<BaseResultEntity<ChangeClassBean>> changeFaceToFaceClassList(@Query("type") int type,
            @Query("is_active") int is_active, @Query("page") int page, @Query("usage") int usage,
            @Query("key") String key, @Query("campus_id") int campus_id);


    //修改AI老师接口
    @POST("phoenix/eduadmin/class/modify_class_app")
    Observable<BaseResultEntity<List<String>>> modifyClassOrAITeacher(@Body ModifyClassRequestBean bean);

    //修改内容组老师接口
    @POST("phoenix/content/modify-class-app")
    Observable<BaseResultEntity<List<String>>> modifyContentTeacher(@Body ModifyClassRequestBean bean);

    //修改班级、修改线下班老师
    @POST("liveOrgClass/modifyClassApp")
    Observable<BaseResultEntity<List<String>>> modifyClassOrTeacher(@Query("class_id") int class_id,
            @Query("live_room_id") int live_room_id, @Query("scene_teacher_id") int scene_teacher_id);

    //最近已备课
    @GET("/teacher/recent-course")
    Observable<BaseResultEntity<List<RecentDayLessonBeanV2>>> getRecentCourse(@Query("delay_time") int delay_time);

    //备课状态
    @GET("/teacher/prepare/lesson_list")
    Observable<BaseResultEntity<List<PrepareSevenBean>>> getPrepareLessonList(@Query("status") String status);

    //未备课
    @GET("/teacher/prepare/lesson_list")
    Observable<BaseResultEntity<UnPrepareTeachBean>> getUnPrepareLessonList(@Query("status") String status,
            @Query("delay_time") String delay_time);

    //查询首页数据，最近已备课数等
    @GET("/teacher/first_page")
    Observable<BaseResultEntity<PrepareHomeBean>> getHomeData();

    //试听课备课--课件、视频
    @GET("teacher/prepare/video")
    Observable<BaseResultEntity<ClassVideoBean>> getPrepareVideoList(@Query("lesson_id") String lesson_id);

    //同步课堂进度
    @GET("teacher/task/lessonList")
    Observable<BaseResultEntity<List<TeachLessonTaskBean>>> getLessonTaskList(@Query("org_class_id") String org_class_id);

    //上传进度
    @POST("teacher/task/step/do")
    Observable<BaseResultEntity<Object>> setUpLoad(@Query("org_lesson_id") String lesson_id, @Query("step_id") String step_id);

    //口语作业评分参考
    @GET("teacher/assignments/answer_tags")
    Observable<BaseResultEntity<List<AnswerTagsBean>>> answer_tags(@Query("subject_id") String subject_id);

    //获取阿里云的token
    @POST("aliyun/oss/access_token")
    Observable<BaseResultEntity<List<OSSResult>>> access_token(@Body OSSTokenRequest bean);

    //获取阿里云的sts_token
    @POST("aliyun/oss/sts_token_encrypt")
    Observable<BaseResultEntity<STSTokenBean>> sts_token(@Body STSTokenRequestBean bean);


    //员工访问公共接口时的权限验证
    @POST("/v1/class/auth/api-lesson/action/tutorAppScanQrCode")
    Observable<BaseResultEntity<PhoenixQrResultBean>> tutorAppScanQrCode(
            @Body PhoenixAIQrRequest qrRequest,
            @Header("T-epg-Validate-Token") String validateToken);

    //员工访问公共接口时的权限验证确认授权接口
    @POST("/v1/class/auth/api-lesson/action/tutorAppConfirmQrLogin")
    Observable<BaseResultEntity<PhoenixAIQrConfirmResult>> tutorAppConfirmQrLogin(
            @Body PhoenixAIQrConfirmRequest qrRequest,
            @Header("T-epg-Validate-Token") String validateToken);

    //提建议认证
    @POST("gate-lesson/api-lesson-base/education/action/scanQrCode")
    Observable<BaseResultEntity<PhoenixQrResultBean>> doScanQrCode(
            @Body PhoenixTeacherAIQrRequest qrRequest,
            @Header("T-epg-Validate-Token") String validateToken,
            @Header("T-epg-Trace-ID") String epgTraceId,
            @Header("T-epg-Post-ID") String postId);

    //提建议认确认授权接口
    @POST("gate-lesson/api-lesson-base/education/action/confirmQrLogin")
    Observable<BaseResultEntity<PhoenixTeacherAIQrConfirmResult>> confirmQrLogin(
            @Body PhoenixQrConfirmRequest qrRequest,
            @Header("T-epg-Validate-Token") String validateToken,
            @Header("T-epg-Trace-ID") String epgTraceId,
            @Header("T-epg-Post-ID") String postId);

    //全局提词
    @GET("teacher/course/courseware")
    Observable<BaseResultEntity<String>> aikebei(@Query("courseware_id") String id);

    //学情数据学生列表
    @GET("/v1/setsail/insight/students")
    Observable<BaseResultEntity<LearningStudentListBean>> getLearningStudentData(@Query("org_class_id") int org_class_id);

    //获取报班课程列表
    @GET("/v1/setsail/insight/filter")
    Observable<BaseResultEntity<LearningSituationTabBean>> getLearningSituationTab();

    //获取学情数据列表
    @GET("/v1/setsail/insight/classes")
    Observable<BaseResultEntity<LearningSituationBean>> getLearningSituation(@Query("class_status") int class_status,
            @Query("class_type") int class_type,
            @Query("course_type") int course_type,
            @Query("page") int page);

    //获取首页的筛选项目
    @GET("/v1/class/auth/teacher/org-class/options")
    Observable<BaseResultEntity<GradeTabBean>> getGradeTab();

    //获取首页班级列表
    @GET("/v1/class/auth/teacher/org-class/list")
    Observable<BaseResultEntity<GradeListBean>> getGradeData(@Query("status") int status, @Query("course_type_id") int course_type_id,
            @Query("course_type_show") int course_type_show, @Query("page") int page,
            @Query("page_size") int page_size);

    /**
     * Uses a leading slash, so this resolves from the host root and ignores any path segment in
     * the base URL, unlike relative paths such as auth. It sends no parameters, so the MeMenu
     * returned depends only on what the client sends with every request.
     */
    @GET("/v1/class/auth/teacher/my-tool")
    Observable<BaseResultEntity<MeMenu>> getMeMenu();

    //首页学情数据上报
    @POST("/v1/setsail/insight/api/data-recv")
    Observable<BaseResultEntity> shareReport(@Body ShareReportRequest bean);


    //学情数据上报
    @POST("teacher/class-status")
    Observable<BaseResultEntity<TrendsResultBean>> buildClassTrend(@Body ClassTrendsBean bean);


    //获取用户信息
    @GET("auth/users")
    Observable<BaseResultEntity<AuthResultBean>> getUsers();

    /**
     * Takes no paging parameters, so the whole homework class list arrives in one envelope as a
     * List.
     */
    @GET("teacher/assignments/class_list")
    Observable<BaseResultEntity<List<HomeworkBean>>> getHomeworkList();

    /**
     * lesson_id is a String sent under the query name org_lesson_id. Retrofit drops a null value
     * from the query instead of sending an empty one.
     */
    @GET("interaction/assistant-teacher/student-list")
    Observable<BaseResultEntity<List<HonorStudentBean>>> honorStudentList(@Query("org_lesson_id") String lesson_id);

    /**
     * The payload is declared as Object, so callers can rely only on the envelope and not on a
     * typed body.
     */
    @POST("interaction/assistant-teacher/honor")
    Observable<BaseResultEntity<Object>> submitHonor(@Body SubmitHonorBean bean);

    /**
     * Both arguments are Strings, so the caller converts ids and the type code to text.
     * uploadClassPic posts to the parent lesson-feedback path.
     */
    @GET("interaction/assistant-teacher/lesson-feedback/list")
    Observable<BaseResultEntity<GloryBean>> getGloryList(@Query("org_lesson_id") String lesson_id, @Query("type") String type);

    /**
     * Unlike startInteraction, the parameters go in the query rather than a body. teach_lesson_id
     * is an int, so it is always sent, even as 0, although the Java name says org_lesson_id.
     * trace_id travels in the Interaction-Trace-ID header, which is omitted when null.
     */
    @POST("interaction/assistant-teacher/prise-show/start")
    Observable<BaseResultEntity<StartInteractionResponseBean>> startGloryInteraction(@Query("teach_lesson_id") int org_lesson_id,
            @Query("type") int type,
            @Header("Interaction-Trace-ID") String trace_id);

    /**
     * Pairs with getClassMidList, which reads from the options sub-path of the same bullet
     * endpoint. This call posts a ClassMidRequest body and gets a String payload back.
     */
    @POST("interaction/qa/bullet")
    Observable<BaseResultEntity<String>> classMidReport(@Body ClassMidRequest bean);

    /**
     * Takes no parameters and returns ClassMidBean from the options sub-path.
     */
    @GET("interaction/qa/bullet/options")
    Observable<BaseResultEntity<ClassMidBean>> getClassMidList();

    /**
     * The body type is declared as AIBestSelectRequest and the reply decodes as AIBestSelectBean.
     * The leading slash makes the URL start from the host root.
     */
    @POST("/v1/interaction/video-class/ai/video-mode")
    Observable<BaseResultEntity<AIBestSelectBean>> getAIBestSelectData(@Body AIBestSelectRequest bean);


    /**
     * Posts a FeedBackRequest to teacher/feedback. submitFeedBack posts a different bean to
     * teacher/feedback/add, so the two are separate endpoints despite their similar names.
     */
    @POST("teacher/feedback")
    Observable<BaseResultEntity<String>> feedBackReport(@Body FeedBackRequest bean);

    /**
     * Returns the options list from teacher/feedback/options with no parameters.
     */
    @GET("teacher/feedback/options")
    Observable<BaseResultEntity<List<FeedBackListBean>>> getFeedBackList();

    /**
     * id is an int, so it is always sent, including 0.
     */
    @GET("teacher/feedback/get")
    Observable<BaseResultEntity<FeedBackDetailBean>> getFeedBackDetail(@Query("id") int id);

    /**
     * The ClassUploadPicBean goes through the body converter as a single body, not as a multipart
     * part. The payload is a List of Object.
     */
    @POST("interaction/assistant-teacher/lesson-feedback")
    Observable<BaseResultEntity<List<Object>>> uploadClassPic(@Body ClassUploadPicBean bean);

    /**
     * Reads per-student points for one teach_lesson_id. updateStuPoint and explandScoreboard write
     * to the same point-table family of endpoints.
     */
    @GET("interaction/point-table/get-stu-point")
    Observable<BaseResultEntity<List<ScoreboardStudentBean>>> getScoreboardStudent(@Query("teach_lesson_id") String teach_lesson_id);


    /**
     * Returns AuthResultBean, like auth does. login decodes LoginResultBean instead, so the two
     * login calls produce different payload types.
     */
    @POST("auth/code_login")
    Observable<BaseResultEntity<AuthResultBean>> codeLogin(@Body CodeLoginBean bean);


    //修改密码接口
    @POST("auth/change_password")
    Observable<BaseResultEntity> changePassword(@Body ChangePassBean bean);

    /**
     * Declared with a raw BaseResultEntity, so the reply payload has no compile-time type and only
     * the envelope can be read without casting.
     */
    @POST("auth/user_change_telephone")
    Observable<BaseResultEntity> setNewPhone(@Body SetNewPhoneBean bean);

    /**
     * teach_lesson_id is an int here, while honorStudentList and getOrgStudentList send lesson ids
     * as Strings. An int parameter is always present, even when it is 0.
     */
    @GET("interaction/assistant-teacher/prepare")
    Observable<BaseResultEntity<PrepareInteractionBean>> prepareInteraction(@Query("teach_lesson_id") int org_class_id);

    /**
     * Returns OrgStudentBean entries for one lesson. honorStudentList queries a different
     * student-list path with the same org_lesson_id name.
     */
    @GET("interaction/assistant-teacher/lesson-students")
    Observable<BaseResultEntity<List<OrgStudentBean>>> getOrgStudentList(@Query("org_lesson_id") String lesson_id);


    /**
     * Shares its path with startInteract and differs only in the body class and the reply type.
     * The caller must pick the method that matches the body it builds.
     */
    @POST("interaction/assistant-teacher/start")
    Observable<BaseResultEntity<StartInteractionResponseBean>> startInteraction(@Body StartInteractionBean bean,
            @Header("Interaction-Trace-ID") String trace_id);

    /**
     * Hits the same endpoint as startInteraction but decodes the reply as
     * StartInteractionResultBean, the type that startFortuneWheel also returns.
     */
    @POST("interaction/assistant-teacher/start")
    Observable<BaseResultEntity<StartInteractionResultBean>> startInteract(@Body OralStartInteractionBean bean,
            @Header("Interaction-Trace-ID") String trace_id);

    /**
     * stopInteract and stopInteraction declare the identical path, body, header and return type,
     * so either one sends the same request.
     */
    @POST("interaction/assistant-teacher/stop")
    Observable<BaseResultEntity<StopInteractionResponseBean>> stopInteract(@Body StopInteractionBean bean,
            @Header("Interaction-Trace-ID") String trace_id);

    /**
     * Duplicates stopInteract. Changing one of them without the other would make the two stop
     * calls send different requests.
     */
    @POST("interaction/assistant-teacher/stop")
    Observable<BaseResultEntity<StopInteractionResponseBean>> stopInteraction(@Body StopInteractionBean bean,
            @Header("Interaction-Trace-ID") String trace_id);

    /**
     * All three query values are Strings, so type and range are sent exactly as the caller formats
     * them. A null value is left out of the query, and a null trace_id drops the header.
     */
    @POST("interaction/assistant-teacher/lucky-spin/start")
    Observable<BaseResultEntity<StartInteractionResultBean>> startFortuneWheel(@Query("teach_lesson_id") String org_lesson_id,
            @Query("type") String type, @Query("range") String range,
            @Header("Interaction-Trace-ID") String trace_id);

    /**
     * Sends the judgement as query parameters on a POST with no body. stu_id and status are passed
     * through as Strings.
     */
    @POST("interaction/assistant-teacher/judge")
    Observable<BaseResultEntity<List<String>>> judgeAIRollCall(@Query("teach_lesson_id") String teach_lesson_id,
            @Query("stu_id") String stu_id, @Query("status") String status);

    /**
     * action is sent as text in the query. The reply is a List of String, the same shape that
     * judgeAIRollCall and submitMvpStudent use.
     */
    @POST("interaction/point-table/op-point-list")
    Observable<BaseResultEntity<List<String>>> explandScoreboard(@Query("teach_lesson_id") String teach_lesson_id,
            @Query("action") String action);

    /**
     * Fetches ClassProcessBean for one lesson, keyed by org_lesson_id as a String.
     */
    @GET("interaction/assistant-teacher/lesson-flow")
    Observable<BaseResultEntity<ClassProcessBean>> getClassProcess(@Query("org_lesson_id") String lesson_id);

    /**
     * Needs both the lesson id and the student id. If either is null, that parameter is dropped
     * from the query and the server sees only the other one.
     */
    @GET("interaction/assistant-teacher/personal-report")
    Observable<BaseResultEntity<StudentReportBean>> getStudentReport(@Query("org_lesson_id") String lesson_id,
            @Query("student_id") String student_id);


    /**
     * Uses the same lesson and student pair as getStudentReport, but returns a List of
     * ChangeHonorStudentBean.
     */
    @GET("interaction/assistant-teacher/honor-student-info")
    Observable<BaseResultEntity<List<ChangeHonorStudentBean>>> changeHonorStudent(@Query("org_lesson_id") String lesson_id,
            @Query("student_id") String student_id);

    //功能引导点击埋点
    @POST("/v1/interaction/trace/event")
    Observable<BaseResultEntity<Object>> BuridPoint(@Body InteractBuridPointBean bean, @Header("Interaction-Trace-ID") String Trace_ID);


    //获取新的直播课程详情
    @GET("/v1/class/auth/teacher/org-class/lesson/detail")
    Observable<BaseResultEntity<LessonDetailBean>> lessonDetail(@Query("org_lesson_id") String org_lesson_id,
            @Header("T-epg-Validate-Token") String token);

    //查询AI直播进入教室
    @GET("/v1/class/auth/teacher/simulation/lesson/detail")
    Observable<BaseResultEntity<AISimulationClassBean>> simulationAiInfo(@Query("org_lesson_id") int org_lesson_id,
            @Query("room_id") String room_id, @Query("device_id") String device_id,
            @Header("T-epg-Validate-Token") String token);

    //查询AI直播中的websocket状态
    @POST("/v1/class/auth/api-lesson/action/webSocket/findUserWebSocketStatusByUserInfo")
    Observable<BaseResultEntity<AiRoomOnlineBean>> findUserWebSocketStatusByUserInfo(@Header("T-epg-Validate-Token") String token);

    //获取直播课假数据技术支持
    @POST("/v1/teacher/auth/org-class/lesson/preview-tv/prepare")
    Observable<BaseResultEntity<Object>> prepare(@Body PreviewTvRequestBean bean);

    //获取直播课假数据实体
    @GET("/v1/teacher/auth/org-class/lesson/preview-tv/list")
    Observable<BaseResultEntity<List<PreviewTvBean>>> previewTv(@Query("org_lesson_id") int org_lesson_id);

    /**
     * Posts a LessonStepReportBean to the prepare path under org-class/lesson and gets a String
     * payload back.
     */
    @POST("/v1/class/auth/teacher/org-class/lesson/prepare")
    Observable<BaseResultEntity<String>> statisticPrepare(@Body LessonStepReportBean bean);



    /**
     * Passes the validate token as a per-call header. A null token omits the header entirely
     * rather than sending it empty.
     */
    @GET("interaction/last-teach-lesson")
    Observable<BaseResultEntity<LastTeachLessonBean>> lastTeachLesson(@Header("T-epg-Validate-Token") String token);

    //注销地址
    @POST("interaction/assistant-teacher/ws-logout")
    Observable<BaseResultEntity> exitQrLogin();



    //获取订单的课件列表拿到kjds
    @GET("/v1/class/auth/teacher/org-class/lesson/list")
    Observable<BaseResultEntity<List<CourseMaterialBean>>> getCourseMaterial(@Query("org_class_id") int org_class_id);

    //获取直播课有问必答的列表
    @GET("/interaction/english/questions")
    Observable<BaseResultEntity<List<EnQuestionBean>>> getEnQuestions(@Query("teach_lesson_id") String teach_lesson_id,
            @Query("question_type") int question_type);

    //开启直播有问必答活动和题目回答活动
    @POST("/interaction/english/start")
    Observable<BaseResultEntity<StopInteractionResponseBean>> startEnInteraction(@Body StartEnInteractionBean bean,
            @Header("Interaction-Trace-ID") String trace_id);

    /**
     * Sends no query or body. submitQA posts new entries to the parent interaction/qa path.
     */
    @GET("interaction/qa/msg-list")
    Observable<BaseResultEntity<List<QABean>>> loadQAList();

    /**
     * Reports a task through a TaskReportBean body. The reply is typed as Object, so only the
     * envelope is usable.
     */
    @POST("/v1/class/auth/teacher/org-class/task/report")
    Observable<BaseResultEntity<Object>> taskReport(@Body TaskReportBean bean);

    /**
     * page and page_size are ints and are always sent. For example, page 1 and page_size 20 become
     * page=1&page_size=20 on the request.
     */
    @GET("/v1/class/auth/teacher/task/unfinished")
    Observable<BaseResultEntity<WorkPageUnFinishTask>> taskUnFinish(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * Loads WorkPageBean with no parameters. workAdsPop reads the sibling pop path.
     */
    @GET("/v1/class/auth/teacher/work/page")
    Observable<BaseResultEntity<WorkPageBean>> workPageInfo();

    /**
     * Returns WorkAdsBean and sends nothing besides the bare request.
     */
    @GET("/v1/class/auth/teacher/work/pop")
    Observable<BaseResultEntity<WorkAdsBean>> workAdsPop();


    /**
     * Posts a LoginBean and decodes LoginResultBean, unlike codeLogin and auth, which return
     * AuthResultBean.
     */
    @POST("auth/login")
    Observable<BaseResultEntity<LoginResultBean>> login(@Body LoginBean bean);

    /**
     * type is a String query value. pushLogout targets a separate /v1/push path with its own body.
     */
    @POST("auth/logout")
    Observable<BaseResultEntity> logout(@Query("type") String type);

    /**
     * Posts a VerifyCodeBean with a raw envelope reply. verifyCodeResult instead sends telephone,
     * code and type in the query to /auth/check_code.
     */
    @POST("auth/verify_code")
    Observable<BaseResultEntity> verifyCode(@Body VerifyCodeBean bean);


    /**
     * The leading slash sends this to the /v1/push path from the host root. pushLogout mirrors it
     * with a PushLogoutBean.
     */
    @POST("/v1/push/auth/login")
    Observable<BaseResultEntity<Object>> pushLogin(@Body PushLoginBean body);

    /**
     * Posts a PushLogoutBean. The payload is typed as Object, like the payload of pushLogin.
     */
    @POST("/v1/push/auth/logout")
    Observable<BaseResultEntity<Object>> pushLogout(@Body PushLogoutBean body);

    /**
     * All four filters are ints, so each one is always sent, including 0 values.
     */
    @GET("/v1/interaction/menu/assistant")
    Observable<BaseResultEntity<InteractionItemBean>> getInClassInteractionList(@Query("subject_id") int subject_id,
            @Query("class_type") int class_type,
            @Query("course_type") int course_type, @Query("org_course_type") int org_course_type);

    /**
     * Posts a VersionCheckRequestBean and decodes VersionCheckBean. The path starts at the host
     * root.
     */
    @POST("/v1/lighthouse/version/update/app")
    Observable<BaseResultEntity<VersionCheckBean>> checkVersionUpdate(@Body VersionCheckRequestBean bean);


    /**
     * Queries by id on the relative teacher path. getClassDetailNew queries org_class_id on the
     * /v1 path and returns NewClassDetailBean.
     */
    @GET("teacher/teacher-class-detail")
    Observable<BaseResultEntity<ClassDetailBean>> getClassDetail(@Query("id") int id);

    /**
     * Sends the int argument under the query name org_class_id, even though the Java parameter is
     * called id.
     */
    @GET("/v1/class/auth/teacher/org-class")
    Observable<BaseResultEntity<NewClassDetailBean>> getClassDetailNew(@Query("org_class_id") int id);

    /**
     * campId is a String and is omitted from the query when null.
     */
    @GET("/v1/ocean/open/college/teacherTraining/getSignInInfo")
    Observable<BaseResultEntity<SignInfo>> getSignInfo(@Query("campId") String campId);

    /**
     * The body is a plain Map of String to Integer, so the server receives whatever keys the
     * caller puts in it, serialized by the client's converter.
     */
    @POST("/v1/ocean/open/college/teacherTraining/SignIn4Teacher")
    Observable<BaseResultEntity<SignResult>> signin(@Body Map<String, Integer> body);

    /**
     * Takes an int class_id and returns AttendanceLessonBean. getAttendacneList is a different
     * endpoint that takes String ids.
     */
    @GET("phoenix/users/classDutyDetail")
    Observable<BaseResultEntity<AttendanceLessonBean>> getAttendacneLessonList(@Query("class_id") int class_id);

    /**
     * year and month go as separate String query values rather than as one date, so the caller
     * chooses their format.
     */
    @GET("phoenix/users/duty/list")
    Observable<BaseResultEntity<ClassAttendanceBean>> getDutyList(@Query("year") String year, @Query("month") String month);

    /**
     * The search parameters travel in a SuppleListRequestBean body on a POST, not as query values.
     */
    @POST("teacher/makeup_search_list_for_app")
    Observable<BaseResultEntity<SuppleListBean>> getSuppleList(@Body SuppleListRequestBean bean);


    //获取当天日程安排
    @GET("/v1/class/auth/teacher/schedules")
    Observable<BaseResultEntity<List<ScheduleResultBean>>> getScheduleList(@Query("date_time") String date_time);

    //获取签到信息
    @GET("/v1/class/auth/teacher/schedules/lesson")
    Observable<BaseResultEntity<List<ScheduleLessonBean>>> getScheduleLesson(@Query("date_time") String date_time);


    /**
     * Both values are Strings and are passed through as given. A null attendance_type removes that
     * parameter from the query.
     */
    @GET("teacher/binding-student-list")
    Observable<BaseResultEntity<AttendanceListBean>> getAttendacneList(
            @Query("app_teach_lesson_id") String app_teach_lesson_id,
            @Query("attendance_type") String attendance_type
    );

    /**
     * Posts the marking request with a raw envelope reply, so no typed payload comes back.
     */
    @POST("teacher/assignment/mark")
    Observable<BaseResultEntity> correctHomework(@Body CorrectHomeworkRequestBean bean);

    //作业未批改科目列表获取
    @GET("teacher/assignment/all_unmark_class")
    Observable<BaseResultEntity<List<UnmarkClassBean>>> getUnMarkClassList();

    //作业未批改班级列表
    @GET("/teacher/assignment/mark-flow")
    Observable<BaseResultEntity<List<HomeworkStudentBeanV3>>> getUnCorrectedHomeworks(@Query("class_id") int class_id,
            @Query("live_class_id") int live_class_id,
            @Query("lesson_id") int lesson_id,
            @Query("student_id") int student_id);

    //作业未批改班级列表获取
    @GET("teacher/assignments/lesson_list/v2")
    Observable<BaseResultEntity<HomeworkLessonBeanV2>> homeworkLessonListV2(@Query("class_id") int class_id,
            @Query("live_class_id") int live_class_id);

    /**
     * assignment_id is a String, while class_id and lesson_id are ints. The reply is a list of the
     * nested StudentHomeworkStatus type, which getDictationStudentList also returns.
     */
    @GET("teacher/assignment/stat")
    Observable<BaseResultEntity<List<HomeworkStatusBean.StudentHomeworkStatus>>> homeworkStudentListV2(@Query("class_id") int class_id,
            @Query("assignment_id") String assignment_id,
            @Query("lesson_id") int lesson_id);

    //班级、课时查询
    //当前课时班级信息查询
    @GET("phoenix/class/find-lesson-detail")
    Observable<BaseResultEntity<ErpClassListResponseBean>> getErpClassList(@Query("choice_campus_id") String choice_campus_id,
            @Query("room_id") String room_id,
            @Query("teacher_id") String teacher_id, @Query("course_type") String course_type,
            @Query("course_status") String course_status, @Query("page") String page,
            @Query("per_page") String per_page);

    /**
     * Reads MainStudentInfo for one student_id. getClassRecordList and getEnterClassList page
     * through records for the same id.
     */
    @GET("phoenix/class/get-student-detail")
    Observable<BaseResultEntity<MainStudentInfo>> getStudentInfo(@Query("student_id") String student_id);

    //获取ERP班级的筛选的条件，app获取
    @GET("phoenix/class/find-class-lesson-condition")
    Observable<BaseResultEntity<ErpClassTabBean>> getClassTab();

    //获取ERP上课记录的列表
    @GET("phoenix/class/find-student-lesson")
    Observable<BaseResultEntity<StudentClassRecordBean>> getClassRecordList(@Query("student_id") String student_id,
            @Query("page") String page,
            @Query("per_page") String per_page);

    /**
     * page and per_page are Strings, so the caller formats them, for example "1" and "20".
     */
    @GET("phoenix/class/find-student-enroll")
    Observable<BaseResultEntity<EnterClassBean>> getEnterClassList(@Query("student_id") String student_id,
            @Query("page") String page,
            @Query("per_page") String per_page);


    //获取转班学生列表、全局学生列表
    @GET("students/list")
    Observable<BaseResultEntity<ErpStudentInfoBean>> getTransferStudentList(@Query("school_id") String school_id,
            @Query("page") String page,
            @Query("per_page") String per_page,
            @Query("key") String key,
            @Query("status") String status,
            @Query("grade") String grade,
            @Query("class_type") String class_type,
            @Query("use") String use);

    //获取课程类型的筛选数据
    @GET("phoenix/class/find_class_lesson_condition_change")
    Observable<BaseResultEntity<ErpLessonTabBean>> getLessonTab();

    //获取管理学生页Tab数据
    @GET("phoenix/class/find-student-condition")
    Observable<BaseResultEntity<ErpTabBean>> getManageStudentTab();

    //获取管理学生页列表数据
    @GET("students/app-add-list")
    Observable<BaseResultEntity<ErpStudentInfoBean>> getManagerStudentList(@Query("page") String page,
            @Query("per_page") String per_page,
            @Query("campus_id") String campus_id,
            @Query("status") String status,
            @Query("grade") String grade,
            @Query("source") String source);

    //获取转班课程的列表
    @GET("phoenix/class/turnInClassListApp")
    Observable<BaseResultEntity<List<TransferLessonResponseBean>>> getTransferLessonList(@Query("course_type") String course_type,
            @Query("course_id") String course_id,
            @Query("student_id") String student_id,
            @Query("index") String index,
            @Query("class_id") String class_id);

    /**
     * Takes student_id and live_org_lesson_id as Strings and returns LessonStudentBean.
     */
    @GET("teacher/makeUpInfoAppList")
    Observable<BaseResultEntity<LessonStudentBean>> getLessonStudentData(@Query("student_id") String student_id,
            @Query("live_org_lesson_id") String live_org_lesson_id);

    /**
     * Posts and decodes the same EvaluateTeacherRequestBean type. getEvaluateResult posts to
     * /teacher/lesson/evaluate with a leading slash, which resolves from the host root, so it
     * differs from this relative path when the base URL has a path segment.
     */
    @POST("teacher/lesson/evaluate")
    Observable<BaseResultEntity<EvaluateTeacherRequestBean>> lessonEvaluate(@Body EvaluateTeacherRequestBean body);

    /**
     * Uses a GET on the same path as lessonEvaluate, so only the HTTP method tells the two apart.
     * org_lesson_id is an int and is always sent.
     */
    @GET("teacher/lesson/evaluate")
    Observable<BaseResultEntity<EvaluateTeacherRequestBean>> getLessonEvaluate(@Query("org_lesson_id") int id);


    /**
     * Submits attendance in a SubmitAttendanceBean body. pushAttendance posts a different bean to
     * phoenix/duty/pushDuty.
     */
    @POST("phoenix/duty/submit")
    Observable<BaseResultEntity<String>> submitAttendance(@Body SubmitAttendanceBean body);


    /**
     * Sends type and token in the query of a POST. cancelQrLogin and getQrScannerStatus take the
     * same pair.
     */
    @POST("qrcode/login")
    Observable<BaseResultEntity<QrScannerStatusBean>> qrLogin(@Query("type") int type, @Query("token") String token);


    /**
     * Returns a raw envelope, so the reply payload is untyped.
     */
    @POST("qrcode/scanned-cancel")
    Observable<BaseResultEntity> cancelQrLogin(@Query("type") int type, @Query("token") String token);


    /**
     * user_type is a String here, but uploadPushInfo and logoutPush take it as an int.
     */
    @GET("push/readStatus")
    Observable<BaseResultEntity<ReadStatusBean>> getMessageReadStatus(@Query("user_type") String user_type);


    /**
     * Pages with String page and per_page values, and a null value drops that parameter from the
     * query.
     */
    @GET("push/pushList")
    Observable<BaseResultEntity<List<MessageBean>>> getPushList(@Query("user_type") String user_type,
            @Query("page") String page,
            @Query("per_page") String per_page);

    /**
     * device_type and user_type are ints and are always sent. device_id is a String and is omitted
     * when null.
     */
    @POST("push/device_id")
    Observable<BaseResultEntity<List<Object>>> uploadPushInfo(@Query("device_type") int device_type,
            @Query("device_id") String device_id,
            @Query("user_type") int user_type);

    /**
     * user_type is an int and is always sent. The payload is a List of Object.
     */
    @GET("push/logoutPush")
    Observable<BaseResultEntity<List<Object>>> logoutPush(@Query("user_type") int user_type);

    //学生曲线里面退班换班记录
    @GET("students/findStudentClassChangeList")
    Observable<BaseResultEntity<FindStuClassChangeBean>> getStudentChangeClassList(@Query("page") String page,
            @Query("per_page") String per_page,
            @Query("key") String key);

    /**
     * class_id is a String. The reply is a List of PeriodTimeBean.
     */
    @GET("phoenix/eduadmin/scene/lesson-times")
    Observable<BaseResultEntity<List<PeriodTimeBean>>> getEduadminSenseLessonTime(@Query("class_id") String class_id);

    /**
     * Shares its path with getErpLessonList. This variant omits is_Power and decodes into
     * ErpTableListEntity, so merging the two would change one caller's result type.
     */
    @GET("phoenix/class/find-class-lesson-info")
    Observable<BaseResultEntity<ErpTableListEntity>> getErpTableList(@Query("choice_campus_id") String choice_campus_id,
            @Query("room_id") String room_id,
            @Query("teacher_id") String teacher_id, @Query("course_type") String course_type,
            @Query("start_time") String start_time, @Query("end_time") String end_time,
            @Query("page") String page, @Query("per_page") String per_page);

    //预约补课列表
    @GET("phoenix/class/find-class-lesson-info")
    Observable<BaseResultEntity<ErpLessonListResponseBean>> getErpLessonList(@Query("choice_campus_id") String choice_campus_id,
            @Query("room_id") String room_id,
            @Query("teacher_id") String teacher_id, @Query("course_type") String course_type,
            @Query("start_time") String start_time, @Query("end_time") String end_time,
            @Query("page") String page, @Query("per_page") String per_page, @Query("is_Power") int is_Power);

    //根据相关信息查询日期
    @GET("phoenix/class/find-lesson-time")
    Observable<BaseResultEntity<LookTableDayResultBean>> getTableDayList(@Query("start_time") String start_time,
            @Query("end_time") String end_time);


    //增加补课接口
    @POST("phoenix/make_up")
    Observable<BaseResultEntity<Object>> setSuppleLesson(@Body SupplyLessonRequestBean body);

    //转班回退接口
    @POST("phoenix/lesson/roll_back_change")
    Observable<BaseResultEntity<String>> rollBackChange(@Query("student_id") String student_id,
            @Query("lesson_id") String lesson_id);

    //获取历史转班学生列表
    @POST("teacher/find_student_change_history")
    Observable<BaseResultEntity<HistoryChangeClassStuBean>> getHistoryChangeClassStuList(@Query("page") String page,
            @Query("per_page") String per_page,
            @Query("key") String key);

    //获取首页班级
    @GET("/teacher/teacher-class-list2")
    Observable<BaseResultEntity<ClassListBeanV2>> getClassList2(@Query("page") int page, @Query("page_size") int page_size);


    //模糊查询班级列表
    @GET("phoenix/class/find-like-class-detail")
    Observable<BaseResultEntity<ErpClassListResponseBean>> searchClassList(@Query("searchKey") String searchKey,
            @Query("per_page") String per_page,
            @Query("page") String page);

    /**
     * Returns all lessons of one class as a list. getClassLessons and getClassLessonsV2 use other
     * paths and return ClassLessonsListBean.
     */
    @GET("teacher/all-class-lessons")
    Observable<BaseResultEntity<List<AllLessonsListBean>>> getAllLessons(@Query("class_id") String class_id);

    //获取班级课程
    @GET("/teacher/class-lessons")
    Observable<BaseResultEntity<List<ClassLessonsListBean>>> getClassLessons(@Query("class_id") String class_id);


    //获取班级课程V2
    @GET("/teacher/class-lessons/v2")
    Observable<BaseResultEntity<List<ClassLessonsListBean>>> getClassLessonsV2(@Query("class_id") String class_id);

    //获取薪资详情
    @GET("/teacher/data/teacherSalaryDetail")
    Observable<BaseResultEntity<ClassSalaryDetailBean>> quarterlySalaryDetail(@Query("salary_id") String salary_id,
            @Query("salary_type") String salary_type);

    //获取日常薪资详情
    @GET("/teacher/data/teacherSalaryDetail")
    Observable<BaseResultEntity<ClassSalaryDetailBean>> classSalaryDetail(@Query("salary_id") String salary_id,
            @Query("salary_type") String salary_type);

    //查询学情列表
    @GET("teacher/class-status/list")
    Observable<BaseResultEntity<List<ClassTrendsBean>>> getClassTrends(@Query("org_class_id") int class_id, @Query("page") int page,
            @Query("per_page") int per_page, @Query("org_lesson_id") int org_lesson_id);

    //查询班级学情详情
    @GET("teacher/class-status/detail")
    Observable<BaseResultEntity<ClassTrendsBean>> getClassTrendsDetail(@Query("status_id") int status_id);

    //增加学生详情页快速备注
    @POST("students/create_addition")
    Observable<BaseResultEntity<TrackStudentEditBean>> createTrackAddition(
            @Query("student_id") String student_id,
            @Query("follower") String follower,
            @Query("content") String content
    );

    //删除班级学情
    @POST("teacher/class-status/delete")
    Observable<BaseResultEntity<String>> deleteClassTrends(@Query("status_id") int status_id);

    //获取薪资列表
    @GET("/teacher/data/teacherSalaryList")
    Observable<BaseResultEntity<TeacherSalaryListBean>> teacherSalaryList(@Query("time") String time);


    /**
     * status is a String, while page and page_size are ints, so only status can be dropped from
     * the query by passing null.
     */
    @GET("teacher/course/class_list")
    Observable<BaseResultEntity<ClassListBeanV2>> getClassList(
            @Query("status") String status,
            @Query("page") int page,
            @Query("page_size") int page_size
    );

    /**
     * Returns DictationLessonListBean from an oral_homework path. The oral_homework endpoints here
     * decode into types named Dictation.
     */
    @GET("teacher/oral_homework/lesson_list")
    Observable<BaseResultEntity<DictationLessonListBean>> getOralLessonList(@Query("org_class_id") String org_class_id);

    /**
     * The paging values are Strings here, unlike getDictationList and getDictationStudentList,
     * which take int ids.
     */
    @GET("teacher/oral_homework/class_list")
    Observable<BaseResultEntity<OralListBean>> getOralSubjectList(
            @Query("org_class_id") String org_class_id,
            @Query("page") String page,
            @Query("page_size") String page_size
    );

    /**
     * All three ids are ints and are always sent, including 0.
     */
    @GET("teacher/oral_homework/list")
    Observable<BaseResultEntity<DictationListBean>> getDictationList(
            @Query("org_class_id") int org_class_id,
            @Query("org_lesson_id") int org_lesson_id,
            @Query("student_id") int student_id
    );

    /**
     * Returns the same StudentHomeworkStatus list type as homeworkStudentListV2, so both lists can
     * share one display path.
     */
    @GET("teacher/oral_homework/student_list")
    Observable<BaseResultEntity<List<HomeworkStatusBean.StudentHomeworkStatus>>> getDictationStudentList(
            @Query("org_class_id") int org_class_id,
            @Query("org_lesson_id") int org_lesson_id
    );

    /**
     * Posts an EvaluateRequestBean and gets a String payload back.
     */
    @POST("teacher/oral_homework/evaluate")
    Observable<BaseResultEntity<String>> dictationEvaluate(@Body EvaluateRequestBean bean);


    /**
     * Posts a BuridPointBean and decodes DataBean. BuridPoint posts a different bean to
     * /v1/interaction/trace/event with a trace header.
     */
    @POST("teacher/track")
    Observable<BaseResultEntity<DataBean>> buriedPoint(@Body BuridPointBean bean);

    //ERP获取老师的考勤列表
    @GET("phoenix/duty/find_teacher_duty_lessons")
    Observable<BaseResultEntity<List<ErpAttendanceLessonBean>>> getTeachAttendanceList(
            @Query("time") String time
    );

    /**
     * with_resource is a boolean query value, sent as the text true or false. Both ids are ints.
     */
    @GET("teacher/course/lesson_list")
    Observable<BaseResultEntity<BeikeDataResponse>> getLessonList(@Query("class_id") int class_id,
            @Query("with_resource") boolean with_resource, @Query("live_class_id") int live_class_id);

    /**
     * Posts a PushAttendanceRequestBean and gets a String payload back.
     */
    @POST("phoenix/duty/pushDuty")
    Observable<BaseResultEntity<String>> pushAttendance(@Body PushAttendanceRequestBean body);

    //获取老师的考勤列表
    @GET("phoenix/duty/find_duty_lessons_by_data")
    Observable<BaseResultEntity<ErpAttendanceBean>> getErpAttendanceList(
            @Query("choice_campus_id") String choice_campus_id, @Query("room_id") String room_id,
            @Query("teacher_id") String teacher_id, @Query("course_type") String course_type,
            @Query("time") String time, @Query("page") String page, @Query("per_page") String per_page
    );

    /**
     * Pages through one student's track records. createTrackAddition posts new records to
     * students/create_addition.
     */
    @GET("students/app-addition")
    Observable<BaseResultEntity<TrackRecordBean>> getTrackRecordListList(@Query("student_id") String student_id,
            @Query("page") String page,
            @Query("per_page") String per_page);

    //获取学生列表
    @GET("students/app-add-list")
    Observable<BaseResultEntity<ErpStudentInfoBean>> getSearchStudentList(@Query("page") String page,
            @Query("per_page") String per_page,
            @Query("key") String key);

    /**
     * setDenyLesson and setLessonCancel both send an ErpDenyRequestBean, to the sibling make_up
     * paths deny and roll_back.
     */
    @POST("phoenix/make_up/deny")
    Observable<BaseResultEntity<Object>> setDenyLesson(@Body ErpDenyRequestBean bean);

    /**
     * Uses the same body type as setDenyLesson but posts to the roll_back path. The payload is
     * typed as Object.
     */
    @POST("phoenix/make_up/roll_back")
    Observable<BaseResultEntity<Object>> setLessonCancel(@Body ErpDenyRequestBean data);

    /**
     * The reply payload is a raw List, so its element type is unchecked.
     */
    @POST("interaction/absence-student")
    Observable<BaseResultEntity<List>> absenceStudent(@Body AbsenceStudentBean bean);

    /**
     * Takes no parameters and returns InteractionProgressBean.
     */
    @GET("interaction/assistant-teacher/process")
    Observable<BaseResultEntity<InteractionProgressBean>> checkInteractionProgress();

    /**
     * class_id is a String here, although getClassTaskList and getCourse1vNDetail take int class
     * ids.
     */
    @GET("interaction/assistant-teacher/class-students")
    Observable<BaseResultEntity<ClassmateResultBean>> classMembers(@Query("class_id") String class_id);

    /**
     * org_class_id is an int, so it is always sent.
     */
    @GET("/v1/class/auth/teacher/org-class/task/list")
    Observable<BaseResultEntity<TeachClassTaskBean>> getClassTaskList(@Query("org_class_id") int org_class_id);

    /**
     * Requires class_id and base_class_id, and both are ints that are always sent.
     */
    @GET("/teacher/course-detail")
    Observable<BaseResultEntity<Course1vNBean>> getCourse1vNDetail(@Query("class_id") int class_id,
            @Query("base_class_id") int base_class_id);

    /**
     * Keyed by app_lesson_id, which is an int.
     */
    @GET("teacher/blackboard/lesson_info")
    Observable<BaseResultEntity<CourseWareBean>> getCourseWare(@Query("app_lesson_id") int app_lesson_id);

    /**
     * Reads the evaluation page for one lesson. getEvaluateResult posts an
     * AfterClassEvaluateRequest to the evaluate path.
     */
    @GET("/teacher/lesson/evaluate/page")
    Observable<BaseResultEntity<EvaluateEditAfterClassBean>> getEvaluatePage(@Query("org_lesson_id") int org_lesson_id);

    /**
     * A POST with an AfterClassEvaluateRequest body, despite the name. Its leading slash resolves
     * from the host root, so it can reach a different URL than lessonEvaluate's relative path.
     */
    @POST("/teacher/lesson/evaluate")
    Observable<BaseResultEntity<EvaluateResultBean>> getEvaluateResult(@Body AfterClassEvaluateRequest bean);

    /**
     * class_id and type are ints and are always sent. The reply is a List of EvaluationListBean.
     */
    @GET("teacher/report/list")
    Observable<BaseResultEntity<List<EvaluationListBean>>> getEvaluationData(@Query("class_id") int class_id,
            @Query("type") int type);

    /**
     * Both ids are Strings and are omitted from the query when null.
     */
    @GET("interaction/assistant-teacher/student/personal-page")
    Observable<BaseResultEntity<StudentHomePageBean>> getHomePageData(@Query("class_id") String class_id,
            @Query("student_id") String student_id);

    /**
     * tab_id is sent as an int query value, so it is always present.
     */
    @GET("teacher/get_notice_button")
    Observable<BaseResultEntity<EducationHomeBean>> getHomeSettings(@Query("tab_id") int tab_id);

    /**
     * Takes no parameters and returns the HonorReasonTag list.
     */
    @GET("interaction/assistant-teacher/honor-tag")
    Observable<BaseResultEntity<List<HonorReasonTag>>> getHonorTag();

    /**
     * type is an int and is always sent.
     */
    @GET("im/base_user_info")
    Observable<BaseResultEntity<ImUserBean>> getImUserInfo(@Query("type") int type);

    /**
     * Both ids are ints and are always sent.
     */
    @GET("teacher/interaction/getClassList")
    Observable<BaseResultEntity<InterPercentageBean>> getInteractionList(@Query("teacher_id") int teacher_id,
            @Query("school_id") int school_id);

    /**
     * Returns MvpStudentBean. submitMvpStudent posts an MvpRequestBean to the sibling mvp path.
     */
    @GET("interaction/assistant-teacher/mvp-student-list")
    Observable<BaseResultEntity<MvpStudentBean>> getMvpStudent(@Query("org_lesson_id") String org_lesson_id);

    /**
     * app_type is an int. The leading slash makes the path resolve from the host root.
     */
    @GET("/app/privacy_policy")
    Observable<BaseResultEntity<PolicyBean>> getPolicyVersion(@Query("app_type") int app_type);

    /**
     * Takes no parameters, so unlike the qrcode calls it carries no token.
     */
    @GET("interaction/live-teacher/ws-conn-status")
    Observable<BaseResultEntity<GetQrLoginStatusBean>> getQrLoginStatus();

    /**
     * A POST, despite the get in its name. Its type and token parameters match those of qrLogin
     * and cancelQrLogin.
     */
    @POST("qrcode/scanned-code")
    Observable<BaseResultEntity<QrScannerStatusBean>> getQrScannerStatus(@Query("type") int type,
            @Query("token") String token);

    /**
     * Keyed by org_lesson_id as a String on the /v1 org-class path.
     */
    @GET("/v1/class/auth/teacher/org-class/live/video")
    Observable<BaseResultEntity<SeeExplanationBean>> getSeeExplanation(@Query("org_lesson_id") String org_lesson_id);

    /**
     * Keyed by org_lesson_id as a String, and returns TaskDetailEntity.
     */
    @GET("/v1/class/auth/teacher/org-class/task")
    Observable<BaseResultEntity<TaskDetailEntity>> getTaskDetailData(@Query("org_lesson_id") String org_lesson_id);

    /**
     * Takes no parameters. The leading slash makes the path resolve from the host root.
     */
    @GET("/teacher/todayClass")
    Observable<BaseResultEntity<TodayClassBean>> getTodayClass();

    /**
     * courseware_id is a String, the same query name that aikebei uses for
     * teacher/course/courseware.
     */
    @GET("/teacher/prepare/courseware/kjds")
    Observable<BaseResultEntity<List<KejianBean>>> kejianMaster(@Query("courseware_id") String courseware_id);

    /**
     * Both ids are ints and are always sent.
     */
    @GET("teacher/lesson/1v1-1vn-detail")
    Observable<BaseResultEntity<LessonDetail1vNBean>> lessonDetail1VN(@Query("class_id") int class_id,
            @Query("org_lesson_id") int org_lesson_id);

    /**
     * Returns the same RecentDayLessonBeanV2 list type as getRecentCourse, but takes no
     * delay_time.
     */
    @GET("teacher/course/recent-day-lessons")
    Observable<BaseResultEntity<List<RecentDayLessonBeanV2>>> recentDayLessons();

    /**
     * Returns a raw envelope, so the reply payload is untyped.
     */
    @POST("teacher/modify/student-avatar")
    Observable<BaseResultEntity> set_portrait(@Body SetPortraitRequestBean bean);

    /**
     * Posts a SubmitFeedBackBean to teacher/feedback/add. The payload is typed as Object.
     */
    @POST("teacher/feedback/add")
    Observable<BaseResultEntity<Object>> submitFeedBack(@Body SubmitFeedBackBean bean);

    /**
     * Posts an MvpRequestBean and decodes a List of String.
     */
    @POST("interaction/assistant-teacher/mvp")
    Observable<BaseResultEntity<List<String>>> submitMvpStudent(@Body MvpRequestBean bean);

    /**
     * Posts a SubmitQABean and decodes SubmitQAResponseBean.
     */
    @POST("interaction/qa")
    Observable<BaseResultEntity<SubmitQAResponseBean>> submitQA(@Body SubmitQABean bean);

    Observable transferLesson();

    /**
     * Like absenceStudent, this decodes a raw List payload.
     */
    @POST("interaction/unbind-student")
    Observable<BaseResultEntity<List>> unbindStudent(@Body UnbindStudentBean bean);

    /**
     * Posts the point changes in a SubmitScoreBoardBean body.
     */
    @POST("interaction/point-table/update-stu-point")
    Observable<BaseResultEntity<List<String>>> updateStuPoint(@Body SubmitScoreBoardBean bean);

    /**
     * Posts a LectureHomeWorkBean and gets a String payload back.
     */
    @POST("/v1/class/auth/teacher/prepare/exercise")
    Observable<BaseResultEntity<String>> uploadLectureHomework(@Body LectureHomeWorkBean bean);

    /**
     * notes travels as a query parameter, so the text is URL-encoded into the request line rather
     * than sent in a body. The two ids are ints.
     */
    @POST("/teacher/lesson/notes")
    Observable<BaseResultEntity> uploadLessonNotes(@Query("live_org_lesson_id") int live_org_lesson_id,
            @Query("teacher_id") int teacher_id, @Query("notes") String notes);

    /**
     * Posts an UploadLessonPlanBean. The reply is a List of Object.
     */
    @POST("teacher/lesson/plan")
    Observable<BaseResultEntity<List<Object>>> uploadLessonPlan(@Body UploadLessonPlanBean bean);

    /**
     * Sends telephone, code and type in the query of a POST, URL-encoded into the request line,
     * and decodes MsCodeBean.
     */
    @POST("/auth/check_code")
    Observable<BaseResultEntity<MsCodeBean>> verifyCodeResult(@Query("telephone") String telephone,
            @Query("code") String code, @Query("type") String type);
}
