/*
 * Tests a student's profile, which is reached by tapping a row in the student list. The profile
 * has three tabs, and each tab loads from its own endpoint using the student id. The second test
 * writes a follow-up note. Blank input is rejected with a toast. A valid note is trimmed and
 * posted with the student id and follower id, and the profile then lists the note with its author
 * and today's date.
 */
package com.mimeria.teacher.erp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mimeria.teacher.erp.ErpTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A student's profile: enrolled classes, lesson records, follow-up notes and a new note. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainStudentPageTest extends ErpTestSupport {

    /**
     * This opens the student list on the named student, taps the row and asserts the profile
     * opened, so every test begins on that student's profile.
     */
    private AppDriver profileOf(String name) throws Exception {
        AppDriver d = open(ManagerStudentActivity.class, name);
        d.tap(name);
        assertEquals(MainStudentPageActivity.class, d.current().getClass());
        return d;
    }

    @Test
    public void tabsShowClassesRecordsAndNotes() throws Exception {
        AppDriver d = profileOf("张雨桐");
        untilShown(d, "二年级数学暑期班\n");
        String text = screenText(d);
        assertTrue(text, text.contains("三年级数学思维A班\n") && text.contains("二年级数学暑期班\n"));
        // Enrolments are fetched by student id. The id comes from the row that was tapped and not
        // from the displayed name.
        assertEquals("9003", params(sent("GET /phoenix/class/find-student-enroll")).get("student_id"));

        d.tap("上课记录");
        untilShown(d, "第1讲 数的认识\n");
        // The records tab loads lazily, with its own request that carries the same student id.
        assertEquals("9003", params(sent("GET /phoenix/class/find-student-lesson")).get("student_id"));
        text = screenText(d);
        assertTrue(text, text.contains("第1讲 数的认识\n"));

        d.tap("跟进记录");
        untilShown(d, "第1讲请假，已约补课。\n");
        text = screenText(d);
        assertTrue(text, text.contains("第1讲请假，已约补课。\n"));
    }

    @Test
    public void newFollowUpNoteIsSavedAndListed() throws Exception {
        AppDriver d = profileOf("刘子涵");
        d.tap("跟进记录");
        // A student without notes shows the placeholder text instead of an empty list.
        untilShown(d, "暂无跟进记录");
        d.tap("写跟进");
        assertEquals(TrackStudentEditActivity.class, d.current().getClass());
        assertTrue(screenText(d).contains("刘子涵\n"));

        // Input made only of spaces counts as empty, so the emptiness check runs on trimmed text.
        d.type("edit_content", "   ");
        d.tap("提交");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        d.type("edit_content", " 约了周六补第2讲 ");
        // The counter counts the raw input, spaces included. One space, eight characters and one
        // space make 10 out of 500.
        assertTrue(screenText(d).contains("10/500\n"));
        d.tap("提交");
        d.on(MainStudentPageActivity.class);
        Map<String, String> q = params(sent("POST /students/create_addition"));
        assertEquals("9002", q.get("student_id"));
        assertEquals("1001", q.get("follower"));
        // The posted content is trimmed: the same input arrives as eight characters, without the
        // surrounding spaces.
        assertEquals("约了周六补第2讲", q.get("content"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainStudentPageActivity.class, d.current().getClass());
        untilShown(d, "约了周六补第2讲\n");
        // The new note's row shows the follower's name and phone, followed by today's date.
        assertTrue(screenText(d).contains("王芳\n13800000001\n" + day(0, "yyyy-MM-dd")));
        assertTrue(screenText(d).contains("约了周六补第2讲\n"));
    }
}
