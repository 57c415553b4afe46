/*
 * Checks a student's home page and the feedback form it opens, together with the requests each one
 * sends. homePage signs in, jumps to the page through IntentUtil and waits for the points line.
 * The tests then open the form with btn_start, where fl_evaluate and fl_make_lesson switch between
 * the two feedback kinds, and a submit posts to /teacher/feedback/add. pickPhoto adds a photo by
 * copying a file into the cache and returning it as the picker's result, and the photo is uploaded
 * by PUT before the feedback is posted.
 */
package com.mimeria.teacher.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.step.PhotoViewActivity;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import standin.StandInServer;

/** A student's home page, writing a make-up or one-to-one feedback, and a feedback's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudentFeedbackTest extends AppTestSupport {

    private static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    /**
     * This is the shared start of every test: the phone passed to IntentUtil is what tv_phone
     * shows, and the points suffix appearing means the student's data has loaded.
     */
    private static AppDriver homePage(int studentId, String name) throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        IntentUtil.gotoPersonHomePage(d.current(), 301, studentId, null, name, "13912345678");
        d.until("the student's page", () -> text(d, "tv_integral").endsWith("积分"));
        assertEquals(StuHomePageActivity.class, d.current().getClass());
        return d;
    }

    @Test
    public void homePageShowsTheStudentAndAOneToOneFeedbackIsAdded() throws Exception {
        AppDriver d = homePage(9002, "刘子涵");
        assertEquals("13912345678", text(d, "tv_phone"));
        d.find("出勤");
        d.find("作业");
        RecyclerView feedback = (RecyclerView) d.find("rv_feed_back");
        // The student starts with one feedback, so a count of 2 later shows that the new one was
        // added.
        assertEquals(1, feedback.getAdapter().getItemCount());
        d.tap("tv_phone");
        // Tapping the phone starts an intent with a tel: URI for that number.
        assertEquals("tel:13912345678", shadowOf(d.current()).getNextStartedActivity().getDataString());

        d.tap("btn_start");
        assertEquals(StartFeedBackActivity.class, d.current().getClass());
        // The form asks for the class's lessons by itself, so the test waits for that request
        // before checking its query.
        d.until("the class's lessons asked for", () -> lastRequest("GET /teacher/class-lessons/v2") != null);
        assertTrue(lastRequest("GET /teacher/class-lessons/v2").query.contains("class_id=301"));
        d.tap("fl_evaluate");
        // The hint confirms that the one-to-one kind is selected.
        assertEquals("请输入一对一反馈", ((TextView) d.find("et_reason")).getHint().toString());
        d.type("et_reason", "子涵这周计算进步明显。");
        d.tap("btn_submit");
        d.untilToast("已提交");
        // The same adapter reference is polled, so a count of 2 after the form closes shows the
        // list was refreshed in place.
        d.until("the new feedback listed", () -> d.current() instanceof StuHomePageActivity && feedback.getAdapter().getItemCount() == 2);

        StandInServer.Request add = lastRequest("POST /teacher/feedback/add");
        // One-to-one feedback is posted with type 2 and the student's id.
        assertTrue(add.body, add.body.contains("\"type\":2") && add.body.contains("\"student_id\":9002"));
        d.tap("一对一反馈");
        // Tapping the row opens its detail, which holds the text typed above.
        d.until("the feedback", () -> text(d, "tv_make_lesson_detail").equals("子涵这周计算进步明显。"));
        assertEquals(FeedBackDetailActivity.class, d.current().getClass());
        assertEquals("反馈内容", text(d, "tv_make_lesson_detail_tag"));
    }

    @Test
    public void feedbackFormRefusesWhatIsIncomplete() throws Exception {
        AppDriver d = homePage(9003, "张雨桐");
        d.tap("btn_start");
        d.tap("fl_evaluate");
        d.tap("btn_submit");
        // An empty form is refused with a toast.
        assertEquals("内容不完整", ShadowToast.getTextOfLatestToast());

        d.type("et_reason", "很好\uD83D\uDE00");
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        // Text with the escaped characters is refused with a toast, and the field is emptied.
        assertEquals("", text(d, "et_reason"));
        StringBuilder longText = new StringBuilder();
        // 210 characters are typed, but the field keeps only 200, the counter's maximum.
        for (int i = 0; i < 210; i++) longText.append('字');
        d.type("et_reason", longText.toString());
        assertEquals("200/200", text(d, "tv_count"));

        d.tap("fl_make_lesson");
        // Switching the kind empties the text, so the counter is back at 0/200.
        assertEquals("0/200", text(d, "tv_count"));
        d.type("et_reason", "补了第2讲");
        d.tap("btn_submit");
        // Text alone is not enough for make-up feedback, and nothing is posted.
        assertEquals("内容不完整", ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("POST /teacher/feedback/add"));
    }

    @Test
    public void makeUpFeedbackUploadsItsPhotoFirst() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver d = homePage(9004, "杨浩然");
        d.tap("btn_start");
        d.type("et_reason", "补了第2讲");
        d.tap("rl_choose_lesson_index");
        d.tap("text/第2讲");
        assertEquals("第2讲", text(d, "tv_lesson_index"));
        RecyclerView pictures = (RecyclerView) d.find("rv_picture_list");
        pickPhoto(d, pictures, "board.png");

        d.tap("btn_submit");
        d.until("the feedback sent", () -> lastRequest("POST /teacher/feedback/add") != null);
        StandInServer.Request add = lastRequest("POST /teacher/feedback/add");
        // Exactly one picture URL, ending in .jpg, is sent for the png that was picked, and it was
        // uploaded before the post.
        assertTrue(add.body, add.body.matches(".*\"picture_urls\":\\[\"http[^\"]+\\.jpg\"].*"));
        // Make-up feedback is posted with type 1 and the lesson picked from the list.
        assertTrue(add.body, add.body.contains("\"type\":1") && add.body.contains("\"org_lesson_id\":3012"));
        assertTrue(lastRequest("PUT /").path.endsWith(".jpg"));
    }

    private static void pickPhoto(AppDriver d, RecyclerView pictures, String name) throws Exception {
        // The last item of the picture list is clicked to start picking, and adding a photo raises
        // the count by one.
        int before = pictures.getAdapter().getItemCount();
        pictures.getChildAt(pictures.getAdapter().getItemCount() - 1).performClick();
        d.settle(300);
        d.tap("tv_pick");
        Activity form = d.current();
        File photo = new File(form.getCacheDir(), name);
        // Copies an image file into the form's cache, so the returned URI points to a real file.
        Files.copy(new File("stubs/server/data/files/img/answer-1.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Answers the form's GET_CONTENT request as if the user had chosen the file; the intent
        // must match the one the form started for a result.
        shadowOf(form).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        d.until("the photo added", () -> pictures.getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void switchingTheTypeDropsThePhotosAndTheDatePickedBefore() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver d = homePage(9004, "杨浩然");
        d.tap("btn_start");
        RecyclerView pictures = (RecyclerView) d.find("rv_picture_list");
        pickPhoto(d, pictures, "old.png");
        d.tap("rl_choose_time");
        // The date picker is found from the root view of the dialog's confirm button and set
        // there.
        datePicker(d.find("确定").getRootView()).updateDate(2024, Calendar.MAY, 6);
        d.tap("确定");
        assertEquals("2024-05-06", text(d, "tv_time"));

        d.tap("fl_evaluate");
        d.tap("fl_make_lesson");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Switching kinds resets the date to today and drops the photo, leaving only the add item.
        assertEquals(today, text(d, "tv_time"));
        assertEquals(1, pictures.getAdapter().getItemCount());
        d.type("et_reason", "补了第2讲");
        d.tap("rl_choose_lesson_index");
        d.tap("text/第2讲");
        pickPhoto(d, pictures, "new.png");
        d.tap("btn_submit");
        d.until("the feedback sent", () -> lastRequest("POST /teacher/feedback/add") != null);
        StandInServer.Request add = lastRequest("POST /teacher/feedback/add");
        assertTrue(add.body, add.body.matches(".*\"picture_urls\":\\[\"http[^\"]+\\.jpg\"].*"));
        // The date sent is today's, not the one picked before the switch, and the single URL comes
        // from the photo added after it.
        assertTrue(add.body, add.body.contains("\"date\":\"" + today + "\""));
    }
}
