package com.mimeria.teacher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Home: four tabs and back twice to leave. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest extends AppTestSupport {

    @Test
    public void tabsSwitchPagesAndBackTwiceLeavesForTheLauncher() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        d.settle(1500);
        ViewPager pager = (ViewPager) d.find("main_pager");
        assertEquals(0, pager.getCurrentItem());
        String[] tabs = {"main_learn", "main_group", "main_me", "main_work"};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            d.tap(tabs[i]);
            assertEquals(tabs[i], pages[i], pager.getCurrentItem());
        }

        d.back();
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(d.current().isFinishing());
        d.current().onBackPressed();
        Intent home = null;
        for (Intent i; (i = shadowOf(d.current()).getNextStartedActivity()) != null; ) {
            if (i.hasCategory(Intent.CATEGORY_HOME)) home = i;
        }
        assertNotNull("the second back within 2 s goes to the launcher", home);
        assertFalse(d.current().isFinishing());
    }
}
