/*
 * Tests temporary class changes for students. It covers opening the change page from the student
 * list and from its search, rolling back a change from the history, and searching that history.
 * Every student row starts a WebViewActivity whose title and serialised H5Bean must match that
 * student. assertChangePage holds these checks, so both entry points are verified the same way.
 * The history test confirms the rollback dialog, checks the posted student and lesson ids, and
 * shows that a rolled-back entry no longer prompts. The history search posts its key and expects
 * the empty view when nothing matches.
 */
package com.mimeria.teacher.erp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.erp.ErpTestSupport;
import com.mimeria.teacher.web.WebViewActivity;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Temporary class change (临时调班): students, their search, the history of changes and its rollback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChangeClassStuTest extends ErpTestSupport {

    /**
     * The title is built as a prefix, the student's name and a suffix. The bean carries the page
     * type and the student id as strings, so a wrong student or page type fails here.
     */
    private static void assertChangePage(Intent page, String id, String name) {
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("为" + name + "调出班级", page.getStringExtra("title"));
        H5Bean bean = (H5Bean) page.getSerializableExtra("data");
        assertEquals("1004", bean.getPage_type());
        assertEquals(id, bean.getStu_id());
    }

    @Test
    public void studentOpensTheClassChangePage() throws Exception {
        AppDriver d = open(ChangeClassStuListActivity.class, "陈思远");
        // The list asks for 100 rows per page in one request.
        assertEquals("100", params(sent("GET /students/findStudentClassChangeList")).get("per_page"));
        assertTrue(screenText(d).contains("陈思远\n三年级\n13900000001\n"));
        d.find("刘子涵").performClick();
        assertChangePage(started(d), "9002", "刘子涵");

        d.tap("find_ly");
        assertEquals(SearchChangeClassStuActivity.class, d.current().getClass());
        d.type("fairy_search_edit", "吴");
        // Only the result list's text is read, so the presence and absence checks concern search
        // results and not other text on the screen.
        d.until("the students found", () -> textOf(d.find("searchResultList")).contains("吴一诺"));
        assertEquals("吴", params(sent("GET /students/findStudentClassChangeList")).get("key"));
        String text = textOf(d.find("searchResultList"));
        assertTrue(text, text.contains("吴一诺") && !text.contains("陈思远"));
        d.find("吴一诺").performClick();
        assertChangePage(started(d), "9007", "吴一诺");
    }

    @Test
    public void changeInTheHistoryIsRolledBackOnce() throws Exception {
        AppDriver d = open(ChangeClassStuListActivity.class, "陈思远");
        d.tap("历史调班");
        assertEquals(HistoryChangeClassStuActivity.class, d.current().getClass());
        untilShown(d, "吴一诺\n");
        String text = screenText(d);
        assertTrue(text, text.contains("吴一诺\n") && text.contains("三年级数学思维A班\n") && text.contains("三年级数学思维B班\n"));
        // Before the rollback, no history entry carries the cancelled label.
        assertFalse(text, text.contains("已撤销"));

        d.tap("吴一诺");
        assertTrue(screenText(d).contains("是否取消本次调班"));
        d.tap("确定");
        // After confirming, the entry is relabelled in place rather than removed from the list.
        untilShown(d, "已撤销\n");
        Map<String, String> q = params(sent("POST /phoenix/lesson/roll_back_change"));
        // The rollback is identified by the student id together with the lesson id of the change,
        // both taken from the history entry.
        assertEquals("9007", q.get("student_id"));
        assertEquals("3013", q.get("lesson_id"));
        assertTrue(screenText(d).contains("已撤销\n"));
        // a cancelled change asks nothing more
        d.tap("吴一诺");
        // Tapping the entry again must not reopen the dialog, so each change can be rolled back
        // only once.
        assertFalse(screenText(d).contains("是否取消本次调班"));
    }

    @Test
    public void historySearchFindsTheChangesOfAStudent() throws Exception {
        AppDriver d = open(HistoryChangeClassStuActivity.class, "吴一诺");
        d.tap("right_layout");
        assertEquals(SearchHistoryChangeClassStuActivity.class, d.current().getClass());
        d.type("fairy_search_edit", "吴一");
        d.until("the changes found", () -> textOf(d.find("searchResultList")).contains("三年级数学思维B班"));
        assertEquals("吴一", params(sent("POST /teacher/find_student_change_history")).get("key"));

        d.type("fairy_search_edit", "陈");
        // A search with no match leaves no rows to wait for, so the test watches the empty view's
        // visibility instead.
        d.until("no change found", () -> d.current().findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
    }
}
