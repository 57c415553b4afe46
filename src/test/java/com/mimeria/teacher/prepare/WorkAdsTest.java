package com.mimeria.teacher.prepare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mimeria.teacher.clazz.ClazzTestSupport;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.home.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

/** The work tab's poster: shown once a day when the school has an active one; a tap opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkAdsTest extends ClazzTestSupport {

    /** The stand-in's data with the school's poster switched on. */
    @BeforeClass
    public static void activePoster() throws Exception {
        File dir = Files.createTempDirectory("standin-ads").toFile();
        for (File f : new File("stubs/server/data").listFiles(File::isFile)) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        }
        File ads = new File(dir, "ads.json");
        Files.write(ads.toPath(), new String(Files.readAllBytes(ads.toPath()), StandardCharsets.UTF_8)
                .replace("\"active\": 0", "\"active\": 1").getBytes(StandardCharsets.UTF_8));
        StandInServer.start(0, dir);
        StandInServer.pointAppAt();
    }

    @Test
    public void thePosterShowsOnceADayAndOpensItsPage() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        d = driver();
        d.start(MainActivity.class.getName());
        until("the poster", () -> shows("poster_iv"));
        H5Bean page = (H5Bean) tapStarts("poster_iv").getSerializableExtra("data");
        assertEquals("寒假班招生", page.getTitle());
        assertTrue(page.getDataUrl().endsWith("/notice/winter-class.html"));

        StandInServer.clearRequests();
        d.start(MainActivity.class.getName());
        until("the work tab", () -> lastRequest("GET /v1/class/auth/teacher/work/page") != null);
        d.settle(500);
        assertEquals(null, lastRequest("GET /v1/class/auth/teacher/work/pop"));
    }
}
