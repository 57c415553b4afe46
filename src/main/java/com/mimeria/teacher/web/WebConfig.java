/*
 * Collects string constants shared by the web screens and builds JavaScript calls aimed at the
 * page. It holds the support page URL, to which ServiceWebActivity appends a uid parameter. It
 * also holds page codes kept as strings, policy page URLs stamped with an r query parameter taken
 * from the clock, and names of page-side methods. getHybirdLanguage turns one of those method
 * names and an optional JSON text into a "javascript:" string that calls the method on the page's
 * Hybird object, escaping the argument so it stays inside a single-quoted literal.
 */
package com.mimeria.teacher.web;

import android.text.TextUtils;

/**
 * The page codes are strings, including negative ones such as "-1" and "-9999", so they must be
 * compared with equals, not ==. The policy URLs call System.currentTimeMillis(), which makes them
 * not compile-time constants. Each one is computed once when this class is first initialized, so
 * its r value stays the same until the process ends.
 */
public class WebConfig {

    /**
     * 客服地址
     */
    public static final String FEEDBACK_URL                              = "https://support.example/client?k=YOUR_APP_KEY&wp=1&robotShuntSwitch=1&robotId=6620795&gid=583397537&language=zh-cn&templateId=8128257";

    /**
     * 0-加载标题栏与web内容
     */
    public static final String WEB_LOAD_URL_WITH_TITLE_BAR               = "0";

    /**
     * -1-仅加载web
     */
    public static final String WEB_LOAD_URL_WITH_NO_TITLE_BAR            = "-1";
    /**
     * 1-圈题
     */
    public static final String WEB_CORRECT_HOMEWORK                     = "1";

    /**
     * 2-课后习题
     */
    public static final String WEB_LESSON_EXERCISE                       = "2";
    
    
    /**
     *  3-八步讲课体验
     */
    public static final String WEB_EIGHT_STEPS_LOOK_EXPERIENCE           = "3";


    /**
     * 4-八步讲课模考
     */
    public static final String WEB_EIGHT_STEPS_LOOK_MODEL_TEST           = "4";
/**
     * 7-八步讲课线上预习
     */
    public static final String WEB_EIGHT_STEPS_ONLINE_PREVIEW            = "7";

    /**
     * 6-八步讲课批改作业
     */
    public static final String WEB_CORRECT_HOMEWORK_TITLE                     = "6";


    /**
     * 8-八步讲课统计模考
     */
    public static final String WEB_EIGHT_STEPS_STATISTICS_MODEL_TEST     = "8";

    /**
     * 9-八步讲课统计体验
     */
    public static final String WEB_EIGHT_STEPS_STATISTICS_EXPERIENCE     = "9";

    /**
     * 10-教育知识
     */
    public static final String WEB_CLASS_INTERACTION_TEACHER             = "10";

    /**
     * 11-任务提醒
     */
    public static final String WEB_TASK_REMIND_NOTICE                    = "11";

    /**
     * 12-课件预览
     */
    public static final String WEB_COURSE_WARE                           = "12";

    /**
     * 13-互动课堂展示
     */
    public static final String WEB_CLASS_SHOW                            = "13";

    /**
     * 14-口语提问互动课堂展示
     */
    public static final String WEB_ORAL_QUESTION                         = "14";

    /**
     * 15-语音评测（app获取数据，通过js传递给web）
     */
    public static final String WEB_AUDIO_DATA                            = "15";

    /**
     * 16 数据
     */
    public static final String WEB_CLASS_DETAIL_STUDY_DATA               = "16";

    /**
     * 18爱笔记，初步教学方法练习
     */
    public static final String WEB_PRELIMINARY_EXERCISES_FOR_TEACHING_METHOD = "18";

    /**
     * 19评测报告详情
     */
    public static final String WEB_EVALUATION_REPORT_DETAILS             = "19";
    /**
     * 4001:荣誉墙（优秀台柱子MVP、成长台柱子MIP、进取之星、勤学标兵、万里之行）
     */
    public static final String WEB_HALL_OF_FAME_MVP_PRAISE               = "4001";


