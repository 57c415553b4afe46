/*
 * Tests the education board as the one-organisation teacher, starting from either the board itself
 * or the me tab. The board's buttons, notice and banner come from the server, so each test waits
 * until that text shows before checking anything. Taps are checked through the screen they start,
 * read with started() where the intent is taken off, and through the tracking event posted.
 */
package com.mimeria.teacher.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.erp.manager.ManageClassActivity;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.web.CommoWebActivity;
import com.mimeria.teacher.web.WebViewActivity;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import standin.StandInServer;

/** The education board (教务): the server's buttons, banner and notice; a button opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EducationHomeTest extends ErpTestSupport {

    @Test
    public void boardShowsTheButtonsAndOpensTheChosenScreenWithATrackingEvent() throws Exception {
        // open returns only once the notice text shows, which means the server's data has arrived.
        AppDriver d = open(EducationHomeActivity.class, "起的补课安排已更新");
        // The buttons are asked for with tab_id 2.
        assertEquals("2", params(sent("GET /teacher/get_notice_button")).get("tab_id"));
        String text = screenText(d);
        for (String title : new String[]{"考勤", "调班", "课表", "上课记录", "学员管理", "班级管理", "学员转班", "补课"}) {
            // Each shown text is followed by a newline, so each title must end a shown text rather
            // than sit inside a longer one.
            assertTrue(title, text.contains(title + "\n"));
        }
        assertTrue(text, text.contains("起的补课安排已更新，请及时处理"));
        // the red dot marks buttons whose have_data is not 0: today's lessons, absences to make up
        ViewGroup grid = (ViewGroup) d.find("rv_tasks");
        // The first button has data, so its dot shows; the second has none, so its dot is gone.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.view_red).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.view_red).getVisibility());

        d.tap("班级管理");
        assertEquals(ManageClassActivity.class, d.current().getClass());
        // The tracking event is posted asynchronously after the screen opens.
        d.until("the tracking event", () -> lastRequest("POST /teacher/track") != null);
        String track = sent("POST /teacher/track").body;
        // The event carries the button's model name and the signed-in teacher's id, 1001.
        assertTrue(track, track.contains("\"model_name\":\"eduworks_classManager\"") && track.contains("\"user_id\":1001"));
    }

    @Test
    public void meTabOpensTheBoard() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        d.tap("main_me");
        d.until("the me tab's 教务", () -> d.shows("教务"));
        d.tap("教务");
        // Leaves time for the board to open before its class is checked.
        d.settle(1000);
        assertEquals(EducationHomeActivity.class, d.current().getClass());
        assertTrue(screenText(d).contains("教务\n"));
    }

    @Test
    public void noticeOpensItsHelpPageAndBannerItsUrl() throws Exception {
        AppDriver d = open(EducationHomeActivity.class, "起的补课安排已更新");
        d.find("起的补课安排已更新").performClick();
        // started takes the intent off the shadow, so the driver does not open the help page.
        Intent help = started(d);
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        H5Bean bean = (H5Bean) help.getSerializableExtra("data");
        assertEquals("1003", bean.getPage_type());
        // The help page is described by page_type 1003 and help id 2.
        assertEquals("2", bean.getHelp_id());

        ((ViewGroup) ((ViewGroup) d.find("banner")).getChildAt(0)).getChildAt(0).performClick();
        // The banner's first page, once clicked, opens the common web screen.
        Intent page = started(d);
        assertEquals(CommoWebActivity.class.getName(), page.getComponent().getClassName());
        // The banner's URL is passed in the data extra.
        assertEquals(StandInServer.url() + "/notice/erp-guide.html", page.getStringExtra("data"));
    }

    @Test
    public void unreachableServerShowsThePlaceholderAndATapRetries() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        int port = Integer.parseInt(StandInServer.url().replaceAll(".*:", ""));
        // With the server down, the board's request fails.
        StandInServer.stop();
        AppDriver d = driver();
        d.start(EducationHomeActivity.class.getName());
        d.until("the placeholder", () -> d.current().findViewById(R.id.include_no_network).getVisibility() == View.VISIBLE);
        // While the placeholder shows, the content is hidden.
        assertEquals(View.GONE, d.current().findViewById(R.id.ll_content).getVisibility());

        // The server restarts on the same port and data directory, so the app's base URL still
        // reaches it, and the teacher signs in again against it.
        StandInServer.start(port, new File("stubs/server/data"));
        signIn(ONE_ORG_PHONE, 0);
        // Tapping the placeholder retries the load, and the placeholder hides once the buttons
        // arrive.
        d.current().findViewById(R.id.include_no_network).performClick();
        untilShown(d, "补课\n");
        assertEquals(View.GONE, d.current().findViewById(R.id.include_no_network).getVisibility());
        assertTrue(screenText(d).contains("补课\n"));
    }
}
