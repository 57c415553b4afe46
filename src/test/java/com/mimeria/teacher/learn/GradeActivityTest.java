/*
 * Opens the class list, waits for its rows and taps the first to open that class's detail. A
 * second test picks a class type filter and checks both the rows shown and the query sent.
 */
package com.mimeria.teacher.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.clazz.ClassDetailActivity;
import com.mimeria.teacher.clazz.ClazzTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 班级列表 (work tab's 班级 button): the teacher's classes, filters, a tap opens the class. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GradeActivityTest extends ClazzTestSupport {

    @Test
    public void listsTheTeachersClassesAndOpensOne() throws Exception {
        open(c -> GradeActivity.Start(c, 1));
        RecyclerView rv = rows(list(R.id.recyclerView), 3);
        String first = texts(rv.getChildAt(0));
        // The row's text is the failure message, so a wrong row shows what it held.
        assertTrue(first, first.contains("三年级数学思维A班"));
        rv.getChildAt(0).performClick();
        d.on(ClassDetailActivity.class);
        d.until("the class detail", () -> text("tv_class_name").equals("三年级数学思维A班"));
    }

    @Test
    public void aClassTypeFilterAsksForThoseClassesOnly() throws Exception {
        open(c -> GradeActivity.Start(c, 1));
        rows(list(R.id.recyclerView), 3);
        d.tap("text/全部班型");
        d.tap("text/小班课");
        d.until("the small class alone", () -> !d.shows("text/三年级数学思维A班") && d.shows("text/三年级数学思维B班"));
        // Only the start of the query is checked, so parameters added after page_size do not
        // matter.
        assertTrue(lastRequest("GET /v1/class/auth/teacher/org-class/list").query.startsWith("status=0&course_type_id=2&course_type_show=0&page=1&page_size=10"));
    }
}
