/*
 * Opens class 301's detail, goes to 课业素材 and checks each lesson row with its prepare label, then
 * opens a lesson from its row.
 */
package com.mimeria.teacher.clazz.continuereport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.clazz.ClazzTestSupport;
import com.mimeria.teacher.clazz.LessonDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 课程物料 (课业素材 in the class detail): the class's lessons with their prepare state; a row opens the lesson. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseMaterialActivityTest extends ClazzTestSupport {

    @Test
    public void listsTheLessonsWithPrepareStateAndOpensOne() throws Exception {
        open(c -> com.mimeria.teacher.utils.IntentUtil.gotoClassDetail(c, 301));
        d.until("the grid", () -> text("tv_class_name").equals("三年级数学思维A班"));
        d.tap("课业素材");
        d.on(CourseMaterialActivity.class);
        // The texts of a row end with its prepare state, so 已备课 or 未备课 is the row's last text.
        RecyclerView rv = rows(list(R.id.recyclerView), 6);
        String all = texts(rv);
        assertTrue(all, all.contains("第2讲：加减巧算|") && all.contains("第3讲：图形的周长|"));
        assertTrue(row(rv, "第2讲：加减巧算").endsWith("已备课|"));
        assertTrue(row(rv, "第3讲：图形的周长").endsWith("未备课|"));
        // The lesson list is requested with the class id of the detail screen.
        assertEquals("org_class_id=301", lastRequest("GET /v1/class/auth/teacher/org-class/lesson/list").query);

        d.tap("text/第3讲：图形的周长");
        d.on(LessonDetailActivity.class);
        // Tapping the row opens that lesson's detail, shown under its own name format.
        d.until("the lesson", () -> text("lesson_name").equals("第3讲 图形的周长"));
    }
}
