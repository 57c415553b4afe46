/*
 * Checks, on a fixed 360x640 dp xhdpi screen, that one button prints the screen size in pixels to
 * standard output and that tapping the image shows a given toast.
 */
package com.garrora.ms.databus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garrora.ms.databus.app.DataBusActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DataBusActivityTest {

    @Test
    public void buttonPrintsScreenSizeAndImageToasts() {
        DataBusActivity activity = Robolectric.buildActivity(DataBusActivity.class).setup().get();
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // System.out goes to a buffer only around the click and is restored in finally, so a
        // throwing click cannot leave later output captured.
        System.setOut(new PrintStream(buf, true));
        try {
            activity.findViewById(R.id.button_01).performClick();
        } finally {
            System.setOut(out);
        }
        // xhdpi is twice the base density, so 360x640 dp gives 720x1280 px.
        assertTrue(buf.toString(), buf.toString().contains("宽720") && buf.toString().contains("高1280"));

        activity.findViewById(R.id.action_image).performClick();
        assertEquals("尝试点击", ShadowToast.getTextOfLatestToast());
    }
}
