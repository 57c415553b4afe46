/*
 * Covers the me tab and the screens behind it after signIn has stored a login. Screens are opened
 * directly where the path to them is not under test. settings() signs in and opens
 * SettingActivity, giving it a second to load. Checks use the text of views found by id, the
 * clipboard, toasts, the requests the server recorded, and the push, token and deferred-init state
 * held by MsPushManager, CommontUtil and TripartiteManagementUtil.
 */
package com.mimeria.teacher.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.MeMenu;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.login.ForgetPasswordActivity;
import com.mimeria.teacher.login.NewLoginActivity;
import com.mimeria.teacher.me.kotlin.AboutActivity;
import com.mimeria.teacher.push.MsPushManager;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.TripartiteManagementUtil;
import com.mimeria.teacher.web.CommoWebActivity;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

/** The me tab, about, settings (push switch, consent switch, version, logout), security centre, change phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeTabTest extends AppTestSupport {

    private AppDriver settings(String phone) throws Exception {
        signIn(phone, 0);
        AppDriver d = driver();
        d.start(SettingActivity.class.getName());
        // The pause lets the settings screen finish loading before its switches are read.
        d.settle(1000);
        return d;
    }

    private static String text(AppDriver d, String id) {
        // The id must name a TextView, otherwise the cast throws.
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheTeacherAndItsMenuLeadsToAboutAndSettings() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        d.tap("main_me");
        d.until("the teacher and the server's menu", () -> text(d, "me_name").equals("王芳") && d.shows("教务"));
        assertEquals("用户ID：1001", text(d, "school_id"));
        assertEquals("星河教育", text(d, "school_name"));
        View list = d.find("me_name");
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        List<String> names = new ArrayList<>();
        // Each item is a MeMenu.ListBean. Their names, in adapter order, must be exactly the
        // server's five entries.
        for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData()) names.add(((MeMenu.ListBean) item).getName());
        assertEquals("[练习, 教务, 帮助与反馈, 关于我们, 设置]", names.toString());
        d.find("版本号 V1.0.0");

        // With one organisation the switch row only toasts instead of opening the chooser.
        d.tap("re_org");
        d.untilToast("当前账号只属于一个组织");

        d.tap("关于我们");
        assertEquals(AboutActivity.class, d.current().getClass());
        assertEquals("当前版本：V1.0.0", text(d, "tv_version"));
        // Tapping the mailbox copies the feedback address, which is read back from the clipboard's
        // first clip item.
        d.tap("mailbox");
        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        assertEquals("feedback@teacher-app.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        d.back();
        d.tap("设置");
        assertEquals(SettingActivity.class, d.current().getClass());
    }

    @Test
    public void settingsSwitchPushChecksTheVersionAndLogsOut() throws Exception {
        AppDriver d = settings(ONE_ORG_PHONE);
        CompoundButton push = (CompoundButton) d.find("push_switch");
        assertTrue(push.isChecked());
        // Tapping the row, not the switch, turns push off. The switch, MsPushManager and a push
        // logout request all follow, and a second tap turns it back on.
        d.tap("rl_push");
        assertFalse(push.isChecked());
        assertFalse(MsPushManager.getInstance().getIsStart());
        d.until("the push logout", () -> lastRequest("POST /v1/push/auth/logout") != null);
        d.tap("rl_push");
        assertTrue(push.isChecked());

        // red_tip stays hidden when there is no newer version, and the version check confirms this
        // with a toast.
        assertEquals(View.GONE, d.current().findViewById(R.id.red_tip).getVisibility());
        d.tap("update_version");
        d.untilToast("当前已是最新版本");

        // Logout posts to the server, clears the token and returns to login.
        d.tap("login_out");
        d.on(NewLoginActivity.class);
        assertNotNull(lastRequest("POST /auth/logout"));
        assertFalse(CommontUtil.hasToken());
    }

    @Test
    public void turningOffPersonalInfoConsentAsksThenSignsOut() throws Exception {
        AppDriver d = settings(ONE_ORG_PHONE);
        CompoundButton consent = (CompoundButton) d.find("personal_info_auth_switch");
        // Unchecking is held back until the dialog is confirmed. After cancelling, the switch
        // stays on, the screen stays and deferred init is not flagged.
        consent.setChecked(false);
        d.settle(500);
        assertTrue("stays on until confirmed", consent.isChecked());
        d.tap("取消");
        assertEquals(SettingActivity.class, d.current().getClass());
        assertFalse(TripartiteManagementUtil.getInstance().needDelayInit());

        consent.setChecked(false);
        d.settle(500);
        // Confirming signs out and flags deferred init, so the next start asks for consent again.
        d.tap("确定");
        d.on(NewLoginActivity.class);
        assertFalse(CommontUtil.hasToken());
        assertTrue("the next start asks for consent again", TripartiteManagementUtil.getInstance().needDelayInit());
    }

    @Test
    public void securityCentreOpensChangePasswordAndAccountCancellation() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(SecurityCenterActivity.class.getName());
        // Change password reuses ForgetPasswordActivity, with its own title and the phone filled
        // in.
        d.tap("change_pwd_ly");
        assertEquals(ForgetPasswordActivity.class, d.current().getClass());
        assertEquals("修改密码", text(d, "title"));
        assertEquals(ONE_ORG_PHONE, text(d, "edit_phone"));
        d.back();
        // Account cancellation opens a web screen whose data extra is the server's page under
        // /html.
        d.tap("logout");
        assertEquals(CommoWebActivity.class, d.current().getClass());
        assertEquals("注销账号", d.current().getIntent().getStringExtra("title"));
        assertEquals(StandInServer.url() + "/html/account-cancellation.html", d.current().getIntent().getStringExtra("data"));
    }

    @Test
    public void changePhoneChecksThePasswordThenTheNewNumbersCode() throws Exception {
        AppDriver d = settings(TWO_ORG_PHONE);
        d.tap("change_phone_ly");
        assertEquals(ChangePhoneActivity.class, d.current().getClass());
        assertEquals(TWO_ORG_PHONE, text(d, "phone"));
        // An empty password toasts on the device, a wrong one is refused by the server, and the
        // right one removes the button, which ends the password step.
        d.tap("btn");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        d.type("edit_password", "wrong-password");
        d.tap("btn");
        d.untilToast("账号或密码错误");
        d.type("edit_password", PASSWORD);
        d.tap("btn");
        d.until("the password step gone", () -> !d.shows("btn"));

        d.type("edit_phone", "13800000009");
        d.tap("send_code");
        d.until("the code asked for", () -> lastRequest("POST /auth/verify_code") != null);
        // Type 3 marks a code for changing the phone number, unlike type 2 for a password reset.
        assertTrue(lastRequest("POST /auth/verify_code").body.contains("\"type\":3"));
        d.type("edit_code", "123456");
        d.tap("loginBtn");
        d.on(NewLoginActivity.class);
        // After the change, the login page is filled in with the new number.
        assertEquals("13800000009", ((EditText) d.find("username")).getText().toString());
    }
}
