/*
 * Checks the student transfer list and its search page, both of which end by starting the web page
 * for choosing the class to leave. The list loads the school's students from GET /students/list
 * page by page, and scrolling to the end asks for page 2. Tapping a student in the list or in the
 * search results starts WebViewActivity, and assertTransferPage checks the intent that was
 * started.
 */
package com.mimeria.teacher.erp.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.erp.ErpTestSupport;
import com.mimeria.teacher.web.WebViewActivity;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Student transfer (学生转班): the school's students page by page; a student opens the transfer page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TransferClassTest extends ErpTestSupport {

    /**
     * Checks the started intent rather than a loaded page: the target class, a title built from
     * the student's name, and an H5Bean extra with page type "1001" and the student's id.
     */
    private static void assertTransferPage(Intent page, String id, String name) {
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("为" + name + "选择转出班级", page.getStringExtra("title"));
        H5Bean bean = (H5Bean) page.getSerializableExtra("data");
        assertEquals("1001", bean.getPage_type());
        assertEquals(id, bean.getStu_id());
    }

    @Test
    public void studentsLoadByPagesAndOpenTheTransferPage() throws Exception {
        AppDriver d = open(TransferClassActivity.class, "陈思远");
        assertEquals("101", params(sent("GET /students/list")).get("school_id"));
        RecyclerView list = (RecyclerView) d.find("recyclerView");
        // The adapter holds one item more than the ten students of the first page.
        assertEquals(10, list.getAdapter().getItemCount() - 1);
        // Scrolling to the last item triggers the next page; the test waits on the page parameter
        // of the latest request rather than on the view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        d.until("the second page asked for", () -> "2".equals(params(lastRequest("GET /students/list")).get("page")));
        assertTrue(screenText(d).contains("马欣然\n"));
        // Only a lower bound is checked: at least one student was added after the first page.
        assertTrue(list.getAdapter().getItemCount() >= 11);

        d.find("马欣然").performClick();
        assertTransferPage(started(d), "9010", "马欣然");
    }

    @Test
    public void searchOpensTheTransferPageOfTheStudentFound() throws Exception {
        AppDriver d = open(TransferClassActivity.class, "陈思远");
        d.tap("right_layout");
        assertEquals(SearchTransferActivity.class, d.current().getClass());
        d.type("fairy_search_edit", "周");
        untilShown(d, "周子墨");
        // The search uses the same list route, with key set to the typed text.
        assertEquals("周", params(sent("GET /students/list")).get("key"));
        String text = textOf(d.find("searchResultList"));
        assertTrue(text, text.contains("周子墨"));
        // A student from the first page must be absent, so the results are filtered and are not
        // the full list.
        assertFalse(text, text.contains("陈思远"));
        d.find("周子墨").performClick();
        assertTransferPage(started(d), "9006", "周子墨");
    }
}
