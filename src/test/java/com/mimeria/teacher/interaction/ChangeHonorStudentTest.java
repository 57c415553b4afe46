package com.mimeria.teacher.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.MessageEvent;
import com.mimeria.teacher.step.HonorActivity;
import com.mimeria.testsupport.launch.AppDriver;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The honor-list step of the hub: the chosen student's lesson figures, and a change while the list is not published. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChangeHonorStudentTest extends InteractionTestSupport {

    /**
     * Takes the honor record as JSON; its published flag decides which tip the screen shows and
     * whether the change button works.
     */
    private static AppDriver openHonorStep(String honor) throws Exception {
        restartServerWith("honors", honor);
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openHub("上光荣榜");
        ((View) d.find("上光荣榜").getParent()).findViewById(R.id.tv_operation).performClick();
        d.until("the chosen student", () -> d.current() instanceof ChangeHonorStudentActivity && d.shows("陈思远"));
        return d;
    }

    @Test
    public void theChosenStudentIsShownAndCanBeChanged() throws Exception {
        AppDriver d = openHonorStep("{\"org_lesson_id\": 3013, \"class_id\": 301, \"student_id\": 9001, \"student_name\": \"陈思远\"}");
        assertEquals("已选择1名学生", ((TextView) d.find("tv_choose_tip")).getText().toString());
        assertTrue(d.find("陈思远").isShown());
        // The chosen student's figures are 5 of 6 and an 85% correct rate, as the seeded server
        // answers them.
        assertEquals("5/6", ((TextView) d.find("tv_incentive")).getText().toString());
        assertEquals("85%", ((TextView) d.find("tv_right_percent")).getText().toString());
        // The figures are fetched for the student in the seeded record, id 9001.
        assertTrue(lastRequest("GET /interaction/assistant-teacher/honor-student-info").query.contains("student_id=9001"));

        d.tap("更换");
        assertEquals(HonorActivity.class, d.current().getClass());
        // The lesson id is handed on to HonorActivity as the org_lesson_id extra.
        assertEquals(3013, d.current().getIntent().getIntExtra("org_lesson_id", 0));
        // the honor screens post this once the new student is submitted; both screens close on it
        EventBus.getDefault().post(new MessageEvent());
        d.on(ClassInteractionActivity.class);
    }

    @Test
    public void aPublishedHonorListCannotBeChanged() throws Exception {
        AppDriver d = openHonorStep("{\"org_lesson_id\": 3013, \"class_id\": 301, \"student_id\": 9001, \"student_name\": \"陈思远\", \"published\": true}");
        assertEquals("光荣榜已发布，已下是你选择的学生", ((TextView) d.find("tv_choose_tip")).getText().toString());
        d.tap("更换");
        // With the list published, the change button only shows a toast and the screen stays open.
        assertEquals("主讲老师已经发起光荣榜，不可更换了哦", ShadowToast.getTextOfLatestToast());
        assertEquals(ChangeHonorStudentActivity.class, d.current().getClass());
    }
}
