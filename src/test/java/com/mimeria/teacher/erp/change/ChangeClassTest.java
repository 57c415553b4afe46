/*
 * Tests changing a class's room. The flow runs from the class list, through the class detail's
 * edit menu, to a room picker and a confirmation dialog. editClass does the shared navigation and
 * waits until the expected rooms are listed, so each test starts on a loaded picker. The live
 * class asks one endpoint for rooms with a type parameter and submits form parameters. The
 * face-to-face class asks for the rooms of its campus, can narrow them with a keyword, and submits
 * a JSON body to a different endpoint. Both paths end back on the class list, which must show the
 * new room.
 */
package com.mimeria.teacher.erp.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mimeria.teacher.erp.ErpTestSupport;
import com.mimeria.teacher.erp.manager.ErpClassDetailActvity;
import com.mimeria.teacher.erp.manager.ManageClassActivity;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Change a class's room (更换教室) from its detail's 修改班级: the list by course type, the confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChangeClassTest extends ErpTestSupport {

    private AppDriver editClass(String className, String action, String rooms) throws Exception {
        AppDriver d = open(ManageClassActivity.class, className);
        d.tap(className);
        // Checking the detail screen here makes a failed row tap show up at this point rather than
        // later as a missing 修改班级 button.
        assertEquals(ErpClassDetailActvity.class, d.current().getClass());
        d.tap("修改班级");
        d.tap(action);
        untilShown(d, rooms);
        return d;
    }

    @Test
    public void liveClassMovesToTheChosenRoom() throws Exception {
        AppDriver d = editClass("三年级数学思维A班", "更换教室", "AI 直播间 1\n国贸校区\n");
        assertEquals(ChangeClassActivity.class, d.current().getClass());
        assertEquals("2", params(sent("GET /liveOrgClass/getLiveRoom")).get("type"));
        assertTrue(screenText(d).contains("AI 直播间 1\n国贸校区\n"));

        // Confirming with nothing selected only raises a toast and stays on the picker, so the
        // selection is checked before any dialog appears.
        d.tap("确认更换");
        assertEquals("请选择教室", ShadowToast.getTextOfLatestToast());

        d.tap("AI 直播间 1");
        d.tap("确认更换");
        // The dialog quotes the class name, its current room taken from the class's data, and the
        // newly picked room.
        assertTrue(screenText(d).contains("将名称为【三年级数学思维A班】的班级由教室【301 教室】更换为教室【AI 直播间 1】"));
        d.tap("确定");
        d.until("the class list again, with the new room", () -> d.current() instanceof ManageClassActivity && screenText(d).contains("AI 直播间 1\n"));
        // The live path posts form parameters, so they are read with params, unlike the JSON body
        // checked in the face-to-face test.
        Map<String, String> q = params(sent("POST /liveOrgClass/modifyClassApp"));
        assertEquals("301", q.get("class_id"));
        assertEquals("7303", q.get("live_room_id"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // the detail closes on the change and the class list reloads with the new room
        assertEquals(ManageClassActivity.class, d.current().getClass());
        String text = screenText(d);
        assertTrue(text, text.contains("三年级数学思维A班\n") && text.contains("AI 直播间 1\n"));
    }

    @Test
    public void faceToFaceClassListsTheRoomsOfItsCampus() throws Exception {
        AppDriver d = editClass("三年级数学思维B班", "更换教室", "301 教室\n望京校区\n305 教室\n望京校区\n");
        Map<String, String> q = params(sent("GET /phoenix/room/list"));
        // Rooms are listed for the class's own campus, whose id comes from the class data and not
        // from anything entered on this screen.
        assertEquals("11", q.get("campus_id"));
        String text = screenText(d);
        assertTrue(text, text.contains("301 教室\n望京校区\n305 教室\n望京校区\n"));

        d.type("fairy_search_edit", "301");
        // The search must keep the matching room and drop the other one. Checking both prevents an
        // unfiltered list from passing.
        d.until("the rooms found", () -> screenText(d).contains("301 教室") && !screenText(d).contains("305 教室"));
        assertEquals("301", params(sent("GET /phoenix/room/list")).get("key"));
        d.tap("301 教室");
        d.tap("确认更换");
        d.tap("确定");
        d.on(ManageClassActivity.class);
        String body = sent("POST /phoenix/eduadmin/class/modify_class_app").body;
        // The body is matched as raw JSON text, so the ids must be serialised as bare numbers. A
        // room-only change sends a lesson id of 0.
        assertTrue(body, body.contains("\"class_id\":302") && body.contains("\"live_room_id\":7301") && body.contains("\"lesson_id\":0"));
        assertEquals(ManageClassActivity.class, d.current().getClass());
        assertTrue(screenText(d).contains("301 教室\n"));
    }
}
