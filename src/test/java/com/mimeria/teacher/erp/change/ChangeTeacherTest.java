/*
 * Tests changing a class's teacher for two kinds of class, both reached through the class detail's
 * edit menu. The first class lists teachers from one endpoint, narrows them with a name search
 * sent as the name parameter, and submits form parameters. The second class lists AI teachers
 * filtered by its school, brand and campus from another endpoint, and submits a JSON body. In each
 * test the confirmation returns to the class list, which must then show the chosen teacher.
 */
package com.mimeria.teacher.erp.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mimeria.teacher.erp.ErpTestSupport;
import com.mimeria.teacher.erp.manager.ManageClassActivity;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Change a class's teacher (更换老师) from its detail's 修改班级. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChangeTeacherTest extends ErpTestSupport {

    @Test
    public void classGetsTheChosenTeacher() throws Exception {
        AppDriver d = open(ManageClassActivity.class, "三年级数学思维A班");
        d.tap("三年级数学思维A班");
        d.tap("修改班级");
        d.tap("更换老师");
        // The test waits for the later row so that both teachers are on screen before the full
        // text is read.
        untilShown(d, "孙磊\n13800000011\n");
        assertEquals(ChangeTeacherActivity.class, d.current().getClass());
        String text = screenText(d);
        assertTrue(text, text.contains("王芳\n13800000001\n") && text.contains("孙磊\n13800000011\n"));

        d.type("fairy_search_edit", "孙");
        // Polling is needed because the search reloads asynchronously. The other teacher must
        // disappear, so an unfiltered list fails.
        d.until("the teachers found", () -> screenText(d).contains("孙磊") && !screenText(d).contains("王芳"));
        assertEquals("孙", params(sent("GET /class/assistant")).get("name"));
        assertFalse(screenText(d).contains("王芳"));
        d.tap("确认更换");
        // Confirming before choosing a teacher only raises a toast. The test then picks a teacher
        // and confirms again.
        assertEquals("请选择老师", ShadowToast.getTextOfLatestToast());
        d.tap("孙磊");
        d.tap("确认更换");
        // The dialog names the class, the current teacher from the class's data, and the newly
        // chosen teacher.
        assertTrue(screenText(d).contains("将名称为【三年级数学思维A班】的班级由老师【赵明远】更换为老师【孙磊】"));
        d.tap("确定");
        // The list reloads after returning, so the wait requires both the list activity and the
        // new teacher's name. Checking only the activity could read the old row.
        d.until("the class list again, with the new teacher", () -> d.current() instanceof ManageClassActivity && screenText(d).contains("孙磊\n"));
        Map<String, String> q = params(sent("POST /liveOrgClass/modifyClassApp"));
        assertEquals("301", q.get("class_id"));
        assertEquals("1002", q.get("scene_teacher_id"));
        assertEquals(ManageClassActivity.class, d.current().getClass());
        text = screenText(d);
        assertTrue(text, text.contains("三年级数学思维A班\n") && text.contains("孙磊\n"));
    }

    @Test
    public void tutoringClassPicksAnAiTeacherOfItsSchool() throws Exception {
        AppDriver d = open(ManageClassActivity.class, "三年级数学思维B班");
        d.tap("三年级数学思维B班");
        d.tap("修改班级");
        d.tap("更换老师");
        untilShown(d, "AI 老师小星");
        Map<String, String> q = params(sent("GET /phoenix/eduadmin/scene/listSceneTeacherApp"));
        // The school, brand and campus filters come from the tutoring class's own data. The user
        // enters none of them on this screen.
        assertEquals("101", q.get("school_id"));
        assertEquals("3", q.get("brand"));
        assertEquals("11", q.get("campus_id"));
        d.tap("AI 老师小星");
        d.tap("确认更换");
        d.tap("确定");
        d.until("the class list again, with the new teacher", () -> d.current() instanceof ManageClassActivity && screenText(d).contains("AI 老师小星\n"));
        String body = sent("POST /phoenix/eduadmin/class/modify_class_app").body;
        // The JSON body is matched as text, so both ids must appear as bare numbers.
        assertTrue(body, body.contains("\"class_id\":302") && body.contains("\"scene_teacher_id\":1101"));
        assertEquals(ManageClassActivity.class, d.current().getClass());
        assertTrue(screenText(d).contains("AI 老师小星\n"));
    }
}
