/*
 * Opens the unmarked-classes list through IntentUtil.gotoUnMarkActivity using ClazzTestSupport's
 * helpers, and finds one class's row by its name. Tapping that row's mark button must start
 * marking with the class id 301 and type 4.
 */
package com.mimeria.teacher.prepare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.clazz.ClazzTestSupport;
import com.mimeria.teacher.utils.IntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rows of 待批改班级 (homework's UnMarkClassActivity): a class's mark button opens its marking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UnMarkClassRowsTest extends ClazzTestSupport {

    @Test
    public void theMarkButtonOpensTheClassesMarking() throws Exception {
        open(IntentUtil::gotoUnMarkActivity);
        RecyclerView rv = rows(list(R.id.recyclerView), 1);
        String row = row(rv, "三年级数学思维A班");
        // The row text must also hold the course name, which ties the row to its course.
        assertTrue(row, row.contains("三年级数学思维（秋季）"));
        Intent marking = tapStarts("unmark_button");
        // The intent returned by tapStarts is checked for the class id and the marking type.
        assertEquals(301, marking.getIntExtra(IntentUtil.CLASSID, 0));
        assertEquals(4, marking.getIntExtra(IntentUtil.TYPE, 0));
    }
}
