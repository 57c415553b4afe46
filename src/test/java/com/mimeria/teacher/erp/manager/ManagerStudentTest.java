/*
 * Tests the student management list: status tabs, source and grade filters, the name search, and
 * the student profile. The first tab requests status 1 at 100 rows per page, and the tab labels
 * carry counts. Switching tabs requests another status and replaces the rows. The profile is
 * filled from a detail request, opens a further web page through an H5Bean, and starts a dial
 * intent for the phone number. The source and grade filters send their own parameters and combine,
 * and the first row of each filter menu clears it. The search screen sends the name as key and
 * opens the same profile.
 */
package com.mimeria.teacher.erp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.erp.ErpTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Student management (学生管理): status tabs, filters, search, and the student's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ManagerStudentTest extends ErpTestSupport {

    @Test
    public void studentsOfEachStatusOpenTheirProfile() throws Exception {
        AppDriver d = open(ManagerStudentActivity.class, "刘子涵");
        Map<String, String> q = params(sent("GET /students/app-add-list"));
        assertEquals("1", q.get("status"));
        assertEquals("100", q.get("per_page"));
        String text = screenText(d);
        // Each tab label shows its own count: eight enrolled students, three prospective, none in
        // history.
        assertTrue(text, text.contains("在读学生(8)\n潜在学生(3)\n历史学生(0)\n"));
        assertTrue(text, text.contains("刘子涵\n三年级\n13900000002\n"));
        // The prospective student is absent from the default tab, which proves the status filter
        // applies.
        assertFalse(text, text.contains("陈思远"));

        d.tap("radio1");
        // The wait needs the new tab's student present and the old tab's student gone, so a list
        // that is only partly replaced fails.
        d.until("the prospective students", () -> screenText(d).contains("陈思远\n") && !screenText(d).contains("刘子涵"));
        assertEquals("2", params(sent("GET /students/app-add-list")).get("status"));
        text = screenText(d);
        assertTrue(text, text.contains("陈思远\n") && text.contains("周子墨\n") && !text.contains("刘子涵"));

        d.tap("陈思远");
        assertEquals(MainStudentPageActivity.class, d.current().getClass());
        // The profile header is filled from a detail request made after the screen opens, so the
        // test polls for it.
        untilShown(d, "陈思远\n潜在\n三年级\n实验小学\n");
        assertEquals("9001", params(sent("GET /phoenix/class/get-student-detail")).get("student_id"));
        text = screenText(d);
        assertTrue(text, text.contains("陈思远\n潜在\n三年级\n实验小学\n"));
        assertTrue(text, text.contains("1200.00\n") && text.contains("报读班级\n上课记录\n跟进记录\n"));

        d.find("查看更多资料").performClick();
        H5Bean more = (H5Bean) started(d).getSerializableExtra("data");
        // The more-details page is also an H5Bean web page, with its own page type and the same
        // student id carried as strings.
        assertEquals("1002", more.getPage_type());
        assertEquals("9001", more.getStu_id());
        d.find("phone").performClick();
        Intent dial = started(d);
        // ACTION_DIAL with a tel: URI opens the dialler with the number filled in, rather than
        // placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void sourceAndGradeFiltersNarrowTheList() throws Exception {
        AppDriver d = open(ManagerStudentActivity.class, "刘子涵");
        d.tap("来源渠道");
        d.tap("转介绍");
        // Polling waits for the filtered reload, because a student outside the chosen source must
        // disappear.
        d.until("the referred students", () -> screenText(d).contains("徐嘉怡\n") && !screenText(d).contains("杨浩然"));
        Map<String, String> q = params(sent("GET /students/app-add-list"));
        assertEquals("2", q.get("source"));
        String text = screenText(d);
        assertTrue(text, text.contains("转介绍\n") && text.contains("刘子涵\n") && text.contains("徐嘉怡\n"));
        assertFalse(text, text.contains("杨浩然"));

        d.tap("年级");
        d.tap("二年级");
        // The grade filter combines with the source filter. Together they match no student, so the
        // placeholder is shown.
        untilShown(d, "暂无数据");
        assertEquals("1", params(sent("GET /students/app-add-list")).get("grade"));
        // The grade filter's header now reads the chosen grade, so that label reopens the menu.
        d.tap("二年级");
        d.tap("全部");
        untilShown(d, "徐嘉怡\n");

        // the first row ("全部") clears the filter
        d.tap("转介绍");
        d.tap("全部");
        untilShown(d, "杨浩然\n");
        // After clearing, source is still in the query with an empty value rather than missing. A
        // missing parameter would make this assertion fail.
        assertEquals("", params(sent("GET /students/app-add-list")).get("source"));
        assertTrue(screenText(d).contains("杨浩然\n"));
    }

    @Test
    public void searchFindsAStudentByName() throws Exception {
        AppDriver d = open(ManagerStudentActivity.class, "刘子涵");
        d.tap("right_layout");
        assertEquals(SearchStudentActivity.class, d.current().getClass());
        d.type("fairy_search_edit", "孙");
        untilShown(d, "孙梓轩");
        // The search uses the same list endpoint as the main screen, with the name sent as key.
        assertEquals("孙", params(sent("GET /students/app-add-list")).get("key"));
        String text = textOf(d.find("searchResultList"));
        assertTrue(text, text.contains("孙梓轩"));
        assertFalse(text, text.contains("刘子涵"));
        d.tap("孙梓轩");
        assertEquals(MainStudentPageActivity.class, d.current().getClass());
        untilShown(d, "孙梓轩\n在读\n");
    }
}
