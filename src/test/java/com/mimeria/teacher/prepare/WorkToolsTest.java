/*
 * Robolectric tests of the work tab's tool grid and of the unprepared-lesson list, built on the
 * ClazzTestSupport helpers. The first test signs in, starts MainActivity, and checks which screen
 * or extras each tool tile asks for; 班级 is the only tile whose screen is actually opened. The
 * second test opens the list directly through IntentUtil, checks its count and a row, and follows
 * that row to the lesson's details.
 */
package com.mimeria.teacher.prepare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.clazz.ClazzTestSupport;
import com.mimeria.teacher.clazz.LessonDetailActivity;
import com.mimeria.teacher.coach.UnPreparedLessonListActivity;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.learn.GradeActivity;
import com.mimeria.teacher.utils.IntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The work tab's tool grid (课表, 备课, 上课, 批改, 班级) and 备课's list of unprepared lessons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkToolsTest extends ClazzTestSupport {

    /**
     * Shared start for the tool-tile test: it signs in with the one-organisation phone, starts the
     * home screen, and waits until 备课 is shown so that the grid exists before any tap.
     */
    private void openWorkTab() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        d = driver();
        d.start(MainActivity.class.getName());
        d.until("the tools", () -> d.shows("text/备课"));
    }

    @Test
    public void eachToolOpensItsScreen() throws Exception {
        openWorkTab();
        // The schedule screen's class is compared by its name as a string, because that class is
        // not imported here.
        assertEquals("com.mimeria.teacher.schedule.ScheduleActivity", tapStarts("text/课表").getComponent().getClassName());
        assertEquals(UnPreparedLessonListActivity.class.getName(), tapStarts("text/备课").getComponent().getClassName());
        assertEquals("com.mimeria.teacher.interaction.ClassInteractionActivity", tapStarts("text/上课").getComponent().getClassName());
        // 批改 is checked by the H5Bean it passes under the "data" extra, not by its target
        // activity.
        H5Bean marking = (H5Bean) tapStarts("text/批改").getSerializableExtra("data");
        assertEquals("5024", marking.getPage_type());
        d.tap("text/班级");
        d.on(GradeActivity.class);
        // The default is 0, so a missing "page" extra fails the assertion instead of passing it.
        assertEquals(1, d.current().getIntent().getIntExtra("page", 0));
    }

    @Test
    public void unpreparedLessonsAreCountedAndOpenTheirLesson() throws Exception {
        open(IntentUtil::gotoUnPreparedLessonListActivity);
        // Eight rows are expected, matching the 共8节 count in the header that is checked next.
        RecyclerView rv = rows(list(R.id.recyclerView), 8);
        assertTrue(text("text/您未来30天内").contains("共8节"));
        assertTrue(row(rv, "第3讲  图形的周长").contains("课件预习  |  讲义与答案"));
        d.tap("text/第3讲  图形的周长");
        d.on(LessonDetailActivity.class);
        // The list row's title has two spaces after 第3讲, while the detail screen's lesson_name has
        // one, so each check uses its own spelling.
        d.until("the lesson", () -> text("lesson_name").equals("第3讲 图形的周长"));
    }
}
