/*
 * Supplies the bottom-tab setup and classifies the logged-in user's platform from the login bean
 * held by CommontUtil. getNewTabsClass, getTabTitle and getTabIcon are parallel arrays indexed by
 * tab position, so all three must keep the same length and order. getPlatform walks the school's
 * is_self_live, is_live and third_part flags and the user's is_assistant flag to pick a
 * PlatformKind. A missing user or school gives OTHER.
 */
package com.mimeria.teacher.utils;

import android.text.TextUtils;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.learn.LearningSituationFragment;
import com.mimeria.teacher.me.MeFragment;
import com.mimeria.teacher.web.MsWebFragment;
import com.mimeria.teacher.work.WorkFragment;

public class PlatformKindUtil {
    /**
     * 底部导航键对应的Fragment Class集合
     */
    public static Class[] getNewTabsClass() {
        return new Class[]{WorkFragment.class, LearningSituationFragment.class, MsWebFragment.class,
                MeFragment.class};
    }

    public static String[] getTabTitle() {
        return new String[]{"工作",
                "学情", "成长", "我的"};
    }

    public static int[] getTabIcon() {
        return new int[]{R.drawable.selector_tab_wrok,
                R.drawable.selector_tab_class, R.drawable.selector_tab_message, R.drawable.selector_tab_me};
    }

    /**
     * 互动页面下标
     */
    public static int getInteractionPageIndex() {
        LoginResultBean.UserBean userResp = CommontUtil.getLoginUserBean();
        if (userResp != null) {
            LoginResultBean.UserBean.SchoolBean schoolBean = userResp.getSchool();
            // These are the same conditions that lead getPlatform to a double-teacher kind:
            // assistant, not self-live, and live. Any other case, or no logged-in user, gives
            // index 0.
            if (userResp.getIs_assistant() == 1 && schoolBean != null && schoolBean.getIs_self_live() != 1 && schoolBean.getIs_live() == 1) {
                return 1;
            }
        }
        return 0;
    }

    public static PlatformKind getPlatform() {
        LoginResultBean.UserBean userResp = CommontUtil.getLoginUserBean();
        if (userResp == null) {
            return PlatformKind.OTHER;
        }
        LoginResultBean.UserBean.SchoolBean schoolBean = userResp.getSchool();
        if (schoolBean == null) {
            return PlatformKind.OTHER;
        }
        // Example: is_self_live 0, is_live 1, is_assistant 1 and third_part "wisroom" lead to
        // AI_MAGIC_DOUBLE_TEACHER. The same user with is_assistant 0 gets AI_MAGIC_FACE.
        if (schoolBean.getIs_self_live() == 1) {//自平台
            if (TextUtils.equals("wisroom", schoolBean
                    .getThird_part())) {//AI的第三方登录
                return PlatformKind.AI_MOBI;
            } else {
                return PlatformKind.MOBI;
            }
        } else {//非自平台
            if (schoolBean.getIs_live() == 1) {//魔法校第三方平台
                if (userResp.getIs_assistant() == 1) {//双老师
                    if (TextUtils.equals("wisroom", schoolBean
                            .getThird_part())) {//AI的第三方登录
                        return PlatformKind.AI_MAGIC_DOUBLE_TEACHER;
                    } else {//魔法独有第三方登录
                        return PlatformKind.MAGIC_DOUBLE_TEACHER;
                    }
                } else {//非双老师
                    if (TextUtils.equals("wisroom", schoolBean
                            .getThird_part())) {//AI的第三方登录
                        return PlatformKind.AI_MAGIC_FACE;
                    } else {//魔法独有第三方登录
                        return PlatformKind.MAGIC_FACE;
                    }
                }
            } else {//其他第三方平台
                // Neither self-live nor live: only the "wisroom" third_part is recognised.
                // Everything else falls back to OTHER, the same as having no login.
                if (TextUtils.equals("wisroom", schoolBean
                        .getThird_part())) {//AI的第三方登录
                    return PlatformKind.AI;
                } else {
                    return PlatformKind.OTHER;
                }
            }
        }
    }
}