    /**
     * 爱笔记追看
     */
    public static final String WEB_CONTINUEREPORT                        = "9003";

    /**
     * 9002 选择微服务（上学期）
     */
    public static final String WEB_MS_COLLEGE_DETAIL                     = "9002";

    /**
     * 9001 房产课堂列表
     */
    public static final String WEB_MS_COLLEGE_LIST                       = "9001";
    /**
     * 首页的 1004  调课跳转
     */
    public static final String WEB_ADJUST_CLASS                          = "1004";
    /**
     * 用户隐私政策协议地址
     */
    public static final String PRIVACY_URL                               = "https://static.example/policy/privacy-teacher-android.html?r="+System.currentTimeMillis();
    /***
     * 企业基本信息以及个人信息收集声明
     **/
    public static final String PERSONAL_INFO_COLLECT_URL                 = "https://static.example/policy/policy-gather.html?r="+System.currentTimeMillis();
    /**
     *  第三方共享登记信息内容
     * */
    public static final String THIRD_PART_INFO_URL                       = "https://static.example/policy/policy-share.html?r="+System.currentTimeMillis();
    /**
     * 隐私政策摘要
     */
    public static final String PRIVACY_POLICY_SUMMARY                    = "https://static.example/policy/policy-summary-teacher-android.html?r="+System.currentTimeMillis();
    /**
     * 用户权限说明列表
     */
    public static final String PERMISSION_DESCRIPTION                   = "https://static.example/policy/policy-permission.html?r="+System.currentTimeMillis();

    /**
     *1001	跳转到转出学生页面
     */
    public static final String WEB_TRANSFER_OUT_OF_CLASS                           = "1001";
    /**
     *1002	学生档案
     */
    public static final String WEB_ERP_STUDENT_DETAIL                              = "1002";

    /**
     *1003	帮助中心
     */
    public static final String WEB_HELP_CENTER                                    = "1003";
    /**
     * 5006教学流程导图
     */
    public static final String WEB_TEACH_PROCESS_OUTLINE              = "5006";
    /**
     *5008	查看学生的自主练习
     */
    public static final String WEB_LOOK_STUDENT_PRACTICE                           = "5008";

    /**
     *5011	增购续费
     */
    public static final String WEB_CONFIG_RENEWAL                                   = "5011";
    /**
     *5013	热销产品
     */
    public static final String WEB_HOT_PRODUCT                                   = "5013";

    /**
     *5014	学情数据
     */
    public static final String WEB_LEARNING_DATA                                   = "5014";
    /**
     *4002	用户隐私政策协议
     */
    public static final String WEB_USER_PROTOCOL                                   = "4002";
    /**
     *5017	编辑学情数据
     */
    public static final String WEB_LEARNING_DATA_EDIT                                   = "5017";

    /**
     * 5018 课后诊策单
     */
    public static final String WEB_EVALUATE_AFTER_CLASS                                   = "5018";
    /**
     * 5020 IP专业教师
     */
    public static final String WEB_IP_MAJOR_TEACHER                                   = "5020";
    /**
     * 5021	课前预览教学活动
     */
    public static final String WEB_REMIND_PREVIEW_CLASS                                   = "5021";
    /**
     * 5022	课后复习知识点
     */
    public static final String WEB_REMIND_PREVIEW_LESSON                                  = "5022";
    /**
     * 5024 矫正布置
     */
    public static final String WEB_CORRECT_HOMEWORK_LESSON        = "5024";

    /**
     * 5025 查看矫正详情
     */
    public static final String WEB_CORRECT_HOMEWORK_LESSON_DETAIL     = "5025";
    /**
     *5026	课堂重点（课堂重点查看本节课的矫正情况）
     */
    public static final String WEB_CORRECT_HOMEWORK_CLASS_DETAIL                                   = "5026";

