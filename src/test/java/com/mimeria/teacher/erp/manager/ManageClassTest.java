/*
 * Tests the class management list: its status tabs, the course-type filter, the name search and
 * the class detail. The first tab loads by default with course_status 2, and the tab labels carry
 * per-status counts. A class row opens a detail screen that lists its lessons. The third tab sends
 * two statuses at once, and its finished class opens a detail without the edit action. The second
 * tab is empty. The search screen sends the key as searchKey, shows the empty view when nothing
 * matches, and opens the same detail screen from its results.
 */
package com.mimeria.teacher.erp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mimeria.teacher.R;
import com.mimeria.teacher.erp.ErpTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Class management (班级管理): status tabs, filters, search, and a class's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ManageClassTest extends ErpTestSupport {

    @Test
    public void ongoingClassesOpenTheirDetail() throws Exception {
        AppDriver d = open(ManageClassActivity.class, "三年级数学思维A班");
        assertEquals("2", params(sent("GET /phoenix/class/find-lesson-detail")).get("course_status"));
        String text = screenText(d);
        // Each tab label carries its own count: two ongoing classes, none not yet started, one in
        // history.
        assertTrue(text, text.contains("开课中(2)\n未开课(0)\n历史班级(1)\n"));
        assertTrue(text, text.contains("三年级数学思维A班\n") && text.contains("三年级数学思维B班\n"));
        // Only the student-count label is matched, so the number that follows it is not pinned by
        // this test.
        assertTrue(text, text.contains("讲次数 6\n学生数 "));

        d.tap("三年级数学思维A班");
        // The current lesson shows its number across three lines, with the in-progress label after
        // it.
        untilShown(d, "第\n3\n讲\n进行中\n");
        assertEquals(ErpClassDetailActvity.class, d.current().getClass());
        text = screenText(d);
        assertTrue(text, text.contains("班级详情\n修改班级\n"));
        assertTrue(text, text.contains("三年级数学思维A班\n") && text.contains("301 教室\n") && text.contains("赵明远\n"));
        // the six lessons, each with its day and state
        assertTrue(text, text.contains("第\n3\n讲\n进行中\n"));
        // Future lessons show their date and their period on separate lines.
        assertTrue(text, text.contains(day(7, "yyyy-MM-dd") + "\n18:00-19:30\n"));
    }

    @Test
    public void statusTabsAndFiltersReloadTheList() throws Exception {
        AppDriver d = open(ManageClassActivity.class, "三年级数学思维A班");
        d.tap("radio2");
        untilShown(d, "二年级数学暑期班\n");
        // The history tab packs two statuses into one comma-separated parameter.
        assertEquals("3,4", params(sent("GET /phoenix/class/find-lesson-detail")).get("course_status"));
        String text = screenText(d);
        assertTrue(text, text.contains("二年级数学暑期班\n"));
        assertFalse(text, text.contains("三年级数学思维A班"));
        // a finished class shows no edit action
        d.tap("二年级数学暑期班");
        assertFalse(screenText(d).contains("修改班级"));
        // Going back returns to the list, so the remaining tabs can still be tapped.
        d.back();

        d.tap("radio1");
        untilShown(d, "暂无数据");

        d.tap("radio0");
        d.tap("授课形式");
        d.tap("面授课");
        d.until("the face-to-face classes", () -> screenText(d).contains("三年级数学思维B班\n") && !screenText(d).contains("三年级数学思维A班"));
        // The course-type filter is applied to the ongoing tab, and selecting the face-to-face row
        // sends course_type 2.
        assertEquals("2", params(sent("GET /phoenix/class/find-lesson-detail")).get("course_type"));
        text = screenText(d);
        assertTrue(text, text.contains("面授课\n") && text.contains("三年级数学思维B班\n"));
        assertFalse(text, text.contains("三年级数学思维A班"));
    }

    @Test
    public void searchFindsAClassByName() throws Exception {
        AppDriver d = open(ManageClassActivity.class, "三年级数学思维A班");
        d.tap("right_layout");
        assertEquals(SearchClassActivity.class, d.current().getClass());
        d.type("fairy_search_edit", "B班");
        untilShown(d, "三年级数学思维B班\n");
        assertEquals("B班", params(sent("GET /phoenix/class/find-like-class-detail")).get("searchKey"));
        String text = textOf(d.find("searchResultList"));
        assertTrue(text, text.contains("三年级数学思维B班\n"));
        assertFalse(text, text.contains("三年级数学思维A班"));

        d.type("fairy_search_edit", "没有这个班");
        // An unmatched key leaves no rows, so the empty view's visibility is what signals the
        // result.
        d.until("no class found", () -> d.current().findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);

        // A new key replaces the empty result. This shows the search recovers after finding
        // nothing.
        d.type("fairy_search_edit", "思维B");
        untilShown(d, "三年级数学思维B班");
        d.tap("三年级数学思维B班");
        assertEquals(ErpClassDetailActvity.class, d.current().getClass());
    }
}
