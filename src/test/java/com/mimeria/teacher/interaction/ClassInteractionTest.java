package com.mimeria.teacher.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.InteractionItemBean;
import com.mimeria.teacher.web.WebViewActivity;
import com.mimeria.testsupport.launch.AppDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The class hub: the lesson in class, its menu of interactions, and what the server asks of the teacher meanwhile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassInteractionTest extends InteractionTestSupport {

    /**
     * d.find throws IllegalStateException when nothing matches; this helper turns that into false,
     * so absent views and hidden views read the same.
     */
    private static boolean shown(AppDriver d, String id) {
        try {
            return d.find(id).isShown();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Test
    public void hubShowsTheLessonInClassAndTheInteractionsOfItsSubject() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openHub("课堂笔记");
        assertEquals("绑定答题器", ((TextView) d.find("tv_bind")).getText().toString());
        assertTrue(d.find("课堂笔记").isShown());
        assertFalse(shown(d, "include_no_class"));

        d.tap("发起互动");
        // The menu loads asynchronously, and the wait ends once the adapter holds any item.
        d.until("the menu's items", () -> !((BaseQuickAdapter<?, ?>) ((RecyclerView) d.find("rv_list")).getAdapter()).getData().isEmpty());
        // The menu is requested for subject 2 and class type 1, which come from the lesson in
        // class.
        assertTrue(lastRequest("GET /v1/interaction/menu/assistant").query.contains("subject_id=2&class_type=1"));
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) d.find("rv_list")).getAdapter()).getData()) {
            names.add(((InteractionItemBean.MenuBean) item).getInteraction_name());
        }
        // Eleven interactions, in the order the server returns them.
        assertEquals(Arrays.asList("选择题", "判断题", "平分红包", "拼手气红包", "课堂笔记展播", "优秀例题展播", "大转盘", "点名",
                "累计分排行", "课中MVP", "学习之星"), names);
    }

    @Test
    public void withNoLessonInClassTheHubSaysSo() throws Exception {
        // A course_status of 3 on lesson 3013 leaves no lesson in class.
        restartServerWith("lessons", "{\"id\": 3013, \"course_status\": 3}");
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(ClassInteractionActivity.class.getName());
        // The activity is started directly instead of through openHub, and a fixed 1.5 s settle
        // stands in for waiting on a lesson.
        d.settle(1500);
        assertTrue(shown(d, "include_no_class"));
        assertFalse(shown(d, "发起互动"));
    }

    @Test
    public void feedbackTheServerAsksForIsGivenInAModalDialogOnce() throws Exception {
        restartServerWith("lessons", "{\"id\": 3013, \"feedback_time\": 60}");
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openHub("有点难");
        // A feedback_time of 60 makes the hub open the feedback dialog with a countdown.
        assertTrue(((TextView) d.find("tv_time")).getText().toString().startsWith("距离反馈结束还有"));
        View dialog = d.find("bt_commit").getRootView();
        // A full back press, key down then key up, is sent to the dialog's own window; the dialog
        // must stay open, so only submitting closes it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        d.settle(300);
        assertTrue("back doesn't close it", shown(d, "bt_commit"));
        d.tap("有点难");
        d.tap("bt_commit");
        d.untilToast("提交成功");
        JsonObject sent = JsonParser.parseString(lastRequest("POST /teacher/feedback").body).getAsJsonObject();
        // The chosen option goes out as feedback_id 2 for lesson 3013.
        assertEquals(2, sent.get("feedback_id").getAsInt());
        assertEquals(3013, sent.get("teach_lesson_id").getAsInt());
        d.until("the dialog closed", () -> !shown(d, "bt_commit"));
    }

    @Test
    public void theEvaluationPageOpensOnceWhenTheLessonCanBeEvaluated() throws Exception {
        // A can_evaluate of 1 makes the hub open the evaluation page by itself.
        restartServerWith("lessons", "{\"id\": 3013, \"can_evaluate\": 1}");
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(ClassInteractionActivity.class.getName());
        d.on(WebViewActivity.class);
        H5Bean page = (H5Bean) d.current().getIntent().getSerializableExtra("data");
        // The page opens with type 5018 and the lesson id as a string.
        assertEquals("5018", page.getPage_type());
        assertEquals("3013", page.getOrg_lesson_id());
        d.current().finish();
        // After the page is closed and 3.5 s pass, the hub has not opened it again, so it opens
        // only once.
        d.settle(3500);
        assertEquals(ClassInteractionActivity.class, d.current().getClass());
    }

    @Test
    public void anAiClassShowsItsCoursewareAndStartsTheLessonOnceTheClientIsLoggedIn() throws Exception {
        // An org_course_type of 4 makes class 301 an AI class, and courseware_download 2 marks its
        // courseware downloaded. The QR session with status 2 carries confirm code C1 for user
        // 1001.
        restartServerWith("classes", "{\"id\": 301, \"org_course_type\": 4}");
        restartServerWith("lessons", "{\"id\": 3013, \"courseware_download\": 2}");
        restartServerWith("qr_sessions", "{\"user_id\": 1001, \"status\": 2, \"confirm_code\": \"C1\"}");
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openHub("ai_interaction_frag");
        // The AI layout hides the double-teacher flag and the not-downloaded panel.
        assertFalse(shown(d, "double_teacher_flag"));
        assertEquals("课件已下载", ((TextView) d.find("ai_finish_download")).getText().toString());
        assertFalse(shown(d, "course_ware_undownload_ly"));
        d.tap("ai_start_class");
        d.on(WebViewActivity.class);
        H5Bean page = (H5Bean) d.current().getIntent().getSerializableExtra("data");
        assertEquals("80001", page.getPage_type());
        assertEquals("301", page.getClass_id());
        // The token is built from a px prefix, the confirm code C1 and the user id 1001.
        assertEquals("px-C1-1001", page.getToken());
    }
}