    /**
     * 5027	去报告页面
     */
    public static final String WEB_REPORT_UPKID_TV                                   = "5027";
    /**
     * 5029 数据展示-本地数据
     */
    public static final String WEB_REPORT_AUDIO_DETAIL                                  = "5029";
    /**
     *80000	课堂录播：ai数据和导播
     */
    public static final String WEB_AI_LU_BO_DATA                                   = "80000";
    /**
     * -9999	校长端首页【学校情况】跳转web端H5页面
     */
    public static final String WEB_PRINCIPAL_DATA                                   = "-9999";
    /**
     * 2001排行榜
     */
    public static final String WEB_CLASS_DETAIL_LEADER_BOARD                    = "2001";
    /**
     * 2002 任务排行榜
     */
    public static final String WEB_TEACH_TASK_LEADER_BOARD                         = "2002";
    /**
     * 80001 纯ai录播
     */
    public static final String WEB_PURE_AI_DATA                                    = "80001";

    /**
     * 登出账号
     * */
    public static final String LOGOUT                                              = "https://static.example/html/zhanghaozhuxiao-laoshiduan.html";
    /**
     *app发送JS消息，接受消息的方法
     * */
    public static final String WEB_METHOD_JS_BRIDGE                                              = "JSBridge";
    /**
     * Matches the name that WebDataViewActivity calls directly as Hybird.backPhone() when the back
     * key is pressed.
     */
    public static final String WEB_METHOD_BACKPHONE                                              = "backPhone";				//退出页面
    /**
     * Each of these values is a plain JavaScript identifier, so it can be spliced in as the method
     * argument of getHybirdLanguage without any escaping.
     */
    public static final String WEB_METHOD_RECORD_STATE                                              = "recordingState";		//接收录音状态
    public static final String WEB_METHOD_APP_DID_BECOME_ACTIVE                                              = "appDidBecomeActive";				//app进入前台
    public static final String WEB_METHOD_APP_DID_ENTER_BACKGROUND                                              = "appDidEnterBackground";				//app进入后台
    public static final String WEB_METHOD_PAUSE_QUE_VOICE                                              = "pauseQueVoice";				//暂停播放题目（矫正布置为题干，语文听写为题干，课后习题待定。）
    public static final String WEB_METHOD_APP_WILL_ENTER_FOREGROUND                                              = "appWillEnterForeground";				//app将进入前台
    public static final String WEB_METHOD_APP_WILL_RESIGN_ACTIVE                                              = "appWillResignActive";				//app失去前台
    public static final String WEB_METHOD_RESULT_PERMISSION                                              = "resultPermission";				//接收录音授权
    public static final String WEB_METHOD_APP_PHOTO                                              = "getAppPhoto";				//写字：获取图片
    public static final String WEB_METHOD_APP_RECORDING                                              = "getAppRecording";				//写字：得到录音
    public static final String WEB_METHOD_IS_PLAY_FINISH                                              = "isPlayFinish";				//是否播放结束（矫正布置、语文听写可用。）
    public static final String WEB_METHOD_NAV_BAR_RIGHT_BTN_CLICK                                              = "onNAVBarRightBtnClick";				//导航栏右侧按钮点击



    /**
     * 获取h5调用方法
     */
    public static String getHybirdLanguage(String method, String json) {
        // The method name itself is inserted as-is, so only an identifier-like name gives valid
        // script. Only json is escaped.
        StringBuilder sb = new StringBuilder();
        // The && chain runs the call only when Hybird and the named member are both truthy, so the
        // script does nothing instead of calling a missing function.
        sb.append("javascript:Hybird && Hybird.");
        sb.append(method);
        sb.append(" && Hybird.");
        sb.append(method);
        // TextUtils.isEmpty treats both null and "" as empty, and in that case the function is
        // called with no arguments. For example, method "isPlayFinish" with null gives
        // "javascript:Hybird && Hybird.isPlayFinish && Hybird.isPlayFinish();".
        if (TextUtils.isEmpty(json)) {
            sb.append("();");
        } else {
            // escape so the argument stays inside the single-quoted JS string
            sb.append("('").append(json.replace("\\", "\\\\").replace("'", "\\'")).append("');");
        }
        // Trace for method "backPhone" with the text a'b: the result is "javascript:Hybird &&
        // Hybird.backPhone && Hybird.backPhone('a\'b');".
        return sb.toString();
    }
}
