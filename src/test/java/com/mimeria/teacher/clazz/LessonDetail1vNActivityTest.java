/*
 * Opens the 1对1 lesson detail as the first organisation of the two-organisation account and waits
 * for the lesson index. It then checks the card fields, the visible duration row and the exact
 * query sent.
 */
package com.mimeria.teacher.clazz;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.IntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 课次详情 of a 1对1 lesson (the schedule opens it for course types 6 and 7). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LessonDetail1vNActivityTest extends ClazzTestSupport {

    @Test
    public void showsTheOneToOneLessonCardWithItsDuration() throws Exception {
        // Passes the org lesson id "4022" and then the class id "402", as the query assertion
        // below confirms.
        open(TWO_ORG_PHONE, 0, c -> IntentUtil.gotoLessonDetail1vNActivity(c, "4022", "402"));
        d.until("the card", () -> text("lesson_index").equals("第2讲"));
        assertEquals("初一英语口语1对1", text("lesson_name"));
        assertEquals("海淀校区", text("campus_name"));
        assertEquals("初一", text("grade_name"));
        assertEquals("1", text("class_hour"));
        assertEquals("罗诗涵", text("student_name"));
        assertEquals(View.VISIBLE, d.current().findViewById(R.id.ll_duration).getVisibility());
        // Matched exactly, including the order: class_id before org_lesson_id.
        assertEquals("class_id=402&org_lesson_id=4022", lastRequest("GET /teacher/lesson/1v1-1vn-detail").query);
    }
}
