/*
 * Checks the class MVP screen opened from the interaction menu. The test picks students for two of
 * the stars through a NumberPicker dialog, saves, and checks the posted JSON. It then reopens the
 * screen to confirm it shows the same picks. choose taps a star row, sets the picker that wheel
 * finds in the dialog's window, and confirms; the picker index picks a student in the order the
 * student list returned them.
 */
package com.mimeria.teacher.interaction;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimeria.teacher.interaction.enInteraction.DynamicInteractionActivity;
import com.mimeria.teacher.interaction.mvp.ClassMvpActivity;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Class MVP: the focus, discipline and note stars of the lesson, chosen from the class and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassMvpTest extends InteractionTestSupport {

    /**
     * Searches the view tree depth-first for the first NumberPicker that is shown, skipping hidden
     * pickers in the same window, and returns null if there is none.
     */
    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker && v.isShown()) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = wheel(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    private static void choose(AppDriver d, String star, int index) {
        d.tap(star);
        // The dialog is reached through the root view of its confirm button, because the picker
        // lives in the dialog's window rather than the activity's.
        wheel(d.find("确定").getRootView()).setValue(index);
        d.tap("确定");
    }

    private static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void teacherChoosesStarsAndFindsThemAgain() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "课中MVP");
        assertEquals(ClassMvpActivity.class, d.current().getClass());
        // The pickers are filled from the student list, so no star can be chosen before that list
        // has been answered.
        d.until("the class's students", () -> answered("GET /interaction/assistant-teacher/mvp-student-list"));
        d.tap("btn_start");
        // Saving with no star chosen is refused with a toast.
        assertEquals("未选择学生", ShadowToast.getTextOfLatestToast());
        choose(d, "rl_focus_star", 1);
        choose(d, "rl_note_star", 2);
        assertEquals("刘子涵", text(d, "tv_choose_point"));
        assertEquals("张雨桐", text(d, "tv_choose_note"));
        d.tap("btn_start");
        d.untilToast("保存成功");
        JsonObject sent = JsonParser.parseString(lastRequest("POST /interaction/assistant-teacher/mvp").body).getAsJsonObject();
        assertEquals(3013, sent.getAsJsonObject("lesson_info").get("org_lesson_id").getAsInt());
        assertEquals(301, sent.getAsJsonObject("lesson_info").get("class_id").getAsInt());
        JsonArray stars = sent.getAsJsonArray("mvp_settings");
        // Only the two chosen stars are sent; the discipline star, left empty, is not.
        assertEquals(2, stars.size());
        // The focus star is tag 1 and went to the student at picker index 1, id 9002; the note
        // star is tag 3.
        assertEquals(1, stars.get(0).getAsJsonObject().get("mvp_tag_id").getAsInt());
        assertEquals(9002, stars.get(0).getAsJsonObject().get("student_id").getAsInt());
        assertEquals(3, stars.get(1).getAsJsonObject().get("mvp_tag_id").getAsInt());
        assertEquals("张雨桐", stars.get(1).getAsJsonObject().get("student_name").getAsString());
        // A successful save closes the MVP screen and returns to the menu.
        assertEquals(DynamicInteractionActivity.class, d.current().getClass());

        pick(d, "课中MVP");
        // On reopening, the screen loads the saved stars again.
        d.until("the stars chosen before", () -> text(d, "tv_choose_point").equals("刘子涵"));
        assertEquals("张雨桐", text(d, "tv_choose_note"));
    }
}
