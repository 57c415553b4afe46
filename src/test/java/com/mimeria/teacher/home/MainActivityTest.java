/*
 * Checks the home screen's tab bar, its two-step back exit, and the update offered after start.
 * Both tests sign in, start MainActivity through the driver and wait before reading views. The
 * update test signs in with a phone whose school gets a newer version, then checks the single
 * request the update button queues with the system DownloadManager.
 */
package com.mimeria.teacher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Home: four tabs and back twice to leave; the update offered at start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest extends AppTestSupport {

    @Test
    public void tabsSwitchPagesAndBackTwiceLeavesForTheLauncher() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        // Gives the pager and the tabs time to be laid out before the first check.
        d.settle(1500);
        ViewPager pager = (ViewPager) d.find("main_pager");
        assertEquals(0, pager.getCurrentItem());
        String[] tabs = {"main_learn", "main_group", "main_me", "main_work"};
        // These are the expected pages in tap order; ending on main_work brings the pager back to
        // page 0, so switching works in both directions.
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            d.tap(tabs[i]);
            // The tab id is the failure message, so a failure names the tab that landed on the
            // wrong page.
            assertEquals(tabs[i], pages[i], pager.getCurrentItem());
        }

        d.back();
        // The first back only shows the toast and keeps the activity open.
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(d.current().isFinishing());
        // The second back is called on the activity right away, well inside the two seconds the
        // exit allows.
        d.current().onBackPressed();
        Intent home = null;
        // Drains every started intent and keeps the last one with CATEGORY_HOME, since other
        // activities may have been started earlier.
        for (Intent i; (i = shadowOf(d.current()).getNextStartedActivity()) != null; ) {
            if (i.hasCategory(Intent.CATEGORY_HOME)) home = i;
        }
        assertNotNull("the second back within 2 s goes to the launcher", home);
        // Going to the launcher leaves the activity unfinished.
        assertFalse(d.current().isFinishing());
    }

    @Test
    public void aNewerVersionForTheSchoolIsOfferedAndDownloaded() throws Exception {
        signIn("13800000004", 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        d.until("the update dialog", () -> d.shows("update_title"));
        assertEquals("发现新版本 V1.1.0", ((TextView) d.find("update_title")).getText().toString());
        // The version check sends the school id as a JSON number, and the trailing comma keeps 301
        // from matching a longer number.
        String check = lastRequest("POST /v1/lighthouse/version/update/app").body;
        assertTrue(check, check.contains("\"school_id\":301,"));

        d.tap("update_btn");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download is queued, and its URI is built on the server's base URL.
        assertEquals(1, downloads.getRequestCount());
        assertEquals(StandInServer.url() + "/files/update/MSAssistant-update.apk",
                shadowOf(downloads.getRequest(0)).getUri().toString()); // the process's first download
    }
}
