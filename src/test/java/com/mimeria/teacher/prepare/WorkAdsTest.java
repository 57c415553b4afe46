package com.mimeria.teacher.prepare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mimeria.teacher.clazz.ClazzTestSupport;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The work tab's poster: shown once a day when the school has an active one; a tap opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkAdsTest extends ClazzTestSupport {

    @Test
    public void thePosterShowsOnceADayAndOpensItsPage() throws Exception {
        // the shipped data's active poster is 启明学堂朝阳校区's (school 202), the second organisation of this account
        signIn(TWO_ORG_PHONE, 1);
        d = driver();
        d.start(MainActivity.class.getName());
        d.until("the poster", () -> d.shows("poster_iv"));
        H5Bean page = (H5Bean) tapStarts("poster_iv").getSerializableExtra("data");
        assertEquals("寒假班招生", page.getTitle());
        assertTrue(page.getDataUrl().endsWith("/notice/winter-class.html"));

        StandInServer.clearRequests();
        d.start(MainActivity.class.getName());
        d.until("the work tab", () -> lastRequest("GET /v1/class/auth/teacher/work/page") != null);
        d.settle(500);
        assertEquals(null, lastRequest("GET /v1/class/auth/teacher/work/pop"));
    }
}
