/*
 * Starts the crop screen directly with the extras and album picture that the student home page
 * passes, taps OK, and checks the chain of results. The crop is uploaded as a jpg and the avatar
 * change is posted for student 9001. The uploaded file's URL is then handed back as the activity's
 * result.
 */
package com.mimeria.teacher.clipimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mimeria.teacher.clazz.ClazzTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The student's portrait (学员主页 → 相册 → 裁剪): the crop is uploaded, set as the portrait and handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClipImageActivityTest extends ClazzTestSupport {

    @Test
    public void theCropIsUploadedAndBecomesTheStudentsPortrait() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        // The driver is fetched after signing in, so it runs as that teacher.
        d = driver();
        // as StuHomePageActivity.gotoClipActivity builds it for a picture from the album
        Intent intent = new Intent(app(), ClipImageActivity.class).putExtra("type", 2).putExtra("student_id", 9001)
                .setData(Uri.fromFile(picture(app())));
        ClipImageActivity clip = (ClipImageActivity) d.startIntent(intent);
        d.tap("tv_ok");
        // The screen finishes only after the upload and the avatar request.
        d.until("the portrait set", clip::isFinishing);
        assertTrue(lastRequest("PUT /").path.endsWith(".jpg"));
        String body = lastRequest("POST /teacher/modify/student-avatar").body;
        assertTrue(body, body.contains("9001"));
        // RESULT_OK tells the caller that the portrait changed.
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        String url = shadowOf(clip).getResultIntent().getStringExtra("url");
        // The returned URL must end with the uploaded object's file name: for a path /a/b/x.jpg,
        // that is /x.jpg.
        assertTrue(url, url.endsWith(lastRequest("PUT /").path.substring(lastRequest("PUT /").path.lastIndexOf('/'))));
    }
}
