/*
 * Opens the home tab, reads the rates a custom view draws, filters the classes by status and
 * checks the query, then opens a class's student list. Tapping a student is checked through the
 * started intent's H5Bean: page type, student and class. A second test reaches the student list
 * from a class detail and checks the page opened by name.
 */
package com.mimeria.teacher.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.clazz.ClazzTestSupport;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.utils.IntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** 学情 (the home tab): classes by filter with their rates; 学员列表 and its students' pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LearningTest extends ClazzTestSupport {

    @Test
    public void theTabFiltersTheClassesAndChecksOnesStudents() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        d = driver();
        d.start(MainActivity.class.getName());
        d.until("the tabs", () -> d.shows("main_learn"));
        d.tap("main_learn");
        d.until("the classes", () -> d.shows("text/三年级数学思维B班"));
        // The rate bars draw their text rather than holding TextViews, so it is read from the
        // drawn text.
        String rates = drawn(d.current().findViewById(R.id.ppb_view1));
        assertTrue(rates, rates.contains("出勤率") && rates.contains("92%"));

        d.tap("text/全部状态");
        d.tap("text/已结课");
        d.until("the ended class alone", () -> !d.shows("text/三年级数学思维B班") && d.shows("text/二年级数学暑期班"));
        // Only the start of the query is checked; class_status=3 is what the 已结课 filter sends.
        assertTrue(lastRequest("GET /v1/setsail/insight/classes").query.startsWith("class_status=3&class_type=0&course_type=0&page=1"));

        d.tap("btn_check");
        d.on(LearningStudentListActivity.class);
        RecyclerView rv = rows(list(R.id.recyclerView), 3);
        assertEquals("二年级数学暑期班", text("class_name"));
        // The tap's started intent carries the page as a serialized H5Bean under IntentUtil.DATA.
        H5Bean page = (H5Bean) tapStarts("text/陈思远").getSerializableExtra(IntentUtil.DATA);
        assertEquals("5014", page.getPage_type());
        assertEquals("9001", page.getStu_id());
        assertEquals(303, page.getOrg_class_id());
    }

    @Test
    public void theClassesLearningOpensAStudentsPageByName() throws Exception {
        open(c -> IntentUtil.gotoClassDetail(c, 301));
        d.until("the grid", () -> d.shows("text/学习情况"));
        d.tap("text/学习情况");
        d.on(LearningStudentListActivity.class);
        rows(list(R.id.recyclerView), 6);
        H5Bean page = (H5Bean) tapStarts("text/刘子涵").getSerializableExtra(IntentUtil.DATA);
        assertEquals("5017", page.getPage_type());
        assertEquals("刘子涵", page.getStudentName());
    }

    /** What a custom view draws as text (the rate bars draw their title and percentage). */
    private static String drawn(View v) {
        // At least 1 × 1, because Bitmap.createBitmap throws on a zero width or height when the
        // view has not been laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        StringBuilder sb = new StringBuilder();
        // Each drawText call in the canvas shadow's history is kept, in order, joined with '|'.
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) sb.append(shadow.getDrawnTextEvent(i).text).append('|');
        return sb.toString();
    }
}
