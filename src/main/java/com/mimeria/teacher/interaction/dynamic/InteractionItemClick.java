/*
 * Maps interaction type codes to actions. onClickItem drops any click that comes within a second
 * of the last accepted one, logs the entry, then opens the matching screen through IntentUtil; for
 * notes and example essays it asks GloryPresenter for a glory list instead. onDataDelete reports
 * whether a code is in the handled set, and the two methods must list the same codes to agree. The
 * click timestamp is static, so every caller shares one debounce window.
 */
package com.mimeria.teacher.interaction.dynamic;

import android.app.Activity;

import com.mimeria.teacher.interaction.enInteraction.GloryPresenter;
import com.mimeria.teacher.interaction.service.InteractionLoganManager;
import com.mimeria.teacher.utils.IntentUtil;

import java.util.Calendar;

/**
 * 互动列表点击跳转
 */

public class InteractionItemClick {
    /**
     * 选择题
     **/
    public static final int TYPE_1 = 1;//选择题

    /**
     * 判断题
     **/
    public static final int TYPE_2 = 2;//判断题

    /**
     * 平分红包
     **/
    public static final int TYPE_3 = 3;//平分红包

    /**
     * 拼手气红包
     **/
    public static final int TYPE_4 = 4;//拼手气红包

    /**
     * Constant names and values differ: TYPE_5 holds 6, TYPE_6 holds 7 and TYPE_7 holds 8, so
     * compare by constant, not by the digit in the name.
     */
    public static final int TYPE_5 = 6;

    /**
     * 声音红包
     **/
    public static final int TYPE_6 = 7;//声音红包

    /**
     * 英文会话时间
     **/
    public static final int TYPE_7 = 8;//英文会话时间

    /**
     * TYPE_5, TYPE_8, TYPE_9, TYPE_11, TYPE_12 and TYPE_13 have no case in onClickItem or
     * onDataDelete, so a click on one is logged and then does nothing.
     */
    public static final int TYPE_8 = 15;

    public static final int TYPE_9 = 16;

    /**
     * 大转盘
     **/
    public static final int TYPE_10 = 18;//大转盘

    public static final int TYPE_11 = 19;

    public static final int TYPE_12 = 21;

    public static final int TYPE_13 = 22;

    /**
     * 点名
     **/
    public static final int TYPE_14 = 23;//点名

    /**
     * 累计分排行
     **/
    public static final int TYPE_LESGUE_TABLE = 27;//累计分排行

    /**
     * 课中MVP
     **/
    public static final int TYPE_MVP = 28;//课中MVP

    /**
     * 作业之星
     **/
    public static final int TYPE_STUDY_STAR = 29;

    /**
     * 语文会话时间
     **/
    public static final int TYPE_SPEAKING = 17;

    /**
     * 记笔记
     **/
    public static final int TYPE_NOTE = 13;

    /**
     * 讲范文
     **/
    public static final int TYPE_EXAMPLE = 14;

    /**
     * 游戏
     **/
    public static final int TYPE_GAME = 9;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first click after class load passes. Because it is static, it is shared
     * across activities.
     */
    private static long lastClickTime;

    public static void onClickItem(Activity activity, int interact_type, int classid, GloryPresenter gloryPresenter) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Only accepted clicks move lastClickTime. For example, after a click accepted at 5000 ms,
        // a click at 5800 gives 800 and is dropped. One at 6000 gives exactly 1000 and is also
        // dropped, because the test is strictly greater. One at 6001 passes and becomes the new
        // reference.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
        } else {
            return;
        }

        // Logged before the switch, so codes that reach default are still recorded as entered.
        InteractionLoganManager.getInstance().WLog("enter_interaction", "", interact_type);

        switch (interact_type) {
            case TYPE_1:
                //选择题
                IntentUtil.gotoChoiceProblem(activity, classid, null, interact_type);
                break;
            case TYPE_2:
                //判断题
                IntentUtil.gotoBooleanProblem(activity, classid, null, interact_type);
                break;
            case TYPE_3:
                //平分红包
                IntentUtil.gotoAverageRedEnvelope(activity, classid, null, interact_type);
                break;
            case TYPE_4:
                //拼手气红包
                IntentUtil.gotoLuckRedEnvelope(activity, classid, null, interact_type);
                break;
            case TYPE_6:
                //声音红包
                IntentUtil.gotoStartEnInteraction(activity, classid, "voice_packet", false, -1, interact_type);
                break;
            case TYPE_7:
                //英语会话时间
                IntentUtil.gotoStartEnInteraction(activity, classid, "speaking_time", false, -1, interact_type);
                break;
            case TYPE_GAME:
                //游戏互动
                IntentUtil.gotoStartEnInteraction(activity, classid, "game", false, -1, interact_type);
                break;
            case TYPE_10:
                //大转盘
                IntentUtil.gotoWheel(activity, classid, null, interact_type);
                break;
            case TYPE_STUDY_STAR:
                //作业之星
                IntentUtil.gotoHomeworkStar(activity, classid, false, interact_type);
                break;
            case TYPE_SPEAKING:
                //语文会话时间
                IntentUtil.gotoStartEnInteraction(activity, classid, "chinese_speaking_time", false, -1, interact_type);
                break;
            case TYPE_LESGUE_TABLE:
                // 积分排行榜
                IntentUtil.gotoScoreboard(activity, classid, interact_type);
                break;
            case TYPE_MVP:
                // 课中MVP
                IntentUtil.gotoMvp(activity, classid, interact_type);
                break;
            case TYPE_14:
                // 点名
                IntentUtil.gotoRollCall(activity, classid, interact_type);
                break;
            // gloryPresenter is used only in this branch, so callers may pass null for any other
            // type; both ids are sent as strings.
            case TYPE_NOTE:
            case TYPE_EXAMPLE:
                // 记笔记/讲范文
                gloryPresenter.getGloryList(classid + "", interact_type + "");
                break;
            default:
                break;

        }

    }

    /**
     * 判断互动类型是否受支持
     *
     * @param code 互动类型
     */
    public static boolean onDataDelete(int code) {
        // Returns true for the same 15 codes that onClickItem handles. For example, 7 (TYPE_6)
        // gives true and 6 (TYPE_5) gives false. When adding a type, add it here and in
        // onClickItem together.
        switch (code) {
            case InteractionItemClick.TYPE_1:
            case InteractionItemClick.TYPE_2:
            case InteractionItemClick.TYPE_3:
            case InteractionItemClick.TYPE_4:
            case InteractionItemClick.TYPE_6:
            case InteractionItemClick.TYPE_7:
            case InteractionItemClick.TYPE_10:
            case InteractionItemClick.TYPE_14:
            case InteractionItemClick.TYPE_NOTE:
            case InteractionItemClick.TYPE_EXAMPLE:
            case InteractionItemClick.TYPE_SPEAKING:
            case InteractionItemClick.TYPE_GAME:
            case InteractionItemClick.TYPE_STUDY_STAR:
            case InteractionItemClick.TYPE_MVP:
            case InteractionItemClick.TYPE_LESGUE_TABLE:
                return true;
            default:
                break;
        }
        return false;
    }

}
